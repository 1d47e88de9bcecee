/*
 * Parses a group's JSON into a singly linked list of SnsFbResponseMembers, with one node per entry
 * in "members.data", joined through mNext in array order. Each node carries that member's id and
 * name together with the group's id, name and list_type.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMembers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserMembers {
    public interface FacebookMembers {
        static final String ID = "id";
        static final String NAME = "name";
        static final String DATA = "data";
        static final String GROUP_ID = "id";
        static final String GROUP_NAME = "name";
        static final String GROUP_TYPE = "list_type";
        static final String MEMBERS = "members";
    }

    public SnsFbParserMembers() {
    }

    /**
     * Returns null when "members" is missing, the member list is empty, or the JSON is malformed.
     * An error partway through returns the nodes already linked.
     */
    public static SnsFbResponseMembers parse(String contentObj) {
        SnsFbResponseMembers members = null;
        SnsFbResponseMembers curMember = null;
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            if (jsonObject.has(FacebookMembers.MEMBERS)) {
                JSONObject memObj = jsonObject.getJSONObject(FacebookMembers.MEMBERS);
                JSONArray ja = new JSONArray(memObj.optString(FacebookMembers.DATA));
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        SnsFbResponseMembers newMember = new SnsFbResponseMembers();
                        JSONObject jsonObj = ja.optJSONObject(i);

                        // The group fields come from the top-level object, not from the member
                        // entry, so every node repeats the same group id, name and type. GROUP_ID
                        // and GROUP_NAME use the same keys as the member's own id and name.
                        newMember.mGroupId = jsonObject.optString(FacebookMembers.GROUP_ID);
                        newMember.mGroupName = jsonObject.optString(FacebookMembers.GROUP_NAME);
                        newMember.mGroupType = jsonObject.optString(FacebookMembers.GROUP_TYPE);
                        newMember.mID = jsonObj.optString(FacebookMembers.ID);
                        newMember.mName = jsonObj.optString(FacebookMembers.NAME);

                        // members keeps the head and curMember the tail, so entries a and b become
                        // a → b.
                        if (members == null) {
                            members = newMember;
                            curMember = members;
                        } else {
                            curMember.mNext = newMember;
                            curMember = curMember.mNext;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return members;
    }
}
