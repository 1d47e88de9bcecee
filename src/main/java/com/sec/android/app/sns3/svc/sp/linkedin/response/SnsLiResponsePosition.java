/*
 * Models one job position with its title, summary, start and end month and year, a current flag,
 * and company details. It parses a list of positions from a JSON object holding a "values" array.
 * For each element, parse reads the company fields first, then the position id, title, summary and
 * current flag, then an optional start date. The end date is read only when the position is not
 * current. All fields are parcelled in one fixed order, and the Boolean flag travels as its text
 * form.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsLiResponsePosition implements Parcelable {

    private String mPositionId;
    private String mTitle;
    private String mSummary;
    private String mStartMonth;
    private String mStartYear;
    private String mEndMonth;
    private String mEndYear;
    /**
     * Boxed and null until set. parse always sets it through the String overload, which never
     * leaves it null.
     */
    private Boolean mIsCurrent;
    private String mCompanyName;
    private String mIndustry;
    private String mCompanySize;
    private String mCompanyID;
    private String mCompanyType;

    /**
     * "id" is used at two levels: inside "company" for the company id and on the position itself
     * for the position id.
     */
    interface LinkedInPosition {
        
        String ARRAY_VALUE = "values";
        String ID = "id";
        String TITLE = "title";
        String SUMMARY = "summary";
        String START_DATE = "startDate";
        String MONTH = "month";
        String YEAR = "year";
        String END_DATE = "endDate";
        String IS_CURRENT = "isCurrent";
        String COMPANY = "company";
        String NAME = "name";
        String INDUSTRY = "industry";
        String SIZE = "size";
        String TYPE = "type";
        
    }
    
    public static final Parcelable.Creator<SnsLiResponsePosition> CREATOR = new Parcelable.Creator<SnsLiResponsePosition>() {

        @Override
        public SnsLiResponsePosition createFromParcel(Parcel parcel) {

            return new SnsLiResponsePosition(parcel);
        }

        @Override
        public SnsLiResponsePosition[] newArray(int size) {

            return new SnsLiResponsePosition[size];
        }
    };

    public SnsLiResponsePosition() {

    }
    
    /**
     * Public, unlike the other constructors that read from a Parcel; it fills every field in the
     * order writeToParcel writes them.
     */
    public SnsLiResponsePosition(Parcel parcel) {
        
        readFromParcel(parcel);
    }

    public String getPositionId() {

        return mPositionId;
    }

    public void setPositionId(String mPositionId) {

        this.mPositionId = mPositionId;
    }

    public String getTitle() {

        return mTitle;
    }

    public void setTitle(String mTitle) {

        this.mTitle = mTitle;
    }

    public String getSummary() {

        return mSummary;
    }

    public void setSummary(String mSummary) {

        this.mSummary = mSummary;
    }

    public String getStartMonth() {

        return mStartMonth;
    }

    public void setStartMonth(String mStartMonth) {

        this.mStartMonth = mStartMonth;
    }

    public String getStartYear() {

        return mStartYear;
    }

    public void setStartYear(String mStartYear) {

        this.mStartYear = mStartYear;
    }

    public String getEndMonth() {

        return mEndMonth;
    }

    public void setEndMonth(String mEndMonth) {

        this.mEndMonth = mEndMonth;
    }

    public String getEndYear() {

        return mEndYear;
    }

    public void setEndYear(String mEndYear) {

        this.mEndYear = mEndYear;
    }

    public Boolean getIsCurrent() {

        return mIsCurrent;
    }

    public void setIsCurrent(Boolean mIsCurrent) {

        this.mIsCurrent = mIsCurrent;
    }
    
    /**
     * Only text equal to "true", ignoring case, gives true. Null or empty text gives false, and so
     * does any other value. For example, "TRUE" gives true, while "1" and "yes" both give false.
     */
    private void setIsCurrent(String isCurrent) {
        if(isCurrent != null && !isCurrent.isEmpty()) {
            mIsCurrent = Boolean.parseBoolean(isCurrent);
        } else {
            mIsCurrent = false;
        }
        
    }

    public String getCompanyName() {

        return mCompanyName;
    }

    public void setCompanyName(String mCompanyName) {

        this.mCompanyName = mCompanyName;
    }

    public String getIndustry() {

        return mIndustry;
    }

    public void setIndustry(String mIndustry) {

        this.mIndustry = mIndustry;
    }

    public String getCompanySize() {

        return mCompanySize;
    }

    public void setCompanySize(String mCompanySize) {

        this.mCompanySize = mCompanySize;
    }
    
    public String getCompanyID() {
        return mCompanyID;
    }

    public void setCompanyID(String companyID) {
        this.mCompanyID = companyID;
    }

    public String getCompanyType() {

        return mCompanyType;
    }

    public void setCompanyType(String mCompanyType) {

        this.mCompanyType = mCompanyType;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        
        // The order must match readFromParcel exactly. The flag is the eighth value, sitting
        // between the end year and the company name.
        parcel.writeString(mPositionId);
        parcel.writeString(mTitle);
        parcel.writeString(mSummary);
        parcel.writeString(mStartMonth);
        parcel.writeString(mStartYear);
        parcel.writeString(mEndMonth);
        parcel.writeString(mEndYear);
        // Boolean.toString takes a primitive, so a null mIsCurrent is written as false.
        parcel.writeString(Boolean.toString(Boolean.TRUE.equals(mIsCurrent)));
        parcel.writeString(mCompanyName);
        parcel.writeString(mIndustry);
        parcel.writeString(mCompanySize);
        parcel.writeString(mCompanyID);
        parcel.writeString(mCompanyType);
    }
    
    public void readFromParcel(Parcel parcel) {
        mPositionId = parcel.readString();
        mTitle = parcel.readString();
        mSummary = parcel.readString();
        mStartMonth = parcel.readString();
        mStartYear = parcel.readString();
        mEndMonth = parcel.readString();
        mEndYear = parcel.readString();
        // Restores the flag from the "true" or "false" text written above, so this never yields
        // null.
        mIsCurrent = Boolean.parseBoolean(parcel.readString());
        mCompanyName = parcel.readString();
        mIndustry = parcel.readString();
        mCompanySize = parcel.readString();
        mCompanyID = parcel.readString();
        mCompanyType = parcel.readString();
    }

    
    /**
     * Returns an empty list, never null, when the input is null or has no "values" array. A single
     * try surrounds the loop, so a failing element is dropped together with every element after
     * it, and earlier positions are kept.
     */
    public static List<SnsLiResponsePosition> parse(JSONObject positions){
        
        List<SnsLiResponsePosition> linkedInPositionsList = new ArrayList<SnsLiResponsePosition>();
        if(positions != null) {
            try{
                JSONArray positionArray = positions.optJSONArray(LinkedInPosition.ARRAY_VALUE);
                if(positionArray != null) { 
                    
                    for(int i=0; i< positionArray.length(); i++) {
                        SnsLiResponsePosition newPosition = new SnsLiResponsePosition();
                        JSONObject positionItem = positionArray.getJSONObject(i);
                        
                        // The "company" object is required, and getJSONObject throws without it.
                        // Its own fields are optional and become empty strings when absent.
                        JSONObject company = positionItem.getJSONObject(LinkedInPosition.COMPANY);
                        newPosition.setCompanyName(company.optString(LinkedInPosition.NAME));
                        newPosition.setIndustry(company.optString(LinkedInPosition.INDUSTRY));
                        newPosition.setCompanySize(company.optString(LinkedInPosition.SIZE));
                        newPosition.setCompanyID(company.optString(LinkedInPosition.ID));
                        newPosition.setCompanyType(company.optString(LinkedInPosition.TYPE));
                        
                        // Position id, title and isCurrent are required through getString, while
                        // summary is optional. getString turns a JSON boolean into its text, so
                        // true arrives here as "true".
                        newPosition.setPositionId(positionItem.getString(LinkedInPosition.ID));
                        newPosition.setTitle(positionItem.getString(LinkedInPosition.TITLE));
                        newPosition.setSummary(positionItem.optString(LinkedInPosition.SUMMARY));
                        newPosition.setIsCurrent(positionItem.getString(LinkedInPosition.IS_CURRENT));
                        
                        // The start date is optional, and so are its month and year. Whichever is
                        // absent stays null, not empty.
                        if(positionItem.has(LinkedInPosition.START_DATE)) {
                            JSONObject startDate = positionItem.getJSONObject(LinkedInPosition.START_DATE);
                            if(startDate.has(LinkedInPosition.MONTH)) {
                                newPosition.setStartMonth(startDate.getString(LinkedInPosition.MONTH));
                            }
                            if(startDate.has(LinkedInPosition.YEAR)) {
                                newPosition.setStartYear(startDate.getString(LinkedInPosition.YEAR));
                            }
                        }
                        
                        // Unboxing is safe because the line above always assigns the flag. A
                        // current position keeps a null end month and year even when the JSON
                        // carries an "endDate".
                        if(! newPosition.getIsCurrent() && positionItem.has(LinkedInPosition.END_DATE)) {
                            JSONObject endDate = positionItem.getJSONObject(LinkedInPosition.END_DATE);
                            if(endDate.has(LinkedInPosition.MONTH)) {
                                newPosition.setEndMonth(endDate.getString(LinkedInPosition.MONTH));
                            }
                            if(endDate.has(LinkedInPosition.YEAR)) {
                                newPosition.setEndYear(endDate.getString(LinkedInPosition.YEAR));
                            }
                        }
                        
                        // Added only after every required read has succeeded, so a position that
                        // throws part way through is never added.
                        linkedInPositionsList.add(newPosition);
                        
                        
                    }
                    
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return linkedInPositionsList;
    }
}
