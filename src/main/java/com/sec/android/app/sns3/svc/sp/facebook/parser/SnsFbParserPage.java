/*
 * Builds an SnsFbResponsePage from JSON object text by copying nine keys into string fields.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePage;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserPage
{
  public interface FacebookPage
  {
    String ID = "id";
    String NAME = "name";
    String LINK = "link";
    String CATEGORY = "category";
    String LIKES = "likes";
    String LOCATION = "location";
    String PHONE = "phone";
    String CHECKINS = "checkins";
    String ACCESS_TOKEN = "access_token";
  }

  /**
   * Parsing facebook page information
   *
   * @param contentObj
   *            contnet object
   */
  public static SnsFbResponsePage parse(String contentObj)
  {
    // Created before parsing, so invalid text still returns a page object whose fields were never
    // set.
    SnsFbResponsePage page = new SnsFbResponsePage();

    try
    {
      JSONObject jsonObj = new JSONObject(contentObj);
      page.mPageID = jsonObj.optString(FacebookPage.ID);
      page.mName = jsonObj.optString(FacebookPage.NAME);
      page.mLink = jsonObj.optString(FacebookPage.LINK);
      page.mCategory = jsonObj.optString(FacebookPage.CATEGORY);
      // Likes and check-in counts stay strings; optString gives "" for any missing key.
      page.mLikeCnt = jsonObj.optString(FacebookPage.LIKES);
      // If location is a nested object, this stores its JSON text.
      page.mLocation = jsonObj.optString(FacebookPage.LOCATION);
      page.mPhone = jsonObj.optString(FacebookPage.PHONE);
      page.mCheckinCnt = jsonObj.optString(FacebookPage.CHECKINS);
      page.mAccessToken = jsonObj.optString(FacebookPage.ACCESS_TOKEN);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return page;
  }
}
