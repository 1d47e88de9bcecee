package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile data for one user, handed between components as a Parcelable. Every field may be null or
 * empty; nothing here checks or fills them.
 */
public final class SnsLiResponseProfile extends SnsSpResponse implements Parcelable {

	private String mUserID;
	private String mFirstName;
	private String mLastName;
	private String mFormattedName;
	private String mDateOfBirth;
	private String mEmail;
	private String mLocation;
	private String mLocationCountryCode;
	private String mPublicProfileUrl;
	private String mHeadline;
	private String mIndustry;
	private int mNumberOfConnections;
	private String mPictureUrl;
	private List<SnsLiResponseContactInfo> mContactInfo;
	private List<SnsLiResponsePosition> mPositions;
	private List<SnsLiResponseConnection> mConnections;
	private List<SnsLiResponseSkills> mSkills;
	private List<SnsLiResponseFollowingInfo> mFollowing;
	private List<SnsLiResponseGroups> mGroups;
	private List<SnsLiResponseEducation> mEducation;

	/**
	 * @return Returns the user id
	 */
	public String getUserID() {
		return mUserID;
	}

	/**
	 * @param UserID the user id to set
	 */
	public void setUserID(String UserID) {
		this.mUserID = UserID;
	}

	/**
	 * @return Returns the firstname
	 */
	public String getFirstName() {
		return mFirstName;
	}

	/**
	 * @param name the firstname to set
	 */
	public void setFirstName(String name) {
		this.mFirstName = name;
	}
	
	/**
	 * @return Returns the last name
	 */
	public String getLastName() {
		return mLastName;
	}

	/**
	 * @param name the last name to set
	 */
	public void setLastName(String name) {
		this.mLastName = name;
	}
	
	/**
	 * @return Returns the formatted name
	 */
	public String getFormattedName() {
		return mFormattedName;
	}
	
	/**
	 * @param name the formatted name to set
	 */
	public void setFormattedName(String name) {
		this.mFormattedName = name;
	}

	/**
	 * @return Returns the date of birth
	 */
	public String getDateOfBirth() {
		return mDateOfBirth;
	}

	/**
	 * @param dateOfBirth the date of birth to set
	 */
	public void setDateOfBirth(String dateOfBirth) {
		this.mDateOfBirth = dateOfBirth;
	}
	
	/**
	 * @return Returns the email address
	 */
	public String getEmail() {
		return mEmail;
	}

	/**
	 * @param email the email address to set
	 */
	public void setEmail(String email) {
		this.mEmail = email;
	}

	/**
	 * @return Returns the location
	 */
	public String getLocation() {
		return mLocation;
	}

	/**
	 * @param location the new location to set
	 */
	public void setLocation(String location) {
		this.mLocation = location;
	}

	/**
	 * @return Returns the Public Profile Url
	 */
	public String getPublicProfileUrl() {
		return mPublicProfileUrl;
	}

	/**
	 * @param publicProfileUrl the new Public Profile Url to set
	 */
	public void setPublicProfileUrl(String publicProfileUrl) {
		this.mPublicProfileUrl = publicProfileUrl;
	}

	/**
	 * @return Returns the Headline
	 */
	public String getHeadline() {
		return mHeadline;
	}

	/**
	 * @param headline the new headline to set
	 */
	public void setHeadline(String headline) {
		this.mHeadline = headline;
	}

	/**
	 * @return Returns the Industry
	 */
	public String getIndustry() {
		return mIndustry;
	}

	/**
	 * @param industry the new Industry to set
	 */
	public void setIndustry(String industry) {
		this.mIndustry = industry;
	}

	/**
	 * @return Returns the Number of Connections
	 */
	public int getNumberOfConnections() {
		return mNumberOfConnections;
	}

	/**
	 * @param numConnection the new number of connections to set
	 */
	public void setNumberOfConnections(int numConnection) {
		this.mNumberOfConnections = numConnection;
	}

	/**
	 * @return Returns the Picture Url
	 */
	public String getPictureUrl() {
		return mPictureUrl;
	}

