/*
 * Turns a JSON object of connection entries into a list of flat connection records, and moves
 * those records across process bounds as Parcelables. parse walks the "values" array and skips
 * entries whose id marks them private. For the rest it copies the name, headline, picture, profile
 * and location fields, then scans the positions block to fill in title, company and start date
 * from current positions. The parcel code writes every field as a string and then the position
 * list, and readFromParcel must read them back in exactly that order. CREATOR rebuilds records
 * through the private constructor, which calls readFromParcel.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SnsLiResponseConnection implements Parcelable {
    private String mId;
    private String mFirstName;
    private String mLastName;
    private String mHeadline;
    private String mPictureUrl;
    private String mLocation;
    private String mLocationCountryCode;
    private String mIndustry;
    private String mCompanyId;
    private String mTitle;
    private String mSummary;
    private String mStartMonth;
    private String mStartYear;
    /**
     * Stays null until parse meets at least one position with a positive "_total". After a parcel
     * round trip it is never null; see writeToParcel.
     */
    private Boolean mIsCurrent;
    private String mCompanyName;
    private String mSize;
    private String mType;
    private String mProfileUrl;
    /**
     * Set from SnsLiResponsePosition.parse on every parsed entry. After readFromParcel it is
     * always a new ArrayList filled from the parcel.
     */
    private List<SnsLiResponsePosition> mPositions;

    public String getLocationCountryCode() {
        return mLocationCountryCode;
    }

    public void setLocationCountryCode(String locationCountryCode) {
        this.mLocationCountryCode = locationCountryCode;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public String getIndustry() {
        return mIndustry;
    }

    public void setIndustry(String industry) {
        this.mIndustry = industry;
    }

    public String getID() {
        return mId;
    }

    public void setID(String iD) {
        this.mId = iD;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastname) {
        this.mLastName = lastname;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public void setHeadline(String headline) {
        this.mHeadline = headline;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public void setPictureUrl(String pictureurl) {
        this.mPictureUrl = pictureurl;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(String companyid) {
        this.mCompanyId = companyid;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    public String getStartMonth() {
        return mStartMonth;
    }

    public void setStartMonth(String startmonth) {
        this.mStartMonth = startmonth;
    }

    public String getStartYear() {
        return mStartYear;
    }

    public void setStartYear(String startyear) {
        this.mStartYear = startyear;
    }

    public Boolean getIsCurrent() {
        return mIsCurrent;
    }

    public void setIsCurrent(Boolean isCurrent) {
        this.mIsCurrent = isCurrent;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyname) {
        this.mCompanyName = companyname;
    }

    public List<SnsLiResponsePosition> getPositions() {
        return mPositions;
    }

    public void setPositions(List<SnsLiResponsePosition> mPositions) {
        this.mPositions = mPositions;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        this.mSize = size;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getProfileUrl() {
        return mProfileUrl;
    }

    public void setProfileUrl(String profileurl) {
        this.mProfileUrl = profileurl;
    }

    public SnsLiResponseConnection() {

    }

    /**
     * Used by the platform to rebuild connections from a parcel; each call makes a fresh object
     * through the private Parcel constructor.
     */
    public static final Parcelable.Creator<SnsLiResponseConnection> CREATOR = new Parcelable.Creator<SnsLiResponseConnection>() {

        public SnsLiResponseConnection createFromParcel(Parcel in) {
            return new SnsLiResponseConnection(in);
        }

        public SnsLiResponseConnection[] newArray(int size) {
            return new SnsLiResponseConnection[size];
        }

    };

    public int describeContents() {
        return 0;
    }

    /**
     * The slot order here is the parcel format: twenty values, with mIndustry written twice, and
     * readFromParcel reads the same twenty in the same order. Adding or moving a field means
     * changing both methods together. mIsCurrent goes out as text through String.valueOf, so true
     * becomes "true" and a null becomes "null".
     */
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(mId);
        out.writeString(mFirstName);
        out.writeString(mLastName);
        out.writeString(mHeadline);
        out.writeString(mPictureUrl);
        out.writeString(mLocation);
        out.writeString(mLocationCountryCode);
        out.writeString(mIndustry);
        out.writeString(mCompanyId);
        out.writeString(mTitle);
        out.writeString(mSummary);
        out.writeString(mStartMonth);
        out.writeString(mStartYear);
        out.writeString(String.valueOf(mIsCurrent));
        out.writeString(mCompanyName);
        out.writeString(mIndustry);
        out.writeString(mSize);
        out.writeString(mType);
        out.writeString(mProfileUrl);
        out.writeList(mPositions);

    }

    public void readFromParcel(Parcel in) {
        mId=in.readString();
        mFirstName=in.readString();
        mLastName=in.readString();
        mHeadline=in.readString();
        mPictureUrl=in.readString();
        mLocation=in.readString();
        mLocationCountryCode = in.readString();
        mIndustry=in.readString();
        mCompanyId=in.readString();
        mTitle=in.readString();
        mSummary=in.readString();
        mStartMonth=in.readString();
        mStartYear=in.readString();
        // Boolean.parseBoolean gives true only for the text "true", ignoring case, so a field that
        // was null when written comes back as false.
        mIsCurrent = Boolean.parseBoolean(in.readString());
        mCompanyName = in.readString();
        // Reads the second industry slot and overwrites the value read above; both slots hold the
        // same value because writeToParcel wrote mIndustry twice.
        mIndustry=in.readString();
        mSize=in.readString();
        mType=in.readString();
        mProfileUrl=in.readString();
        // readList adds to the list it is given, so a new list is made here first. The class
        // loader lets the parcel rebuild the position objects.
        mPositions = new ArrayList<SnsLiResponsePosition>();
        in.readList(mPositions, SnsLiResponsePosition.class.getClassLoader());
    }

    private SnsLiResponseConnection(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns an empty list for a null object or a missing "values" array, and never returns null.
     * A JSONException from getJSONArray or getJSONObject below is caught outside the loop. The
     * list then holds only the connections finished before the bad entry, and the rest are
     * dropped.
     */
    public static List<SnsLiResponseConnection> parse(JSONObject contentObj) {
        List<SnsLiResponseConnection> ConnectionsList = new ArrayList<SnsLiResponseConnection>();

        if (contentObj != null) {
            try {
                JSONArray ja = contentObj.optJSONArray(LinkedInConnections.VALUES);
                if(ja != null) {
                    for(int i = 0; i < ja.length(); i++) {
                        SnsLiResponseConnection newConnection = new SnsLiResponseConnection();
                        JSONObject jsonObj = ja.optJSONObject(i);
                        // optString gives an empty string, not null, for a missing key, so an
                        // entry without an id is kept with an empty id.
                        String id = jsonObj.optString(LinkedInConnections.ID);
                        // entries whose id is "private" are skipped
                        if(id == null || id.equals("private")) {
                            continue;
                        }
                        newConnection.setID(jsonObj.optString(LinkedInConnections.ID));
                        // This is only a first value: a current position later in the loop
                        // replaces it with that company's industry.
                        newConnection.setIndustry(jsonObj.optString(LinkedInConnections.INDUSTRY));
                        newConnection.setFirstName(jsonObj.optString(LinkedInConnections.FIRSTNAME));
                        newConnection.setLastName(jsonObj.optString(LinkedInConnections.LASTNAME));
                        newConnection.setHeadline(jsonObj.optString(LinkedInConnections.HEADLINE));
                        newConnection.setPictureUrl(jsonObj.optString(LinkedInConnections.PICTURE_URL));
                        newConnection.setProfileUrl(jsonObj.optString(LinkedInConnections.PROFILE_URL));
                        // Location and country code stay null when the entry has no location
                        // object.
                        JSONObject location = jsonObj.optJSONObject(LinkedInConnections.LOCATION);
                        if (location != null) {
                            newConnection.setLocation(location.optString(LinkedInConnections.NAME));
                            // optJSONObject gives null when a location has no country, and the
                            // country code is then left unset.
                            JSONObject country = location.optJSONObject(LinkedInConnections.LOCATION_COUNTRY);
                            if (country != null) {
                                newConnection.setLocationCountryCode(country.optString(LinkedInConnections.LOCATION_COUNTRY_CODE));
                            }
                        }
                        JSONObject position = jsonObj.optJSONObject(LinkedInConnections.POSITION);

                        // The positions object, which may be null here, goes to
                        // SnsLiResponsePosition.parse whole. The loop below reads the same object
                        // again only to copy the current position's details into the flat fields.
                        newConnection.setPositions(SnsLiResponsePosition.parse(position));

                        if(position != null) {
                            // optInt gives 0 for a missing "_total", so the array is read only
                            // when the count is positive. With "_total": 0 or no count, mIsCurrent
                            // stays null and the title, company and start date stay unset.
                            if(position.optInt(LinkedInConnections.TOTAL) >0) {
                                // Unlike the opt lookups, getJSONArray throws when "_total" is
                                // positive but "values" is absent.
                                JSONArray positionArray = position.getJSONArray(LinkedInConnections.VALUES);
                                if(positionArray != null) {
                                    for(int j = 0; j < positionArray.length(); j++) {
                                        JSONObject newJson = positionArray.optJSONObject(j);
                                        // getBoolean throws if a position lacks "isCurrent", which
                                        // ends the whole parse. When several positions are
                                        // current, the last one wins, and mIsCurrent is true when
                                        // any position in the array is current.
                                        boolean isCurrent = newJson.getBoolean(LinkedInConnections.IS_CURRENT);
                                        // For example, positions marked false, true, false give
                                        // false, then true, then still true, because the stored
                                        // TRUE is ORed into each later result.
                                        newConnection.setIsCurrent(isCurrent || Boolean.TRUE.equals(newConnection.mIsCurrent));
                                        if(isCurrent) {
                                            newConnection.setTitle(newJson.optString(LinkedInConnections.TITLE));
                                            newConnection.setSummary(newJson.optString(LinkedInConnections.SUMMARY));
                                            // A current position without a company object throws
                                            // here and ends the whole parse, unlike the optional
                                            // title and summary above.
                                            JSONObject company = newJson.getJSONObject(LinkedInConnections.COMPANY);
                                            newConnection.setCompanyId(company.optString(LinkedInConnections.ID));
                                            newConnection.setCompanyName(company.optString(LinkedInConnections.NAME));
                                            newConnection.setSize(company.optString(LinkedInConnections.SIZE));
                                            newConnection.setType(company.optString(LinkedInConnections.TYPE));
                                            // Replaces the industry copied from the top-level
                                            // entry.
                                            newConnection.setIndustry(company.optString(LinkedInConnections.INDUSTRY));
                                            // When this current position has no startDate, month
                                            // and year keep whatever an earlier current position
                                            // set, or stay null.
                                            JSONObject startdate = newJson.optJSONObject(LinkedInConnections.START_DATE);
                                            if(startdate != null) {
                                                newConnection.setStartMonth(startdate.optString(LinkedInConnections.MONTH));
                                                newConnection.setStartYear(startdate.optString(LinkedInConnections.YEAR));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Every entry that was not skipped is added, even one with no location or
                        // positions.
                        ConnectionsList.add(newConnection);
                    }
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        return ConnectionsList;
    }

    /**
     * JSON key names read by parse. "values", "id" and "name" are each used at more than one
     * nesting level.
     */
    interface LinkedInConnections {
        String VALUES = "values";
        String ID = "id";
        String INDUSTRY = "industry";
        String FIRSTNAME = "firstName";
        String LASTNAME = "lastName";
        String HEADLINE = "headline";
        String PICTURE_URL = "pictureUrl";
        String PROFILE_URL = "publicProfileUrl";
        String LOCATION = "location";
        String LOCATION_COUNTRY = "country";
        String LOCATION_COUNTRY_CODE = "code";
        String NAME = "name";
        String POSITION = "positions";
        String TOTAL= "_total";
        String IS_CURRENT= "isCurrent";
        String COMPANY = "company";
        String TITLE = "title";
        String SUMMARY = "summary";
        String START_DATE = "startDate";
        String MONTH = "month";
        String YEAR = "year";
        String SIZE = "size";
        String TYPE = "type";
    }

}
