/*
 * Represents one photo entry of six strings chained through mNext, and serializes the whole chain
 * through Parcel. Unlike the other response types in this package, the Parcel constructor is
 * public. Callers can therefore build an instance directly from a Parcel as well as through
 * CREATOR; both paths run readFromParcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsFbResponseAllPhotos extends SnsSpResponse implements Parcelable{
	public String mPid;
	public String mSrc;
	public String mHeight;
	public String mWidth;
	public String mCreated;
	public String mModified;

    /**
     * The following photo, or null for the last one; a single writeToParcel on the head writes the
     * rest of the chain nested inside it.
     */
    public SnsFbResponseAllPhotos mNext;

    public SnsFbResponseAllPhotos( Parcel in ){
        readFromParcel(in);          
    }

    public SnsFbResponseAllPhotos(){
        
    }
  
    
    public void readFromParcel(Parcel in ){      
    	mPid = in.readString();
        mSrc = in.readString();
        mHeight = in.readString();
        mWidth = in.readString();
        // mModified comes before mCreated here, which matches writeToParcel rather than the field
        // declaration order; both methods must keep this pairing, or the two timestamps swap.
        mModified = in.readString();
        mCreated = in.readString();
        mNext = in.readParcelable(SnsFbResponseAllPhotos.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<SnsFbResponseAllPhotos> CREATOR  = 
       new Parcelable.Creator<SnsFbResponseAllPhotos>() {
            public SnsFbResponseAllPhotos createFromParcel(Parcel in) {
                return new SnsFbResponseAllPhotos( in );
            }
            
            public SnsFbResponseAllPhotos[] newArray(int size) {
                return new SnsFbResponseAllPhotos[size];
            }
        };
        
        
      
        public int describeContents() {
            return 0;
        }
        public void writeToParcel(Parcel out, int flags) {
        	out.writeString(mPid);
        	out.writeString(mSrc);
        	out.writeString(mHeight);
        	out.writeString(mWidth);
        	out.writeString(mModified);
        	out.writeString(mCreated);
        	out.writeParcelable(mNext, flags);
        }
}