	/**
	 * @param pictureUrl the new picture Url to set
	 */
	public void setPictureUrl(String pictureUrl) {
		this.mPictureUrl = pictureUrl;
	}

	/**
	 * @return contact information of the user
	 */
	public List<SnsLiResponseContactInfo> getContactInfo() {
		return mContactInfo;
	}

	/**
	 * @param contactInfo the contact information to set
	 */
	public void setContactInfo(List<SnsLiResponseContactInfo> contactInfo) {
		this.mContactInfo = contactInfo;
	}

	/**
	 * @return job positions held by the user
	 */
	public List<SnsLiResponsePosition> getPositions() {
		return mPositions;
	}

	/**
	 * @param positions job positions held by the user to set
	 */
	public void setPositions(List<SnsLiResponsePosition> positions) {
		this.mPositions = positions;
	}
	
	/**
	 * @return user's connections
	 */
	public List<SnsLiResponseConnection> getConnections() {
		return mConnections;
	}

	/**
	 * @param connections user's connections to set
	 */
	public void setConnections(List<SnsLiResponseConnection> connections) {
		this.mConnections = connections;
	}

	/**
	 * @return List of education 
	 */
	public List<SnsLiResponseEducation> getEducation() {
		return mEducation;
	}

	/**
	 * @param education List of education to set
	 */
	public void setEducation(List<SnsLiResponseEducation> education) {
		this.mEducation = education;
	}

	/**
	 * @return User's following details
	 */
	public List<SnsLiResponseFollowingInfo> getFollowing() {
		return mFollowing;
	}

	/**
	 * @param following User's following details to set
	 */
	public void setFollowing(List<SnsLiResponseFollowingInfo> following) {
		this.mFollowing = following;
	}

	/**
	 * @return Gets the groups user has joined
	 */
	public List<SnsLiResponseGroups> getGroups() {
		return mGroups;
	}

	/**
	 * @param groups Groups that the user has joined, to set
	 */
	public void setGroups(List<SnsLiResponseGroups> groups) {
		this.mGroups = groups;
	}
	
	/**
	 * @return Gets the Country Code
	 */
	public String getLocationCountryCode() {
		return mLocationCountryCode;
	}

	/**
	 * @param countryCode The Country Code to be set
	 */
	public void setLocationCountryCode(String countryCode) {
		this.mLocationCountryCode = countryCode;
	}
	
	// ----------------------------------------------------------
    // Create an instance of the Parcelable.Creator interface and
    // initialize it to instances of our Parcelable class 
    //----------------------------------------------------------
    public SnsLiResponseProfile() { }
    
    /**
     * Android finds this factory by the field name CREATOR when it rebuilds a profile from a
     * Parcel, so the name and the static modifier must stay as they are.
     */
    public static final Parcelable.Creator<SnsLiResponseProfile> CREATOR
            = new Parcelable.Creator<SnsLiResponseProfile>() {
        
    	@Override
    	public SnsLiResponseProfile createFromParcel(Parcel in) {
            return new SnsLiResponseProfile(in);
        }

    	@Override
		public SnsLiResponseProfile[] newArray(int size) {
            return new SnsLiResponseProfile[size];
        }
    };

    /**
     * Used only by CREATOR. All state comes from readFromParcel, so a profile rebuilt this way
     * holds exactly what writeToParcel put in.
     */
    private SnsLiResponseProfile(Parcel parcel) {
        readFromParcel( parcel );
    }
    
    /**
	 * @return List of SnsLiResponseSkills 
	 */
	public List<SnsLiResponseSkills> getSkills() {
		return mSkills;
	}

	/**
	 * @param skills List of SnsLiResponseSkills to set
	 */
	public void setSkills(List<SnsLiResponseSkills> skills) {
		this.mSkills = skills;
	}

