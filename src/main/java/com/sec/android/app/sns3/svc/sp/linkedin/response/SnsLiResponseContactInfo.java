/*
 * Reads a person's phone numbers, IM accounts and Twitter accounts out of a JSON string into one
 * list of typed contact records that can be parcelled. parse checks the raw text for each section
 * key, reads that section's "_total" count and hands the section object to the matching helper.
 * Each helper turns every "values" item into a record whose subtype and value come from two named
 * keys. Results are appended in the fixed order phone, IM, Twitter.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsLiResponseContactInfo implements Parcelable {

    /**
     * Kinds stored in mInfoType; the three parsers below set PHONE, IM and TWITTER.
     */
    public static final String INFO_TYPE_PHONE = "PHONE";
    public static final String INFO_TYPE_EMAIL = "EMAIL";
    public static final String INFO_TYPE_IM = "IM";
    public static final String INFO_TYPE_TWITTER = "TWITTER";

    private String mInfoType;
    private String mValue;
    private String mSubType;

    public String getInfoType() {
        return mInfoType;
    }
    public void setInfoType(String iType) {
        mInfoType = iType;
    }
    public String getValue() {
        return mValue;
    }
    public void setValue(String iValue) {
        mValue = iValue;
    }

    public String getSubType() {
        return mSubType;
    }
    public void setSubType(String iSubType) {
        mSubType = iSubType;
    }

    public static final Parcelable.Creator<SnsLiResponseContactInfo> CREATOR = new Parcelable.Creator<SnsLiResponseContactInfo>() {

        public SnsLiResponseContactInfo createFromParcel(Parcel in) {
            return new SnsLiResponseContactInfo(in);
        }

        public SnsLiResponseContactInfo[] newArray(int size) {
            return new SnsLiResponseContactInfo[size];
        }

    };
    public int describeContents() {
        return 0;
    }

    /**
     * The type, value and subtype are parcelled, so all three survive a round trip.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mInfoType);
        out.writeString(mValue);
        out.writeString(mSubType);
    }

    public void readFromParcel(Parcel in) {
        mInfoType = in.readString();
        mValue = in.readString();
        mSubType = in.readString();
    }

    public SnsLiResponseContactInfo(Parcel in) {
        readFromParcel(in);
    }

    public SnsLiResponseContactInfo() {

    }

    /**
     * Leaves the subtype null.
     */
    public SnsLiResponseContactInfo(String infoType, String value) {
        this(infoType, null, value);
    }
    /**
     * The subtype comes before the value here, matching how each parser passes its type key before
     * its value key.
     */
    public SnsLiResponseContactInfo(String infoType, String subType, String value) {
        mInfoType = infoType;
        mSubType = subType;
        mValue = value;
    }

    /**
     * A JSONException anywhere, including from the JSONObject constructor on text that is not an
     * object, is caught here. The sections already added are returned and later sections are lost;
     * a returned list is never null.
     */
    public static List<SnsLiResponseContactInfo> parse(String data) {

        List<SnsLiResponseContactInfo> contactInfoList = new ArrayList<SnsLiResponseContactInfo>();

        try {
            JSONObject details = new JSONObject(data);

            // contains tests the raw text, not the parsed keys, so the key appearing inside some
            // other value also enters this branch. getJSONObject then throws if there is no such
            // object at the top level.
            if (data.contains(LinkedInContactInfo.PHONE_NUMBERS)) {
                JSONObject phone = details.getJSONObject(LinkedInContactInfo.PHONE_NUMBERS);
                // getInt throws if "_total" is missing; a count of zero or less skips the section
                // without reading its array.
                int total = phone.getInt(LinkedInContactInfo.TOTAL);

                if (total > 0) {
                    contactInfoList.addAll(parsePhoneNumbers(phone));
                }
            }

            if (data.contains(LinkedInContactInfo.IM_ACCOUNTS)) {
                JSONObject im = details.getJSONObject(LinkedInContactInfo.IM_ACCOUNTS);
                int total = im.getInt(LinkedInContactInfo.TOTAL);
                if (total > 0) {
                    contactInfoList.addAll(parseImAccounts(im));
                }
            }

            if (data.contains(LinkedInContactInfo.TWITTER_ACCOUNTS)) {
                JSONObject twitter = details.getJSONObject(LinkedInContactInfo.TWITTER_ACCOUNTS);
                int total = twitter.getInt(LinkedInContactInfo.TOTAL);
                if (total > 0) {
                    contactInfoList.addAll(parseTwitterAccounts(twitter));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contactInfoList;
    }

    /**
     * Returns one PHONE record per item. For example,
     * {"_total":1,"values":[{"phoneType":"mobile","phoneNumber":"123"}]} gives type PHONE, subtype
     * "mobile" and value "123". A missing "values" array, or a missing key in any item, throws,
     * and the catch keeps only the items built before it.
     */
    public static List<SnsLiResponseContactInfo> parsePhoneNumbers(JSONObject data) {

        List<SnsLiResponseContactInfo> contactInfoList = new ArrayList<SnsLiResponseContactInfo>();

        try {
            JSONArray infoList = data.getJSONArray(LinkedInContactInfo.ARRAY_VALUES);

            if (infoList != null) {
                for (int i = 0; i < infoList.length(); i++) {
                    JSONObject info = infoList.getJSONObject(i);
                    SnsLiResponseContactInfo contactInfo = new SnsLiResponseContactInfo(
                            INFO_TYPE_PHONE, info.getString(LinkedInContactInfo.PHONE_NUMBER_ITEM_TYPE),
                            info.getString(LinkedInContactInfo.PHONE_NUMBER));
                    contactInfoList.add(contactInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contactInfoList;
    }

    /**
     * Works like parsePhoneNumbers: imAccountType becomes the subtype and imAccountName the value.
     * A failing item stops the loop, and earlier items are kept.
     */
    public static List<SnsLiResponseContactInfo> parseImAccounts(JSONObject data) {
        List<SnsLiResponseContactInfo> contactInfoList = new ArrayList<SnsLiResponseContactInfo>();

        try {
            JSONArray infoList = data.getJSONArray(LinkedInContactInfo.ARRAY_VALUES);

            if (infoList != null) {
                for (int i = 0; i < infoList.length(); i++) {
                    JSONObject info = infoList.getJSONObject(i);
                    SnsLiResponseContactInfo contactInfo = new SnsLiResponseContactInfo(
                            INFO_TYPE_IM, info.getString(LinkedInContactInfo.IM_ACCOUNT_TYPE),
                            info.getString(LinkedInContactInfo.IM_ACCOUNT_NAME));
                    contactInfoList.add(contactInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contactInfoList;
    }

    /**
     * providerAccountId becomes the subtype and providerAccountName the value of each TWITTER
     * record; errors behave as in parsePhoneNumbers.
     */
    public static List<SnsLiResponseContactInfo> parseTwitterAccounts(JSONObject data) {
        List<SnsLiResponseContactInfo> contactInfoList = new ArrayList<SnsLiResponseContactInfo>();

        try {
            JSONArray infoList = data.getJSONArray(LinkedInContactInfo.ARRAY_VALUES);

            if (infoList != null) {
                for (int i = 0; i < infoList.length(); i++) {
                    JSONObject info = infoList.getJSONObject(i);
                    SnsLiResponseContactInfo contactInfo = new SnsLiResponseContactInfo(
                            INFO_TYPE_TWITTER, info.getString(LinkedInContactInfo.TWITTER_ACCOUNT_ID),
                            info.getString(LinkedInContactInfo.TWITTER_ACCOUNT_NAME));
                    contactInfoList.add(contactInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contactInfoList;
    }


    /**
     * Key names of the JSON read by parse and its helpers; "values" and "_total" are shared by all
     * three sections.
     */
    interface LinkedInContactInfo {

        String PHONE_NUMBERS = "phoneNumbers";
        String PHONE_NUMBER = "phoneNumber";
        String PHONE_NUMBER_ITEM_TYPE = "phoneType";

        String IM_ACCOUNTS = "imAccounts";
        String IM_ACCOUNT = "imAccount";
        String IM_ACCOUNT_TYPE = "imAccountType";
        String IM_ACCOUNT_NAME = "imAccountName";

        String TWITTER_ACCOUNTS = "twitterAccounts";
        String TWITTER_ACCOUNT = "twitterAccount";
        String TWITTER_ACCOUNT_ID = "providerAccountId";
        String TWITTER_ACCOUNT_NAME = "providerAccountName";

        String ARRAY_VALUES = "values";
        String TOTAL= "_total";
    }

}
