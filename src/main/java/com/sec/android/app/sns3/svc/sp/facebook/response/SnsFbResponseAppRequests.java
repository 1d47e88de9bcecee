/*
 * Stores one request as seven strings (mRequestID through mCreatedTime) and chains further
 * requests through mNext. A Parcel round trip depends on writeToParcel and readFromParcel handling
 * the seven strings and then the successor in the same order. readFromParcel assigns every field,
 * so it can also refill an existing instance, not only one made by CREATOR.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseAppRequests extends SnsSpResponse implements Parcelable   
{   
  public String mRequestID;
  public String mAppID;
  public String mRecipientUID;
  public String mSenderUID;
  public String mMessage;
  public String mData;
  public String mCreatedTime;
  
  /**
   * The next request, or null after the last one; each node nests its successor when written, so
   * the list is serialized recursively from the head.
   */
  public SnsFbResponseAppRequests mNext;

  /**
   * A custom class constructor
   */
  public SnsFbResponseAppRequests() 
  {   
  }

  /*
   * Custom Parsing Methods
   */
  private SnsFbResponseAppRequests( Parcel in )
  {
        readFromParcel(in);   
  }
  /**
   * Read From Parcel
   */
  public void readFromParcel( Parcel in )
  {
    this.mRequestID       = in.readString();
    this.mAppID        = in.readString();
    this.mRecipientUID      = in.readString();
    this.mSenderUID = in.readString();
    this.mMessage = in.readString();
    this.mData  = in.readString();
    this.mCreatedTime        = in.readString();
    // Read last because writeToParcel writes it last; reading it any earlier would treat the
    // successor's data as this node's strings.
    this.mNext       = in.readParcelable(SnsFbResponseAppRequests.class.getClassLoader());
  }

  /**
   * Write To Parcel
   */
  public void writeToParcel(Parcel out, int flags) 
  {   
    out.writeString(mRequestID); 
    out.writeString(mAppID);   
    out.writeString(this.mRecipientUID); 
    out.writeString(this.mSenderUID); 
    out.writeString(this.mMessage);
    out.writeString(this.mData); 
    out.writeString(this.mCreatedTime);
    out.writeParcelable(this.mNext, flags);
  }   
  
  /**
   *  Describe Content
   */
  public int describeContents() 
  {   
      // Zero means no file descriptors are among the contents that writeToParcel writes.
      return 0;   
  } 
  
  /**
   * Static field used to regenerate each object.
   * Object uses "Parcelables Pattern"
   */
  public static final Parcelable.Creator<SnsFbResponseAppRequests> CREATOR =  
      new Parcelable.Creator<SnsFbResponseAppRequests>() 
  {   
          public SnsFbResponseAppRequests createFromParcel(Parcel in) 
          {
              return new SnsFbResponseAppRequests(in);   
          }   
          public SnsFbResponseAppRequests[] newArray(int size) 
          {   
              return new SnsFbResponseAppRequests[size];   
          }   
  };  
}
