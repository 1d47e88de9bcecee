/*
 * Converts a JSON object holding a "values" array of education entries into a list of flat records
 * with degree, school, field of study and start and end years, and parcels those records. parse
 * uses optional lookups for every field except the id. The parcel methods write and read the six
 * strings in one shared order, and CREATOR rebuilds records through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SnsLiResponseEducation implements Parcelable {
    private String mEducationId;
    private String mEducationDegree;
    private String mEducationStart_Date_Year;
    private String mEducationEnd_Date_Year;
    private String mEducationSchool_Name;
    private String mField_Of_Study;

    public String getEducationId() {
        return mEducationId;
    }

    public void setEducationId(String Educationid) {
        this.mEducationId = Educationid;
    }

    public String getEducationSchool_Name() {
        return mEducationSchool_Name;
    }

    public void setEducationSchool_Name(String EducationSchool_Name) {
        this.mEducationSchool_Name = EducationSchool_Name;
    }

    public String getEducationDegree() {
        return mEducationDegree;
    }

    public void setEducationDegree(String EducationDegree) {
        this.mEducationDegree = EducationDegree;
    }

    public String getEducationStart_Date_Year() {
        return mEducationStart_Date_Year;
    }

    public void setEducationStart_Date_Year(String EducationStart_Date_Year) {
        this.mEducationStart_Date_Year = EducationStart_Date_Year;
    }

    public String getEducationEnd_Date_Year() {
        return mEducationEnd_Date_Year;
    }

    public void setEducationEnd_Date_Year(String EducationEnd_Date_Year) {
        this.mEducationEnd_Date_Year = EducationEnd_Date_Year;
    }

    public String getField_Of_Study() {
        return mField_Of_Study;
    }

    public void setField_Of_Study(String Field_Of_Study) {
        this.mField_Of_Study = Field_Of_Study;
    }

    public SnsLiResponseEducation() {

    }
    public static final Parcelable.Creator<SnsLiResponseEducation> CREATOR = new Parcelable.Creator<SnsLiResponseEducation>() {

        public SnsLiResponseEducation createFromParcel(Parcel in) {
            return new SnsLiResponseEducation(in);
        }

        public SnsLiResponseEducation[] newArray(int size) {
            return new SnsLiResponseEducation[size];
        }

    };

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel order is id, school, degree, start year, end year, field, which differs from the
     * field declaration order. readFromParcel relies on this order, so both methods must change
     * together.
     */
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(mEducationId);
        parcel.writeString(mEducationSchool_Name);
        parcel.writeString(mEducationDegree);
        parcel.writeString(mEducationStart_Date_Year);
        parcel.writeString(mEducationEnd_Date_Year);
        parcel.writeString(mField_Of_Study);
    }

    public void readFromParcel(Parcel parcel) {
        mEducationId = parcel.readString();
        mEducationSchool_Name = parcel.readString();
        mEducationDegree = parcel.readString();
        mEducationStart_Date_Year = parcel.readString();
        mEducationEnd_Date_Year = parcel.readString();
        mField_Of_Study = parcel.readString();

    }
    private SnsLiResponseEducation(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns an empty list for a null object or when "values" is missing or not an array. Missing
     * degree, school or field of study become empty strings through optString. Missing years stay
     * null because their date objects are skipped.
     */
    public static List<SnsLiResponseEducation> parse(JSONObject contentObj) {
        List<SnsLiResponseEducation> educationList = new ArrayList<SnsLiResponseEducation>();

        if (contentObj != null) {
            try {
                JSONArray education = contentObj.optJSONArray(LinkedInEducation.VALUES);

                if(education != null) {

                    for(int i = 0; i < education.length(); i++) {
                        SnsLiResponseEducation educationdetails = new SnsLiResponseEducation();
                        JSONObject educationValue = education.optJSONObject(i);
                        educationdetails.setEducationDegree(educationValue.optString(LinkedInEducation.EDUCATION_DEGREE));
                        // Only the "year" of the end date is kept; an endDate without a year gives
                        // an empty string.
                        JSONObject end_date = educationValue.optJSONObject(LinkedInEducation.EDUCATION_END_DATE);
                        if(end_date != null) {
                            educationdetails.setEducationEnd_Date_Year(end_date.optString(LinkedInEducation.EDUCATION_DATE_YEAR));
                        }
                        // getString is the one required lookup. An entry without "id" throws, the
                        // catch below ends the loop, and only earlier entries are returned.
                        educationdetails.setEducationId(educationValue.getString(LinkedInEducation.EDUCATION_ID));
                        educationdetails.setEducationSchool_Name(educationValue.optString(LinkedInEducation.SCHOOL_NAME));
                        JSONObject start_date = educationValue.optJSONObject(LinkedInEducation.EDUCATION_START_DATE);
                        if(start_date != null) {
                            educationdetails.setEducationStart_Date_Year(start_date.optString(LinkedInEducation.EDUCATION_DATE_YEAR));
                        }
                        educationdetails.setField_Of_Study(educationValue.optString(LinkedInEducation.FIELD_OF_STUDY));

                        educationList.add(educationdetails);
                    }
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        return educationList;
    }

    /**
     * JSON keys read by parse; "year" is shared by the start and end date objects.
     */
    interface LinkedInEducation{
        String VALUES="values";
        String EDUCATION_ID="id";
        String SCHOOL_NAME="schoolName";
        String EDUCATION_DEGREE="degree";
        String EDUCATION_START_DATE="startDate";
        String EDUCATION_END_DATE="endDate";
        String EDUCATION_DATE_YEAR="year";
        String FIELD_OF_STUDY="fieldOfStudy";
    }

}
