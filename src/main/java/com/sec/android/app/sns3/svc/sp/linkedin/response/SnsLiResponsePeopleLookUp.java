/*
 * Holds one member's profile lookup result: names, headline, contact details, profile and picture
 * URLs, and current position and company. Instances form a singly linked chain through the public
 * mNext field. Parcelling writes twelve strings followed by the next node as a nested Parcelable,
 * so an entire chain travels in one parcel and is rebuilt node by node on read. The accessors are
 * plain field reads and writes with no validation.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsLiResponsePeopleLookUp extends SnsSpResponse implements
        Parcelable {

    private String mMemberId;
    private String mFirstName;
    private String mLastName;
    private String mFormattedName;
    private String mHeadline;
    private String mEmail;
    private String mPhoneNumber;
    private String mProfileUrl;
    private String mPositionTitle;
    private String mCompanyName;
    private String mPictureUrl;    
    private String mLargePictureUrl;

    /**
     * Points to the next result in the chain, and null ends it. There is no accessor, so callers
     * walk the chain through this field directly.
     */
    public SnsLiResponsePeopleLookUp mNext;

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The twelve strings must be written in the same order that readFromParcel reads them.
        // They are all strings, so a mismatch would shift values between fields instead of
        // failing.
        out.writeString(mMemberId);
        out.writeString(mFirstName);
        out.writeString(mLastName);
        out.writeString(mFormattedName);
        out.writeString(mHeadline);
        out.writeString(mEmail);
        out.writeString(mPhoneNumber);
        out.writeString(mProfileUrl);
        out.writeString(mPositionTitle);
        out.writeString(mCompanyName);
        out.writeString(mPictureUrl);
        out.writeString(mLargePictureUrl); 
        // Each node writes its successor, which writes its own successor. A chain of three nodes
        // therefore nests three deep, and the chain must end in null for writing to finish.
        out.writeParcelable(mNext, flags);
    }

    public SnsLiResponsePeopleLookUp() {

    }

    /**
     * Runs the no-argument constructor, then fills every field, including the rest of the chain,
     * from the parcel.
     */
    private SnsLiResponsePeopleLookUp(Parcel inParcel) {

        this();
        readFromParcel(inParcel);
    }

    public void readFromParcel(Parcel inParcel) {

        mMemberId = inParcel.readString();
        mFirstName = inParcel.readString();
        mLastName = inParcel.readString();
        mFormattedName = inParcel.readString();
        mHeadline = inParcel.readString();
        mEmail = inParcel.readString();
        mPhoneNumber = inParcel.readString();
        mProfileUrl = inParcel.readString();
        mPositionTitle = inParcel.readString();
        mCompanyName = inParcel.readString();
        mPictureUrl = inParcel.readString();
        mLargePictureUrl = inParcel.readString(); 
        // Passing this class's loader lets readParcelable locate CREATOR for the nested node. A
        // null marker written for a null mNext comes back as null, which ends the chain.
        mNext = inParcel.readParcelable(SnsLiResponsePeopleLookUp.class.getClassLoader());
    }

    /**
     * Rebuilds nodes through the private Parcel constructor, which recursively rebuilds the
     * following nodes.
     */
    public static final Parcelable.Creator<SnsLiResponsePeopleLookUp> CREATOR = new Parcelable.Creator<SnsLiResponsePeopleLookUp>() {
        public SnsLiResponsePeopleLookUp createFromParcel(Parcel in) {
            return new SnsLiResponsePeopleLookUp(in);
        }

        @Override
        public SnsLiResponsePeopleLookUp[] newArray(int size) {
            return new SnsLiResponsePeopleLookUp[size];
        }
    };

    /**
     * Any field may be null. A null value is parcelled as null and read back as null.
     */
    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String mMemberId) {
        this.mMemberId = mMemberId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getFormattedName() {
        return mFormattedName;
    }

    public void setFormattedName(String mFormattedName) {
        this.mFormattedName = mFormattedName;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public void setHeadline(String mHeadline) {
        this.mHeadline = mHeadline;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public String getProfileUrl() {
        return mProfileUrl;
    }

    public void setProfileUrl(String mProfileUrl) {
        this.mProfileUrl = mProfileUrl;
    }

    public String getPositionTitle() {
        return mPositionTitle;
    }

    public void setPositionTitle(String mPositionTitle) {
        this.mPositionTitle = mPositionTitle;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public void setPictureUrl(String mPictureUrl) {
        this.mPictureUrl = mPictureUrl;
    }
    
    public String getLargePictureUrl() {
        return mLargePictureUrl;
    }

    public void setLargePictureUrl(String mLargePictureUrl) {
        this.mLargePictureUrl = mLargePictureUrl;
    }

}
