/*
 * Lists the Sinaweibo timeline endpoints, each with a path relative to the API base and an HTTP
 * method. SnsSwReqGetStatuses appends getUrl to the base URL. Parceling writes only the ordinal,
 * so reordering or inserting constants changes what parcelled values mean.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.request;

import android.os.Parcel;
import android.os.Parcelable;

public enum SnsSwStatusesAPI implements Parcelable {
	// Sinaweibo statuses timeline APIs
	STATUSES_PUBLIC_TIMELINE("statuses/public_timeline.json", "GET"),
	STATUSES_FRIENDS_TIMELINE("statuses/friends_timeline.json", "GET"),
	STATUSES_HOME_TIMELINE("statuses/home_timeline.json", "GET"),
	STATUSES_USER_TIMELINE("statuses/user_timeline.json", "GET");
	
    private String mUrl;
    private String mHttpMethod;
     
    SnsSwStatusesAPI(final String url, final String httpMethod) {
        mUrl = url;
        mHttpMethod = httpMethod;
    }
        
    @Override
    public String toString() {
        return mUrl;
    }
    
    public String getUrl() {
    	return mUrl;
    }
    
    public String getHttpMethod() {
    	return mHttpMethod;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override     
    public void writeToParcel(Parcel out, int flags) {
        // Only the position is sent, and the receiver needs the same constant order.
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<SnsSwStatusesAPI> CREATOR = new Parcelable.Creator<SnsSwStatusesAPI>() {
        @Override
        public SnsSwStatusesAPI createFromParcel(Parcel in) {
            // An int outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            return SnsSwStatusesAPI.values()[in.readInt()];
        }

        @Override
        public SnsSwStatusesAPI[] newArray(int size) {
            return new SnsSwStatusesAPI[size];
        }
    };
}
