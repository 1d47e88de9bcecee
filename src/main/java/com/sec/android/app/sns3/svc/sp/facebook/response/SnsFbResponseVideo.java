/*
 * Holds one video with its owner, tags, comments and formats, chained to the next video, and
 * serializes all of it through a Parcel. Strings and nested Parcelable objects are interleaved in
 * a fixed order that writeToParcel and readFromParcel must share. Each nested object may head its
 * own chain and may be null, so a single video can carry whole tag, comment and format lists along
 * with every later video.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A video with its owner, tags, comments and formats; videos chain through mNext.
 */
public final class SnsFbResponseVideo extends SnsSpResponse implements Parcelable
{

    public String                    mVideoID;

    /**
     * Nested object, written with writeParcelable in the second slot, between the id and the name.
     */
    public SnsFbResponseFrom         mFrom;

    public String                    mVideoName;

    public String                    mIcon;

    public String                    mPictureURL;

    public String                    mSource;

    public String                    mCreatedTime;

    public String                    mUpdatedTime;

    /**
     * Head of the tag chain for this video; the remaining tags are written by SnsFbResponseTags
     * itself.
     */
    public SnsFbResponseTags         mTags;

    public SnsFbResponseComment      mComment;

    public SnsFbResponseVideoFormat  mFormat;

    public SnsFbResponseVideo        mNext;

    public SnsFbResponseVideo(){

    }

    private SnsFbResponseVideo(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        out.writeString(mVideoID);
        out.writeParcelable(mFrom, flag);
        out.writeString(mVideoName);
        out.writeString(mIcon);
        out.writeString(mPictureURL);
        out.writeString(mSource);
        out.writeString(mCreatedTime);
        out.writeString(mUpdatedTime);
        // The three nested heads are written in the order tags, comments, format; the reads use
        // that same order, and any of them may be null.
        out.writeParcelable(mTags, flag);
        out.writeParcelable(mComment, flag);
        out.writeParcelable(mFormat, flag);
        // Written last so that the video's own content comes before the rest of the chain.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseVideo> CREATOR = new Parcelable.Creator<SnsFbResponseVideo>()
    {
        public SnsFbResponseVideo createFromParcel(Parcel in)
        {
            return new SnsFbResponseVideo(in);
        }

        public SnsFbResponseVideo[] newArray(int size)
        {
            return new SnsFbResponseVideo[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mVideoID = in.readString();
        // The second read must be the nested owner, matching the second write; reading a string
        // here instead would misalign every later field.
        mFrom = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
        mVideoName = in.readString();
        mIcon = in.readString();
        mPictureURL = in.readString();
        mSource = in.readString();
        mCreatedTime = in.readString();
        mUpdatedTime = in.readString();
        // Each nested read passes its own class's loader so the right CREATOR is found.
        mTags = in.readParcelable(SnsFbResponseTags.class.getClassLoader());
        mComment = in.readParcelable(SnsFbResponseComment.class.getClassLoader());
        mFormat = in.readParcelable(SnsFbResponseVideoFormat.class.getClassLoader());
        mNext = in.readParcelable(SnsFbResponseVideo.class.getClassLoader());
    }
}
