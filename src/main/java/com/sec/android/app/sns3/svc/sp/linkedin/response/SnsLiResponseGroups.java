/*
 * Models one group membership: the group key, group id, group name and membership code. It parses
 * a list of these from a JSON object that holds a "values" array. parse handles the outer array
 * and delegates each element to parseGroup, which reads the nested "group" and "membershipState"
 * objects. The four strings are parcelled in a fixed order that writeToParcel and readFromParcel
 * share.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SnsLiResponseGroups implements Parcelable {
    private String mGroupKey;
    private String mGroupId;
    private String mGroupName;
    private String mMembershipCode;
    
    public String getGroupKey() {
        return mGroupKey;
    }
    public void setGroupKey(String mGroupKey) {
        this.mGroupKey = mGroupKey;
    }
    public String getGroupId() {
        return mGroupId;
    }
    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }
    public String getGroupName() {
        return mGroupName;
    }
    public void setGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }
    
    public String getMembershipCode() {
        return mMembershipCode;
    }
    public void setMembershipCode(String mMembershipCode) {
        this.mMembershipCode = mMembershipCode;
    }
    
    

    /**
     * Expected layout of each "values" element: a "_key" string, a "group" object with "id" and
     * "name", and a "membershipState" object with "code".
     */
    interface LinkedInGroups {
        String VALUE_TAG = "values";
        String GROUPS = "group";
        String GROUP_ID = "id";
        String GROUP_NAME = "name";
        String GROUP_KEY = "_key";
        String MEMBERSIP_STATE = "membershipState";
        String MEMBERSIP_CODE = "code";
    }

    public SnsLiResponseGroups() {

    }
    /**
     * Used only by CREATOR; fills every field from the parcel.
     */
    private SnsLiResponseGroups(Parcel p) {
        super();
        readFromParcel(p);
    }
    public static final Parcelable.Creator<SnsLiResponseGroups> CREATOR = new Parcelable.Creator<SnsLiResponseGroups>() {
        public SnsLiResponseGroups createFromParcel(Parcel p) {
            return new SnsLiResponseGroups(p);
        }

        public SnsLiResponseGroups[] newArray(int size) {
            return new SnsLiResponseGroups[size];
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {

        // The order must match readFromParcel: key, id, name, code.
        parcel.writeString(mGroupKey);
        parcel.writeString(mGroupId);
        parcel.writeString(mGroupName);
        parcel.writeString(mMembershipCode);
    }

    public void readFromParcel(Parcel parcel) {

        mGroupKey = parcel.readString();
        mGroupId = parcel.readString();
        mGroupName = parcel.readString();
        mMembershipCode = parcel.readString();
    }
    
    /**
     * Returns an empty list, never null, when the input is null or has no "values" array. A
     * non-object element throws, which ends the loop with earlier groups kept.
     */
    public static List<SnsLiResponseGroups> parse(JSONObject contentObj) {
        List<SnsLiResponseGroups> groupsList = new ArrayList<SnsLiResponseGroups>();
        if(contentObj != null) {
            try {
                JSONArray groupsArray = contentObj.optJSONArray(LinkedInGroups.VALUE_TAG);
                if(groupsArray != null) {
                    for(int i=0; i< groupsArray.length(); i++) {
                        JSONObject groupObject = groupsArray.getJSONObject(i);
                        SnsLiResponseGroups group = parseGroup(groupObject);
                        groupsList.add(group);
                    }
                }
            }catch(JSONException e) {
                e.printStackTrace();
            }
        }
        return groupsList;
    }
    
    /**
     * Always returns a group, never null. optString yields an empty string for absent keys. If
     * "group" is missing, only the key is set, and id, name and code stay null. If
     * "membershipState" is missing, the code stays null. parse still adds such partly filled
     * groups.
     */
    public static SnsLiResponseGroups parseGroup(JSONObject groupObject) {
        SnsLiResponseGroups group = new SnsLiResponseGroups();
        
        try {
            group.setGroupKey(groupObject.optString(LinkedInGroups.GROUP_KEY));
            JSONObject groupInfoObject = groupObject.getJSONObject(LinkedInGroups.GROUPS);
            group.setGroupId(groupInfoObject.optString(LinkedInGroups.GROUP_ID));
            group.setGroupName(groupInfoObject.optString(LinkedInGroups.GROUP_NAME));
            JSONObject membershipInfo = groupObject.getJSONObject(LinkedInGroups.MEMBERSIP_STATE);
            group.setMembershipCode(membershipInfo.optString(LinkedInGroups.MEMBERSIP_CODE));
            
        }catch (JSONException e) {
            e.printStackTrace();
        }
        
        return group;
    }
    
    

}
