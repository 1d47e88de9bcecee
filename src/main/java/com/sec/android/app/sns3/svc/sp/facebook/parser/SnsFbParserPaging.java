/*
 * Reads the previous and next links from JSON object text into an SnsFbResponsePaging; missing
 * keys become "", and invalid text returns the object with both fields unset.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePaging;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the information of the FacebookPaging info
 */

public class SnsFbParserPaging
{
  public interface FacebookPaging
  {
    String NEXT = "next";
    String PREVIOUS = "previous";
  }

  public static SnsFbResponsePaging parse(String contentObj)
  {
    SnsFbResponsePaging paging = new SnsFbResponsePaging();
    try
    {
      JSONObject jsonObject = new JSONObject(contentObj);

      paging.mPreviousPaging = jsonObject.optString(FacebookPaging.PREVIOUS);
      paging.mNextPaging = jsonObject.optString(FacebookPaging.NEXT);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return paging;
  }
}
