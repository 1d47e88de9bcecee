/*
 * Holds one skill, a numeric id and a name, read from a JSON response and carried between
 * processes as a Parcelable. parse builds a list of these from the response's "values" array.
 * writeToParcel and readFromParcel must read and write the fields in the same order. CREATOR
 * rebuilds instances through the private Parcel constructor.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SnsLiResponseSkills implements Parcelable {

	private int mSkillID;
	private String mSkillName;
	
	/**
	 * JSON keys used by parse: the top-level array, the nested skill object, and the id and name
	 * fields.
	 */
	interface LinkedInSkills {
        final String VALUES = "values";
        final String SKILL = "skill";
        final String SKILL_ID = "id";
        final String SKILL_NAME = "name";
	}
	
	/**
	 * @return skill id
	 */
	public int getSkillID() {
		return mSkillID;
	}

	/**
	 * @param skillID skill id to set
	 */
	public void setSkillID(int skillID) {
		this.mSkillID = skillID;
	}
	
	/**
	 * @return skill name
	 */
	public String getSkillName() {
		return mSkillName;
	}

	/**
	 * @param skillName skill name to set
	 */
	public void setSkillName(String skillName) {
		this.mSkillName = skillName;
	}

	// ----------------------------------------------------------
    // Create an instance of the Parcelable.Creator interface and
    // initialize it to instances of our Parcelable class 
    //----------------------------------------------------------
    public SnsLiResponseSkills() { }
    
    /**
     * Rebuilds each instance from a Parcel through the private constructor, which delegates to
     * readFromParcel.
     */
    public static final Parcelable.Creator<SnsLiResponseSkills> CREATOR
            = new Parcelable.Creator<SnsLiResponseSkills>() {
        
    	@Override
    	public SnsLiResponseSkills createFromParcel(Parcel in) {
            return new SnsLiResponseSkills(in);
        }

    	@Override
		public SnsLiResponseSkills[] newArray(int size) {
            return new SnsLiResponseSkills[size];
        }
    };
    
    private SnsLiResponseSkills(Parcel parcel) {
        readFromParcel( parcel );
    }
    
    @Override
    public void writeToParcel(Parcel out, int flag) {
    	// The id int goes first, then the name string; readFromParcel reads them in this same
    	// order.
    	out.writeInt(mSkillID);
    	out.writeString(mSkillName);
    }
    
    public void readFromParcel(Parcel in) {
    	mSkillID = in.readInt();
    	mSkillName = in.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Example: for {"values":[{"id":5,"skill":{"name":"Java"}}]} it returns one skill with id 5
     * and name "Java".
     */
    public static List<SnsLiResponseSkills> parse(JSONObject contentObj) {
    	List<SnsLiResponseSkills> skillsList = new ArrayList<SnsLiResponseSkills>();
    	
    	if(contentObj != null) {
    		try {
    			// Throws JSONException when "values" is absent or is not an array, so the catch
    			// below returns an empty list.
    			JSONArray ja = contentObj.getJSONArray(LinkedInSkills.VALUES);
    			if(ja != null)
    			{
            		for(int i = 0; i < ja.length(); i++)
            		{
            			SnsLiResponseSkills newSkills = new SnsLiResponseSkills();
            			JSONObject jsonObj = ja.optJSONObject(i);
            			// optInt yields 0 when the entry has no id.
            			newSkills.setSkillID(jsonObj.optInt(LinkedInSkills.SKILL_ID));
            			// getJSONObject throws when an entry has no "skill" object; that ends the
            			// loop, so the list keeps only the entries added before it.
            			newSkills.setSkillName(jsonObj.getJSONObject(LinkedInSkills.SKILL).optString(LinkedInSkills.SKILL_NAME));
            			skillsList.add(newSkills);
            		}
    			}
    		} catch(JSONException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	// Never null: a null input or a missing array gives an empty list.
    	return skillsList;
    }
    
    @Override
	public String toString() {
		return "SnsLiResponseSkills [mSkillID=" + mSkillID + ", mSkillName="
				+ mSkillName + "]";
	}
}
