/*
 * Converts the reply listing the pages a user manages into a chain of account responses, one node
 * per array element. Each node holds the page name, the page's own access token, its category and
 * its id.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAccounts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserAccounts {

    public interface FacebookAccounts {
        public static final String DATA = "data";
        public static final String NAME = "name";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String CATEGORY = "category";
        public static final String ID = "id";
    }

    /**
     * Parses the "data" array of /{id}/accounts (the pages the user manages) into a list joined
     * through mNext, in array order. Returns null when the list is empty or cannot be parsed.
     */
    public static SnsFbResponseAccounts parse(String contentObj) {
        // head is what the method returns; curr is the tail, so each new node is appended in
        // constant time instead of walking the chain.
        SnsFbResponseAccounts head = null;
        SnsFbResponseAccounts curr = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            JSONArray ja = jsonObject.optJSONArray(FacebookAccounts.DATA);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    // getJSONObject throws on an element that is not an object. The catch then
                    // returns the chain built so far, so earlier pages are kept and later ones are
                    // dropped.
                    JSONObject jsonObj = ja.getJSONObject(i);
                    SnsFbResponseAccounts newAccount = new SnsFbResponseAccounts();

                    // optString yields "" for a missing key, so these four fields are never null
                    // on a node that was built.
                    newAccount.mName = jsonObj.optString(FacebookAccounts.NAME);
                    newAccount.mAccessToken = jsonObj.optString(FacebookAccounts.ACCESS_TOKEN);
                    newAccount.mCategory = jsonObj.optString(FacebookAccounts.CATEGORY);
                    newAccount.mAccountID = jsonObj.optString(FacebookAccounts.ID);

                    if (head == null) {
                        head = newAccount;
                        curr = head;
                    } else {
                        curr.mNext = newAccount;
                        curr = curr.mNext;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return head;
    }
}
