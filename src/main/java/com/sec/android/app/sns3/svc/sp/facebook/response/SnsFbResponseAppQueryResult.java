/*
 * Carries one application record of seven strings and links further records through mNext, so a
 * result holding several apps travels as a single list. writeToParcel emits the seven strings and
 * then the successor. readFromParcel consumes the same seven strings in the same order before it
 * rebuilds the successor with this class's loader.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseAppQueryResult extends SnsSpResponse implements Parcelable   
{   
  public String mAppId;
  public String mApiKey;
  public String mCanvasName;
  public String mDisplayName;
  public String mDescription;
  public String mCategory;
  public String mIconUrl;
  
  /**
   * Null marks the last record; a non-null successor is written with its class name, which lets
   * readParcelable find this class's CREATOR when reading it back.
   */
  public SnsFbResponseAppQueryResult mNext;

  /**
   * A custom class constructor
   */
  public SnsFbResponseAppQueryResult() {   
  }

  /*
   * Custom Parsing Methods
   */
  private SnsFbResponseAppQueryResult( Parcel in )
  {
        readFromParcel(in);   
  }
  /**
   * Read From Parcel
   */
  public void readFromParcel( Parcel in )
  {
         this.mAppId        = in.readString();
         this.mApiKey       = in.readString();
         this.mCanvasName      = in.readString();
         this.mDisplayName = in.readString();
         this.mDescription = in.readString();
         this.mCategory  = in.readString();
         this.mIconUrl        = in.readString();
        // Passing this class's own loader lets readParcelable resolve the class name stored for
        // the successor in the receiving process; each nested record repeats this step for its own
        // successor.
        this.mNext       = in.readParcelable(SnsFbResponseAppQueryResult.class.getClassLoader());
         
  }

  /**
   * Write To Parcel
   */
  public void writeToParcel(Parcel out, int flags) 
  {   
      out.writeString(mAppId); 
      out.writeString(mApiKey);   
    
      out.writeString(this.mCanvasName);
      out.writeString(this.mDisplayName);
      out.writeString(this.mDescription);
      out.writeString(this.mCategory); 
      out.writeString(this.mIconUrl); 
      out.writeParcelable(this.mNext, flags);
  }   
  
  /**
   *  Describe Content
   */
  public int describeContents() {   
      return 0;   
  } 
  
  /**
   * Static field used to regenerate each object.
   * Object uses "Parcelables Pattern"
   */
  public static final Parcelable.Creator<SnsFbResponseAppQueryResult> CREATOR =  
      new Parcelable.Creator<SnsFbResponseAppQueryResult>() {   
          public SnsFbResponseAppQueryResult createFromParcel(Parcel in) {
              return new SnsFbResponseAppQueryResult(in);   
          }   
          public SnsFbResponseAppQueryResult[] newArray(int size) {   
              return new SnsFbResponseAppQueryResult[size];   
          }   
  };  
}
