/*
 * Represents one message thread as its id, the viewer's id and a linked chain of Message objects,
 * all of which can cross processes through a Parcel. The thread writes its two strings and then
 * the head message; that message in turn writes its own fields and the next message, so the whole
 * conversation ends up nested in one parcel. Message does its reading in its constructor rather
 * than in a readFromParcel method.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One message thread: its id, the viewer's id and the head of its message chain.
 */
public final class SnsFbResponseThread extends SnsSpResponse implements Parcelable
{

    public String       mThreadId;

    /**
     * The name is used as it stands in the code; writeToParcel and readFromParcel both refer to
     * it.
     */
    public String       mViwerId;

    /**
     * Head of the message chain, or null when the thread carries no messages.
     */
    public Message      mMsg;

    /**
     * One message of the thread with its author; messages chain through mNextMsg.
     */
    public static final class Message implements Parcelable
    {
        public String   mMessageId;

        public String   mAuthorId;

        public String   mAuthorName;

        public String   mBody;

        public String   mCreatedTime;

        public Message  mNextMsg;

        public Message(){

        }

        /**
         * Reads all fields directly in the constructor. This order must match writeToParcel below:
         * five strings, then the next message.
         */
        private Message(Parcel in){
            mMessageId = in.readString();
            mAuthorId = in.readString();
            mAuthorName = in.readString();
            mBody = in.readString();
            mCreatedTime = in.readString();
            // Recursively rebuilds the remaining messages through CREATOR; a null marker ends the
            // list.
            mNextMsg = in.readParcelable(Message.class.getClassLoader());
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flag)
        {
            out.writeString(mMessageId);
            out.writeString(mAuthorId);
            out.writeString(mAuthorName);
            out.writeString(mBody);
            out.writeString(mCreatedTime);
            // Each message nests its successor, so a thread with n messages is written n levels
            // deep.
            out.writeParcelable(mNextMsg, flag);
        }

        /**
         * readParcelable on the thread side locates this CREATOR by class name, which is why
         * Message needs its own creator.
         */
        public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>()
        {
            public Message createFromParcel(Parcel in)
            {
                return new Message(in);
            }

            public Message[] newArray(int size)
            {
                return new Message[size];
            }
        };
    }

    public SnsFbResponseThread(){

    }

    private SnsFbResponseThread(Parcel in){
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
        out.writeString(mThreadId);
        out.writeString(mViwerId);
        // Writes only the head; the rest of the conversation follows recursively through
        // Message.writeToParcel.
        out.writeParcelable(mMsg, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseThread> CREATOR = new Parcelable.Creator<SnsFbResponseThread>()
    {
        public SnsFbResponseThread createFromParcel(Parcel in)
        {
            return new SnsFbResponseThread(in);
        }

        public SnsFbResponseThread[] newArray(int size)
        {
            return new SnsFbResponseThread[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mThreadId = in.readString();
        mViwerId = in.readString();
        // Uses Message's class loader because the nested object is a Message, not a thread.
        mMsg = in.readParcelable(Message.class.getClassLoader());
    }
}
