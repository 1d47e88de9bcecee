/*
 * Parses the data array of a JSON object into a linked list of SnsFbResponsePermission nodes, one
 * per element, each built by SnsFbParserPermission. The head of the list is stored in a wrapper
 * object that is always returned.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePermission;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePermissions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserPermissions
{
  public interface FacebookPermissions
  {
    String DATA = "data";
  }

  public static SnsFbResponsePermissions parse(String contentObj)
  {
    // The wrapper is returned even on failure, with mPermissions null when data is missing, empty
    // or invalid.
    SnsFbResponsePermissions permissionObj = new SnsFbResponsePermissions();
    SnsFbResponsePermission permissions = null;
    SnsFbResponsePermission curPermissions = null;

    try
    {
      JSONObject jsonObject = new JSONObject(contentObj);
      JSONArray ja = new JSONArray(jsonObject.optString(FacebookPermissions.DATA));

      for (int i=0; i < ja.length(); i++)
      {
        // optString(i) passes each element's JSON text on; SnsFbParserPermission always returns an
        // object, so every element adds a node even when its text is not a valid object.
        SnsFbResponsePermission newPermission = SnsFbParserPermission.parse(ja.optString(i));

        if (permissions == null)
        {
          permissions = newPermission;
          curPermissions = permissions;
        }
        else
        {
          curPermissions.mNext = newPermission;
          curPermissions = curPermissions.mNext;
        }
      }
      // Assigned only after the loop ends, so a parse failure before this point leaves
      // mPermissions unset and drops any nodes built so far.
      permissionObj.mPermissions = permissions;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return permissionObj;
  }
}