    /**
     * Parcels have no field names, so the write order here is the format. readFromParcel must read
     * the same fields of the same types in the same order. Inserting, removing or reordering one
     * field here without the matching change there shifts every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
    	out.writeString(mUserID);
    	out.writeString(mFirstName);
    	out.writeString(mLastName);
    	out.writeString(mFormattedName);
    	out.writeString(mDateOfBirth);
    	out.writeString(mEmail);
        out.writeString(mLocation);
        out.writeString(mLocationCountryCode);
        out.writeString(mHeadline);
        out.writeString(mIndustry);
        out.writeString(mPublicProfileUrl);
        // This is the only int among the strings. Its read must stay a readInt at the same
        // position.
        out.writeInt(mNumberOfConnections);
        out.writeString(mPictureUrl);
        // Each writeList entry must be a type the Parcel can write. For the item classes this
        // comes from their Parcelable implementation. A null list is written as a marker with no
        // items.
        out.writeList(mContactInfo);
        out.writeList(mPositions);
        out.writeList(mSkills);
        out.writeList(mFollowing);
        out.writeList(mGroups);
        out.writeList(mEducation);
        out.writeList(mConnections);
    }
    
    /**
     * This reads back the layout from writeToParcel, field by field and in the same order. It
     * overwrites every field it reads, so calling it on an existing profile replaces those values.
     */
    public void readFromParcel(Parcel in) {
    	mUserID = in.readString();
    	mFirstName = in.readString();
    	mLastName = in.readString();
    	mFormattedName = in.readString();
    	mDateOfBirth = in.readString();
    	mEmail = in.readString();
        mLocation = in.readString();
        mLocationCountryCode = in.readString();
        mHeadline = in.readString();
        mIndustry = in.readString();
        mPublicProfileUrl = in.readString();
        mNumberOfConnections = in.readInt();
        mPictureUrl = in.readString();
        // readList adds into the given list, so each target must exist
        mContactInfo = new ArrayList<SnsLiResponseContactInfo>();
        mPositions = new ArrayList<SnsLiResponsePosition>();
        mSkills = new ArrayList<SnsLiResponseSkills>();
        mFollowing = new ArrayList<SnsLiResponseFollowingInfo>();
        mGroups = new ArrayList<SnsLiResponseGroups>();
        mEducation = new ArrayList<SnsLiResponseEducation>();
        mConnections = new ArrayList<SnsLiResponseConnection>();
        // Each list item is rebuilt with its own class loader, so its CREATOR can be found. If a
        // list was null when written, nothing is added here, so it comes back as an empty list
        // rather than null.
        in.readList(mContactInfo, SnsLiResponseContactInfo.class.getClassLoader());
        in.readList(mPositions, SnsLiResponsePosition.class.getClassLoader());
        in.readList(mSkills, SnsLiResponseSkills.class.getClassLoader());
        in.readList(mFollowing, SnsLiResponseFollowingInfo.class.getClassLoader());
        in.readList(mGroups, SnsLiResponseGroups.class.getClassLoader());
        in.readList(mEducation, SnsLiResponseEducation.class.getClassLoader());
        in.readList(mConnections, SnsLiResponseConnection.class.getClassLoader());
    }
    
    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }
	
    @Override
    public String toString() {
		// Every field is concatenated as is, and null values print as "null".
		return "SnsLiResponseProfile [mUserID=" + mUserID + ", mFirstName="
				+ mFirstName + ", mLastName=" + mLastName + ", mFormattedName="
				+ mFormattedName + ", mDateOfBirth=" + mDateOfBirth + ", mEmail="
				+ mEmail + ", mLocation=" + mLocation + ", mLocationCountryCode="
				+ mLocationCountryCode + ", mPublicProfileUrl="
				+ mPublicProfileUrl + ", mHeadline=" + mHeadline + ", mIndustry="
				+ mIndustry + ", mNumberOfConnections=" + mNumberOfConnections
				+ ", mPictureUrl=" + mPictureUrl + ", mContactInfo="
				+ mContactInfo + ", mPositions=" + mPositions + ", mConnections="
				+ mConnections + ", mSkills=" + mSkills + ", mFollowing="
				+ mFollowing + "]";
	}
}
