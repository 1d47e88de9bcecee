/*
 * Reads permission and status from one JSON object text into an SnsFbResponsePermission, which
 * SnsFbParserPermissions calls once per array element; invalid text returns the object with both
 * fields unset.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePermission;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserPermission
{
  public interface FacebookPermission
  {
    String PERMISSION = "permission";
    String STATUS = "status";
  }

  public static SnsFbResponsePermission parse(String contentObj)
  {
    SnsFbResponsePermission permission = new SnsFbResponsePermission();

    try
    {
      JSONObject jsonObj = new JSONObject(contentObj);
      permission.mPermission = jsonObj.optString(FacebookPermission.PERMISSION);
      permission.mStatus = jsonObj.optString(FacebookPermission.STATUS);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return permission;
  }
}
