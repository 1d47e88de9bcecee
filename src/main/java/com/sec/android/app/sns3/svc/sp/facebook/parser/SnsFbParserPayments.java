/*
 * Parses a JSON object whose data key holds an array of payments into a linked list of
 * SnsFbResponsePayments, in array order. Nodes are joined through mNext with head and tail
 * pointers. The head is returned, or null when the array is empty or the text fails to parse.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePayments;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserPayments
{
  public interface FacebookPayments
  {
    String DATA="data";
    String FROM = "from";
    String NAME = "name";
    String ID = "id";
    String TO = "to";
    String APPLICATION = "application";
    String AMOUNT = "amount";
    String STATUS = "status";
    String CREATED_TIME = "created_time";
    String UPDATED_TIME = "updated_time";
  }

  public static SnsFbResponsePayments parse(String contentObj)
  {
    SnsFbResponsePayments payments = null;
    SnsFbResponsePayments curPayments = null;

    try
    {
      JSONObject jsonObject = new JSONObject(contentObj);
      // The data array is read as text and reparsed; a missing data key gives "", which throws and
      // leaves the result null.
      JSONArray ja = new JSONArray(jsonObject.optString(FacebookPayments.DATA));

      if (ja != null)
      {
        for (int i=0; i < ja.length(); i++)
        {
          SnsFbResponsePayments newPayments = new SnsFbResponsePayments();
          JSONObject jsonObj = ja.optJSONObject(i);
          newPayments.mPaymentID = jsonObj.optString(FacebookPayments.ID);

          // The sender is parsed by SnsFbParserFrom only when the key exists; otherwise mFrom
          // keeps its default.
          if (jsonObj.has(FacebookPayments.FROM))
          {
            newPayments.mFrom = SnsFbParserFrom.parse(jsonObj.optString(FacebookPayments.FROM).toString());
          }
          // Amount, status and both times are all kept as strings.
          newPayments.mAmount = jsonObj.optString(FacebookPayments.AMOUNT);
          newPayments.mStatus = jsonObj.optString(FacebookPayments.STATUS);
          newPayments.mCreatedTime = jsonObj.optString(FacebookPayments.CREATED_TIME);
          newPayments.mUpdatedTime = jsonObj.optString(FacebookPayments.UPDATED_TIME);

          // make connection
          if (payments == null)
          {
            payments = newPayments;
            curPayments = payments;
          }
          else
          {
            curPayments.mNext = newPayments;
            curPayments = curPayments.mNext;
          }
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // After a failure partway, the nodes already linked are still returned.
    return payments;
  }
}
