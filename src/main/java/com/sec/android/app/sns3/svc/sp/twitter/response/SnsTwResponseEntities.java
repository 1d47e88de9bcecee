/*
 * Parcelable group of four nested entity records (media, URLs, user mentions and hashtags) plus an
 * mNext link. With no primitive fields, the Parcel holds five nested entries in sequence, and
 * readFromParcel mirrors writeToParcel's order.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseEntities extends SnsSpResponse implements Parcelable {

    public SnsTwResponseMedia mMedia;

    public SnsTwResponseUrls mUrls;

    public SnsTwResponseUserMentions mUserMentions;

    public SnsTwResponseHashTags mHashtags;

    public SnsTwResponseEntities mNext;

    public SnsTwResponseEntities() {

    }

    public SnsTwResponseEntities(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        // Each section is read with its own class's loader. Any section written as null reads back
        // as null, so a record may carry only some of them.
        mMedia = in.readParcelable(SnsTwResponseMedia.class.getClassLoader());
        mUrls = in.readParcelable(SnsTwResponseUrls.class.getClassLoader());
        mUserMentions = in.readParcelable(SnsTwResponseUserMentions.class.getClassLoader());
        mHashtags = in.readParcelable(SnsTwResponseHashTags.class.getClassLoader());
        mNext = in.readParcelable(SnsTwResponseEntities.class.getClassLoader());

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(mMedia, flags);
        out.writeParcelable(mUrls, flags);
        out.writeParcelable(mUserMentions, flags);
        out.writeParcelable(mHashtags, flags);
        // The link goes last and nests the rest of the chain inside this record.
        out.writeParcelable(mNext, flags);
    }

    /**
     * Rebuilds records for Android through the Parcel constructor.
     */
    public static final Parcelable.Creator<SnsTwResponseEntities> CREATOR
     = new Parcelable.Creator<SnsTwResponseEntities>() {
        public SnsTwResponseEntities createFromParcel(Parcel in) {
            return new SnsTwResponseEntities(in);
        }

        public SnsTwResponseEntities[] newArray(int size) {
            return new SnsTwResponseEntities[size];
        }
    };

}
