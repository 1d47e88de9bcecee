/*
 * Parses direct-message JSON, one object or an array, into SnsTwResponseDirectMessage nodes
 * chained through mNext in array order. parse picks the branch from the body's shape, and
 * parseDirectMessage fills one message. That method copies its ids, timestamp, screen name and
 * text and hands the sender and recipient objects to SnsTwParserUser. Bodies of two characters or
 * fewer give null.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseDirectMessage;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserDirectMessage {
    public static SnsTwResponseDirectMessage parse(String contentObj) {
        SnsTwResponseDirectMessage response = null;
        // Short bodies like "[]" or "{}" are treated as empty and give null; length() needs a
        // non-null body.
        if (contentObj.length() <= 2) {
            response = null;
        } else {
            try {
                if (SnsUtil.isJsonArray(contentObj)) {
                    JSONArray jsonArray = new JSONArray(contentObj);
                    SnsTwResponseDirectMessage curNode = null;

                    // Each element becomes one node, with response holding the head and curNode
                    // the tail, so three messages give head, head.mNext and head.mNext.mNext in
                    // order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SnsTwResponseDirectMessage newNode = parseDirectMessage(jsonArray
                                .getJSONObject(i));
                        if (response == null) {
                            response = newNode;
                            curNode = response;
                        } else {
                            curNode.mNext = newNode;
                            curNode = curNode.mNext;
                        }
                    }
                } else {
                    JSONObject jsonObj = new JSONObject(contentObj);
                    response = parseDirectMessage(jsonObj);
                }
            } catch (JSONException e) {
                // A failure stops parsing without rethrowing: messages already linked are
                // returned, and a bad single object leaves null.
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Missing string keys become empty strings through optString rather than throwing.
     */
    private static SnsTwResponseDirectMessage parseDirectMessage(JSONObject jsonObj)
            throws JSONException {
        SnsTwResponseDirectMessage dm = new SnsTwResponseDirectMessage();

        dm.mId = jsonObj.optString("id");
        dm.mCreatedAt = jsonObj.optString("created_at");
        dm.mRecipientScreenName = jsonObj.optString("recipient_screen_name");
        dm.mSenderId = jsonObj.optString("sender_id");
        dm.mRecipientId = jsonObj.optString("recipient_id");
        dm.mText = jsonObj.optString("text");
        // The sender and recipient are passed as JSON text; an absent key gives an empty string
        // for SnsTwParserUser to handle.
        dm.mSender = SnsTwParserUser.parse(jsonObj.optString("sender"));
        dm.mRecipient = SnsTwParserUser.parse(jsonObj.optString("recipient"));

        return dm;
    }
}
