/*
 * Models one followed entity (a category type, an id and an optional name) and builds lists of
 * them from a JSON "following" object. parse looks for four category keys in a fixed order:
 * companies, industries, people, specialEditions. For each key that is present, it reads the
 * "_total" count, and when the count is positive it hands the category object to the matching
 * per-category parser. That parser walks the "values" array and tags every entry with the matching
 * INFO_TYPE constant. The results are appended in category order, so the returned list is grouped
 * by category. Instances are Parcelable as three strings whose order writeToParcel and
 * readFromParcel share.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SnsLiResponseFollowingInfo implements Parcelable {

    /**
     * Holds one of the INFO_TYPE_* constants when the object is built by a per-category parser;
     * the setter and constructors accept any string.
     */
    private String mFollowingType;

    private String mId;

    private String mName;

    /**
     * The INFO_TYPE_* constants are the values the parsers store in mFollowingType, so callers can
     * compare against them to tell the categories apart.
     */
    public static final String INFO_TYPE_COMPANIES = "COMPANIES";

    public static final String INFO_TYPE_INDUSTRIES = "INDUSTRIES";

    public static final String INFO_TYPE_PEOPLE = "PEOPLE";

    public static final String INFO_TYPE_SPECIALEDITIONS = "SPECIALEDITIONS";

    public String getFollowingType() {
        return mFollowingType;
    }

    public void setFollowingType(String mFollowingType) {
        this.mFollowingType = mFollowingType;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * Rebuilds instances through the private Parcel constructor, which reads the fields in the
     * order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<SnsLiResponseFollowingInfo> CREATOR = new Parcelable.Creator<SnsLiResponseFollowingInfo>() {
        @Override
        public SnsLiResponseFollowingInfo createFromParcel(Parcel in) {

            return new SnsLiResponseFollowingInfo(in);
        }

        @Override
        public SnsLiResponseFollowingInfo[] newArray(int size) {

            return new SnsLiResponseFollowingInfo[size];
        }
    };

    public SnsLiResponseFollowingInfo() {

    }

    private SnsLiResponseFollowingInfo(Parcel in) {

        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {

        // Writes type, then name, then id; readFromParcel reads in the same order. All three are
        // strings, so a mismatch would not fail and would silently swap name and id.
        parcel.writeString(mFollowingType);
        parcel.writeString(mName);
        parcel.writeString(mId);

    }

    public void readFromParcel(Parcel parcel) {

        mFollowingType = parcel.readString();
        mName = parcel.readString();
        mId = parcel.readString();
    }

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Leaves the name null; parseIndustries uses this form because it reads only an id for each
     * industry entry.
     */
    public SnsLiResponseFollowingInfo(String infoType, String id) {

        this(infoType, id, null);
    }

    public SnsLiResponseFollowingInfo(String infoType, String id, String name) {

        this.mFollowingType = infoType;
        this.mId = id;
        this.mName = name;
    }

    /**
     * Keys looked up in the JSON response: each category object carries a "_total" count and a
     * "values" array of entries with "id" and, except for industries, "name".
     */
    interface LinkedInFollowing {

        String FOLLOWING = "following";

        String FOLLOWING_ID = "id";

        String COMPANIES = "companies";

        String INDUSTRIES = "industries";

        String PEOPLE = "people";

        String SPECIAL_EDITIONS = "specialEditions";

        String TOTAL = "_total";

        String VALUES = "values";

        String NAME = "name";
    }

    /**
     * Never returns null; a null input yields an empty list.
     */
    public static List<SnsLiResponseFollowingInfo> parse(JSONObject contentObject) {

        List<SnsLiResponseFollowingInfo> followingInfoList = new ArrayList<SnsLiResponseFollowingInfo>();
        if (contentObject != null) {

            // One try block covers all four categories. If one category throws, the later
            // categories are skipped but earlier results are kept. For example, if companies
            // parses and industries lacks "_total", the list holds only the companies.
            try {

                if (contentObject.has(LinkedInFollowing.COMPANIES)) {
                    JSONObject companiesObject = contentObject.getJSONObject(LinkedInFollowing.COMPANIES);
                    // getInt throws when "_total" is missing or not numeric. A total of zero or
                    // less skips the category even if its "values" array has entries.
                    int total = companiesObject.getInt(LinkedInFollowing.TOTAL);

                    if (total > 0) {
                        followingInfoList.addAll(parseCompanies(companiesObject));
                    }
                }

                if (contentObject.has(LinkedInFollowing.INDUSTRIES)) {
                    JSONObject industriesObject = contentObject.getJSONObject(LinkedInFollowing.INDUSTRIES);
                    int total = industriesObject.getInt(LinkedInFollowing.TOTAL);

                    if (total > 0) {
                        followingInfoList.addAll(parseIndustries(industriesObject));
                    }
                }

                if (contentObject.has(LinkedInFollowing.PEOPLE)) {

                    JSONObject peopleObject = contentObject.getJSONObject(LinkedInFollowing.PEOPLE);
                    int total = peopleObject.getInt(LinkedInFollowing.TOTAL);

                    if (total > 0) {
                        followingInfoList.addAll(parsePeople(peopleObject));
                    }
                }

                if (contentObject.has(LinkedInFollowing.SPECIAL_EDITIONS)) {

                    JSONObject sprecialEditionsObject = contentObject.getJSONObject(LinkedInFollowing.SPECIAL_EDITIONS);
                    int total = sprecialEditionsObject.getInt(LinkedInFollowing.TOTAL);

                    if (total > 0) {
                        followingInfoList.addAll(parseSpecialEditions(sprecialEditionsObject));
                    }
                }

            } catch (JSONException e) {

                // The exception is only printed, and the caller receives whatever was collected
                // before it.
                e.printStackTrace();
            }
        }

        return followingInfoList;
    }

    /**
     * Both "id" and "name" are required through getString. The try wraps the whole loop, so the
     * first bad entry stops parsing: with three values where the second lacks "name", only the
     * first is returned.
     */
    public static List<SnsLiResponseFollowingInfo> parseCompanies(JSONObject contentObject) {

        List<SnsLiResponseFollowingInfo> followingInfoList = new ArrayList<SnsLiResponseFollowingInfo>();
        try {
            JSONArray followingJsonArray = contentObject.getJSONArray(LinkedInFollowing.VALUES);
            for (int i = 0; i < followingJsonArray.length(); i++) {
                JSONObject followingJsonObject = followingJsonArray.getJSONObject(i);
                SnsLiResponseFollowingInfo followingInfo = new SnsLiResponseFollowingInfo(INFO_TYPE_COMPANIES, followingJsonObject
                        .getString(LinkedInFollowing.FOLLOWING_ID), followingJsonObject.getString(LinkedInFollowing.NAME));
                followingInfoList.add(followingInfo);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return followingInfoList;
    }

    /**
     * Reads only "id", so every industry entry keeps a null name; a missing id stops the loop with
     * earlier entries kept.
     */
    public static List<SnsLiResponseFollowingInfo> parseIndustries(JSONObject contentObject) {

        List<SnsLiResponseFollowingInfo> followingInfoList = new ArrayList<SnsLiResponseFollowingInfo>();
        try {
            JSONArray followingJsonArray = contentObject.getJSONArray(LinkedInFollowing.VALUES);
            for (int i = 0; i < followingJsonArray.length(); i++) {
                JSONObject followingJsonObject = followingJsonArray.getJSONObject(i);
                SnsLiResponseFollowingInfo followingInfo = new SnsLiResponseFollowingInfo(INFO_TYPE_INDUSTRIES, followingJsonObject
                        .getString(LinkedInFollowing.FOLLOWING_ID));
                followingInfoList.add(followingInfo);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return followingInfoList;
    }

    /**
     * Same rules as parseCompanies, with entries tagged INFO_TYPE_PEOPLE.
     */
    public static List<SnsLiResponseFollowingInfo> parsePeople(JSONObject contentObject) {

        List<SnsLiResponseFollowingInfo> followingInfoList = new ArrayList<SnsLiResponseFollowingInfo>();
        try {
            JSONArray followingJsonArray = contentObject.getJSONArray(LinkedInFollowing.VALUES);
            for (int i = 0; i < followingJsonArray.length(); i++) {
                JSONObject followingJsonObject = followingJsonArray.getJSONObject(i);
                SnsLiResponseFollowingInfo followingInfo = new SnsLiResponseFollowingInfo(INFO_TYPE_PEOPLE, followingJsonObject
                        .getString(LinkedInFollowing.FOLLOWING_ID), followingJsonObject.getString(LinkedInFollowing.NAME));
                followingInfoList.add(followingInfo);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return followingInfoList;
    }

    /**
     * Same rules as parseCompanies, with entries tagged INFO_TYPE_SPECIALEDITIONS.
     */
    public static List<SnsLiResponseFollowingInfo> parseSpecialEditions(JSONObject contentObject) {

        List<SnsLiResponseFollowingInfo> followingInfoList = new ArrayList<SnsLiResponseFollowingInfo>();
        try {
            JSONArray followingJsonArray = contentObject.getJSONArray(LinkedInFollowing.VALUES);
            for (int i = 0; i < followingJsonArray.length(); i++) {
                JSONObject followingJsonObject = followingJsonArray.getJSONObject(i);
                SnsLiResponseFollowingInfo followingInfo = new SnsLiResponseFollowingInfo(INFO_TYPE_SPECIALEDITIONS, followingJsonObject
                        .getString(LinkedInFollowing.FOLLOWING_ID), followingJsonObject.getString(LinkedInFollowing.NAME));
                followingInfoList.add(followingInfo);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return followingInfoList;
    }

    @Override
    public String toString() {

        // Null fields print as the text "null".
        return "SnsLiResponseFollowingInfo [mFollowingType=" + mFollowingType + ", mId=" + mId + ", mName=" + mName + "]";
    }

}
