/*
 * Models one social-network update as an Android Parcelable, with nested Parcelable holders for
 * the people, shares, comments, companies, contact details, recommendations, job posts and
 * positions an update can carry. Each holder and the outer class flatten their fields in
 * writeToParcel and restore them in readFromParcel in exactly the same order, and each CREATOR
 * rebuilds an instance through a private Parcel constructor that delegates to readFromParcel. The
 * outer object nests holders through writeParcelable and its person and comment lists through
 * writeList, and it can nest another update of its own class, so a whole tree of objects travels
 * in one Parcel. The two enums cross the Parcel as their constant names.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Which of the many optional fields an update fills is not enforced anywhere in this class, so any
 * reference field may be null and code reading an update has to check before use.
 */
public final class SnsLiResponseUpdate extends SnsSpResponse implements
        Parcelable {

    /**
     * Four-letter type codes plus UNKNOWN; parse is the lenient way in from text, while
     * readFromParcel restores the stored constant by exact name through valueOf.
     */
    public enum UpdateType {
        CONN,//connections
        STAT, //profile status-updates
        PROF, //profile profile-updates
        MSFC, //profile member-updates
        NCON, //new-connections
        CCEM, //contact-email
        SHAR, // shared-items
        JGRP, //joined-groups
        VIRL, //virality viral
        APPM, //application myapps-updates
        PICU, //profile picture-updates
        PRFX, //profile extended-profile-updates
        PREC, //profile recommendation
        JOBP, //jobs job-poster
        CMPY, //company-updates
        UNKNOWN;

        /**
         * Compares the input against each code with equalsIgnoreCase, so "conn" and "CONN" both
         * give CONN; a null or unmatched string falls through every branch and yields UNKNOWN
         * instead of throwing.
         */
        public static UpdateType parse(String strUpdateType) {

            if ("CONN".equalsIgnoreCase(strUpdateType)) {
                return CONN;
            } else if ("STAT".equalsIgnoreCase(strUpdateType)) {
                return STAT;
            } else if ("PROF".equalsIgnoreCase(strUpdateType)) {
                return PROF;
            } else if ("MSFC".equalsIgnoreCase(strUpdateType)) {
                return MSFC;
            } else if ("NCON".equalsIgnoreCase(strUpdateType)) {
                return NCON;
            } else if ("CCEM".equalsIgnoreCase(strUpdateType)) {
                return CCEM;
            } else if ("SHAR".equalsIgnoreCase(strUpdateType)) {
                return SHAR;
            } else if ("VIRL".equalsIgnoreCase(strUpdateType)) {
                return VIRL;
            } else if ("JGRP".equalsIgnoreCase(strUpdateType)) {
                return JGRP;
            } else if ("APPM".equalsIgnoreCase(strUpdateType)) {
                return APPM;
            } else if ("PICU".equalsIgnoreCase(strUpdateType)) {
                return PICU;
            } else if ("PRFX".equalsIgnoreCase(strUpdateType)) {
                return PRFX;
            } else if ("PREC".equalsIgnoreCase(strUpdateType)) {
                return PREC;
            } else if ("JOBP".equalsIgnoreCase(strUpdateType)) {
                return JOBP;
            } else if ("CMPY".equalsIgnoreCase(strUpdateType)) {
                return CMPY;
            }
            return UNKNOWN;
        }

    }

    /**
     * Tells which kind of company update is present; held in mCompanyUpdateSubType and parcelled
     * by its name.
     */
    public enum CompanyUpdateSubType {
        COMPANY_STATUS_UPDATE,//Status Update subType of Company.
        COMPANY_PROFILE_UPDATE,//Profile Update subType of Company.
        COMPANY_PERSON_UPDATE,//Person Update subType of Company.
        COMPANY_JOB_UPDATE,//Job Update subType of Company.
        COMPANY_PRODUCT_UPDATE;
    }

    /**
     * Application activity holder, flattened as the body string followed by the int id.
     */
    public static class AppUpdates implements Parcelable {

        public String mActivityBody;
        public int mAppId;

        /**
         * Zero means the flattened form carries no file descriptors; every describeContents here
         * returns the same.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mActivityBody);
            out.writeInt(mAppId);
        }

        /**
         * The Parcelable contract requires this public static field; the platform looks it up to
         * rebuild single instances and typed arrays, and every class here declares one in the same
         * shape.
         */
        public static final Parcelable.Creator<AppUpdates> CREATOR
                = new Parcelable.Creator<AppUpdates>() {
            public AppUpdates createFromParcel(Parcel in) {
                return new AppUpdates(in);
            }

            public AppUpdates[] newArray(int size) {
                return new AppUpdates[size];
            }
        };

        public AppUpdates() {
        }

        /**
         * Reached only through CREATOR; reading has to consume values in the same order and with
         * the same types that writeToParcel produced, or every later value is misread.
         */
        private AppUpdates(Parcel in) {
            this();
            readFromParcel(in);
        }

        public void readFromParcel(Parcel in) {
            mActivityBody = in.readString();
            mAppId = in.readInt();
        }
    }

    /**
     * Company reference made of a numeric id and a name; the Parcel form is the long first, then
     * the string.
     */
    public static class Company implements Parcelable {

        public long mCompanyId;
        public String mCompanyName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeLong(mCompanyId);
            out.writeString(mCompanyName);
        }

        public static final Parcelable.Creator<Company> CREATOR = new Parcelable.Creator<Company>() {
            public Company createFromParcel(Parcel in) {
                return new Company(in);
            }

            public Company[] newArray(int size) {
                return new Company[size];
            }
        };

        public Company() {

        }

        private Company(Parcel in) {
            this();
            readFromParcel(in);
        }

        /**
         * Fills both fields directly, as an alternative to building an empty Company and assigning
         * the public fields afterwards.
         */
        public Company(long companyId, String companyName) {
            this.mCompanyId = companyId;
            this.mCompanyName = companyName;
        }

        public void readFromParcel(Parcel in) {
            mCompanyId = in.readLong();
            mCompanyName = in.readString();
        }
    }

    /**
     * The flattened order here is id, commenter, sequence number, timestamp, text, which differs
     * from the field declaration order; readFromParcel mirrors the write order, so both methods
     * must change together.
     */
    public static class Comment implements Parcelable {
        public long mId;
        public int mSequenceNumber;
        public long mTimeStamp;
        public String mCommentText;
        /**
         * Starts as an empty Person so a newly built Comment has a non-null commenter, but
         * readFromParcel replaces it with whatever was written, which comes back null if the
         * writer's commenter was null.
         */
        public Person mCommentor = new Person();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeLong(mId);
            // writeParcelable records the class name before the Person fields, which is why the
            // reader passes a class loader that can resolve Person.
            out.writeParcelable(mCommentor, flags);
            out.writeInt(mSequenceNumber);
            out.writeLong(mTimeStamp);
            out.writeString(mCommentText);
        }

        public static final Parcelable.Creator<Comment> CREATOR
                = new Parcelable.Creator<Comment>() {
            public Comment createFromParcel(Parcel in) {
                return new Comment(in);
            }

            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };

        public Comment() {

        }

        private Comment(Parcel in) {
            this();
            readFromParcel(in);
        }

        public void readFromParcel(Parcel in) {
            mId = in.readLong();
            mCommentor = in.readParcelable(Person.class.getClassLoader());
            mSequenceNumber = in.readInt();
            mTimeStamp = in.readLong();
            mCommentText = in.readString();
        }
    }

    /**
     * Author, commenter, connection or recommendation party; six strings flattened in declaration
     * order.
     */
    public static class Person implements Parcelable {
        public String mId;
        public String mFirstName;
        public String mLastName;

        /**
         * Joins first and last name with one space, e.g. "Sam" and "Lee" give "Sam Lee"; a null
         * part is concatenated as the text "null", and an empty part leaves a leading or trailing
         * space.
         */
        public String getFormattedName() {
            return mFirstName + " " + mLastName;
        }

        public String mHeadline;
        public String mPictureUrl;
        public String mPublicProfileUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mId);
            out.writeString(mFirstName);
            out.writeString(mLastName);
            out.writeString(mHeadline);
            out.writeString(mPictureUrl);
            out.writeString(mPublicProfileUrl);
        }

        public static final Parcelable.Creator<Person> CREATOR
                = new Parcelable.Creator<Person>() {
            public Person createFromParcel(Parcel in) {
                return new Person(in);
            }

            public Person[] newArray(int size) {
                return new Person[size];
            }
        };

        public Person() {

        }

        private Person(Parcel in) {
            this();
            readFromParcel(in);
        }

        /**
         * Must read the same six strings in the same order writeToParcel wrote them; adding a
         * field means adding it at the same position in both methods.
         */
        public void readFromParcel(Parcel in) {
            mId = in.readString();
            mFirstName = in.readString();
            mLastName = in.readString();
            mHeadline = in.readString();
            mPictureUrl = in.readString();
            mPublicProfileUrl = in.readString();
        }
    }

    /**
     * Shared item with its author; eight strings come first in the Parcel, then the nested author,
     * then the long timestamp.
     */
    public static class Share implements Parcelable {
        public String mId;
        public String mVisiblity;
        public String mComment;
        public String mSubmittedUrl;
        public String mThumbnailUrl;
        public String mTitle;
        public String mSourceSPName;
        public String mSourceApplication;
        /**
         * Non-null by default, like Comment's commenter, but readFromParcel overwrites it and may
         * leave null when null was written.
         */
        public Person mAuthor = new Person();
        public long mTimeStamp;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mId);
            out.writeString(mVisiblity);
            out.writeString(mComment);
            out.writeString(mSubmittedUrl);
            out.writeString(mThumbnailUrl);
            out.writeString(mTitle);
            out.writeString(mSourceSPName);
            out.writeString(mSourceApplication);
            out.writeParcelable(mAuthor, flags);
            out.writeLong(mTimeStamp);
        }

        public static final Parcelable.Creator<Share> CREATOR
                = new Parcelable.Creator<Share>() {
            public Share createFromParcel(Parcel in) {
                return new Share(in);
            }

            public Share[] newArray(int size) {
                return new Share[size];
            }
        };

        public Share() {

        }

        private Share(Parcel in) {
            this();
            readFromParcel(in);
        }

        public void readFromParcel(Parcel in) {
            mId = in.readString();
            mVisiblity = in.readString();
            mComment = in.readString();
            mSubmittedUrl = in.readString();
            mThumbnailUrl = in.readString();
            mTitle = in.readString();
            mSourceSPName = in.readString();
            mSourceApplication = in.readString();
            mAuthor = in.readParcelable(Person.class.getClassLoader());
            mTimeStamp = in.readLong();
        }
    }

    /**
     * Contact data kept entirely as strings, the birth date included as separate parts; the Parcel
     * order puts year before month, not the day-month-year order of the names, and readFromParcel
     * reads in that same order.
     */
    public static class ContactDetails implements Parcelable {
        public String mPhoneNumber;
        public String mPhoneNumberType;
        public String mMainAddress;

        public String mImAccountName;
        public String mImAccountType;

        public String mDateOfBirthDay;
        public String mDateOfBirthYear;
        public String mDateOfBirthMonth;

        public String mProviderAccountId;
        public String mProviderAccountName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mPhoneNumber);
            out.writeString(mPhoneNumberType);
            out.writeString(mMainAddress);
            out.writeString(mImAccountName);
            out.writeString(mImAccountType);
            out.writeString(mDateOfBirthDay);
            out.writeString(mDateOfBirthYear);
            out.writeString(mDateOfBirthMonth);
            out.writeString(mProviderAccountId);
            out.writeString(mProviderAccountName);
        }

        public static final Parcelable.Creator<ContactDetails> CREATOR
                = new Parcelable.Creator<ContactDetails>() {
            public ContactDetails createFromParcel(Parcel in) {
                return new ContactDetails(in);
            }

            public ContactDetails[] newArray(int size) {
                return new ContactDetails[size];
            }
        };

        public ContactDetails() {

        }

        private ContactDetails(Parcel in) {
            this();
            readFromParcel(in);
        }

        public void readFromParcel(Parcel in) {
            mPhoneNumber = in.readString();
            mPhoneNumberType = in.readString();
            mMainAddress = in.readString();
            mImAccountName = in.readString();
            mImAccountType = in.readString();
            mDateOfBirthDay = in.readString();
            mDateOfBirthYear = in.readString();
            mDateOfBirthMonth = in.readString();
            mProviderAccountId = in.readString();
            mProviderAccountName = in.readString();
        }
    }

    /**
     * Unlike Comment and Share, both Person fields start null here; writeParcelable accepts null
     * and readParcelable then returns null, so a round trip preserves a missing party.
     */
    public static class RecommendationUpdates implements Parcelable {
        public long mRecommendationId;
        public String mRecommendationType;
        public String mRecommondedUrl;
        public Person mRecommender;
        public Person mRecommedee;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeLong(mRecommendationId);
            out.writeString(mRecommendationType);
            out.writeString(mRecommondedUrl);
            out.writeParcelable(mRecommender, flags);
            out.writeParcelable(mRecommedee, flags);
        }

        public static final Parcelable.Creator<RecommendationUpdates> CREATOR
                = new Parcelable.Creator<RecommendationUpdates>() {
            public RecommendationUpdates createFromParcel(Parcel in) {
                return new RecommendationUpdates(in);
            }

            public RecommendationUpdates[] newArray(int size) {
                return new RecommendationUpdates[size];
            }
        };

        public RecommendationUpdates() {

        }

        private RecommendationUpdates(Parcel in) {
            this();
            readFromParcel(in);
        }

        /**
         * The recommender is read before the recommendee, matching the write order; swapping
         * either side alone would exchange the two people.
         */
        public void readFromParcel(Parcel in) {
            mRecommendationId = in.readLong();
            mRecommendationType = in.readString();
            mRecommondedUrl = in.readString();
            mRecommender = in.readParcelable(Person.class.getClassLoader());
            mRecommedee = in.readParcelable(Person.class.getClassLoader());
        }
    }

    /**
     * Job post reference carried as four strings in declaration order.
     */
    public static class JobPost implements Parcelable {

        public String mJobId;
        public String mPosition;
        public String mCompanyName;
        public String mJobUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mJobId);
            out.writeString(mPosition);
            out.writeString(mCompanyName);
            out.writeString(mJobUrl);
        }

        public static final Parcelable.Creator<JobPost> CREATOR
                = new Parcelable.Creator<JobPost>() {
            public JobPost createFromParcel(Parcel in) {
                return new JobPost(in);
            }

            public JobPost[] newArray(int size) {
                return new JobPost[size];
            }
        };

        public JobPost() {

        }

        private JobPost(Parcel in) {
            this();
            readFromParcel(in);
        }

        public void readFromParcel(Parcel in) {
            mJobId = in.readString();
            mPosition = in.readString();
            mCompanyName = in.readString();
            mJobUrl = in.readString();
        }
    }

    /**
     * A title and company pair, used for both the old and new position of an update.
     */
    public static class Position implements Parcelable {

        public String mTitle;
        public String mCompany;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mTitle);
            out.writeString(mCompany);
        }

        public static final Parcelable.Creator<Position> CREATOR
                = new Parcelable.Creator<Position>() {
            public Position createFromParcel(Parcel in) {
                return new Position(in);
            }

            public Position[] newArray(int size) {
                return new Position[size];
            }
        };

        public Position() {

        }

        private Position(Parcel in) {
            this();
            readFromParcel(in);
        }

        public void readFromParcel(Parcel in) {
            mTitle = in.readString();
            mCompany = in.readString();
        }
    }

    /**
     * Although declared first, this is the last value writeToParcel writes, as its constant name
     * or an empty string when null.
     */
    public UpdateType mUpdateType;
    /**
     * Nested update of this same class, written recursively with writeParcelable and read back
     * with this class's own loader.
     */
    public SnsLiResponseUpdate mVirlUpdate;
    public Person mConnection;
    /**
     * Null on an object made with the no-arg constructor, but readFromParcel always assigns a
     * fresh ArrayList here, and likewise to mLikes and mComments, before filling it.
     */
    public List<Person> mNewConnections;
    public String mCurrentStatus;
    public List<Person> mLikes;
    public long mTimeStamp;
    public boolean isLikable;
    public boolean isLiked;
    public boolean isCommentable;
    public String mUpdateKey;
    public String mActionCode;
    public int mNumLikes;
    public String mUpdatedFields;
    public int mNumComments;
    public Share mCurrentShare;
    public Company mCompany;
    public ContactDetails mContactDetails;
    public AppUpdates mAppUpdate;
    public RecommendationUpdates mRecommendationUpdate;
    public List<Comment> mComments;
    public SnsLiResponseGroups mGroup;
    public JobPost mJobPost;
    public Position mOldPosition;
    public Position mNewPosition;
    public String mEventType;
    public String mProductName;
    public CompanyUpdateSubType mCompanyUpdateSubType;//To check which subType of Company Update present.

    public static final Parcelable.Creator<SnsLiResponseUpdate> CREATOR
            = new Parcelable.Creator<SnsLiResponseUpdate>() {
        public SnsLiResponseUpdate createFromParcel(Parcel in) {
            return new SnsLiResponseUpdate(in);
        }

        public SnsLiResponseUpdate[] newArray(int size) {
            return new SnsLiResponseUpdate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens every field in a fixed order that readFromParcel mirrors step by step; inserting,
     * removing or reordering a field here without the same change there shifts every later read.
     * Nested holders may be null because writeParcelable marks null, and writeList records each
     * element's type so the reader can rebuild Person and Comment entries.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(mVirlUpdate, flags);
        out.writeParcelable(mConnection, flags);
        out.writeList(mNewConnections);
        out.writeString(mCurrentStatus);
        out.writeList(mLikes);
        out.writeLong(mTimeStamp);
        // Booleans travel as the strings "true" or "false" and are recovered with
        // Boolean.parseBoolean, which returns false for any other text.
        out.writeString(Boolean.toString(isLikable));
        out.writeString(Boolean.toString(isLiked));
        out.writeString(Boolean.toString(isCommentable));
        out.writeString(mUpdateKey);
        out.writeString(mActionCode);
        out.writeInt(mNumLikes);
        out.writeString(mUpdatedFields);
        out.writeInt(mNumComments);
        out.writeParcelable(mCurrentShare, flags);
        out.writeParcelable(mCompany, flags);
        out.writeParcelable(mContactDetails, flags);
        out.writeParcelable(mAppUpdate, flags);
        out.writeParcelable(mRecommendationUpdate, flags);
        out.writeList(mComments);
        out.writeParcelable(mGroup, flags);
        out.writeParcelable(mJobPost, flags);
        out.writeParcelable(mOldPosition, flags);
        out.writeParcelable(mNewPosition, flags);
        out.writeString(mEventType);
        out.writeString(mProductName);
        // A null enum is sent as an empty string, which readFromParcel maps back to null;
        // otherwise the constant name, e.g. COMPANY_JOB_UPDATE, round-trips through valueOf.
        if (mCompanyUpdateSubType == null) {
            out.writeString("");
        } else {
            out.writeString(mCompanyUpdateSubType.name());
        }
        if (mUpdateType == null) {
            out.writeString("");
        } else {
            out.writeString(mUpdateType.name());
        }
    }

    public SnsLiResponseUpdate() {

    }

    /**
     * The no-arg constructor has an empty body, so reading straight away without this() skips
     * nothing.
     */
    private SnsLiResponseUpdate(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads every field in the order writeToParcel wrote it; each Parcelable field whose written
     * value was null comes back null, while the three lists are always new, possibly empty,
     * ArrayLists.
     */
    public void readFromParcel(Parcel in) {
        mVirlUpdate = in.readParcelable(SnsLiResponseUpdate.class.getClassLoader());
        mConnection = in.readParcelable(Person.class.getClassLoader());
        mNewConnections = new ArrayList<Person>();
        in.readList(mNewConnections, Person.class.getClassLoader());
        mCurrentStatus = in.readString();
        mLikes = new ArrayList<Person>();
        in.readList(mLikes, Person.class.getClassLoader());
        mTimeStamp = in.readLong();
        isLikable = Boolean.parseBoolean(in.readString());
        isLiked = Boolean.parseBoolean(in.readString());
        isCommentable = Boolean.parseBoolean(in.readString());
        mUpdateKey = in.readString();
        mActionCode = in.readString();
        mNumLikes = in.readInt();
        mUpdatedFields = in.readString();
        mNumComments = in.readInt();
        mCurrentShare = in.readParcelable(Share.class.getClassLoader());
        mCompany = in.readParcelable(Company.class.getClassLoader());
        mContactDetails = in.readParcelable(ContactDetails.class.getClassLoader());
        mAppUpdate = in.readParcelable(AppUpdates.class.getClassLoader());
        mRecommendationUpdate = in.readParcelable(RecommendationUpdates.class.getClassLoader());
        mComments = new ArrayList<Comment>();
        in.readList(mComments, Comment.class.getClassLoader());
        mGroup = in.readParcelable(SnsLiResponseGroups.class.getClassLoader());
        mJobPost = in.readParcelable(JobPost.class.getClassLoader());
        mOldPosition = in.readParcelable(Position.class.getClassLoader());
        mNewPosition = in.readParcelable(Position.class.getClassLoader());
        mEventType = in.readString();
        mProductName = in.readString();
        String subType = in.readString();
        // Both null and empty map to null so that the empty marker written for a missing sub type
        // never reaches valueOf.
        if (subType == null || subType.isEmpty()) {
            mCompanyUpdateSubType = null;
        } else {
            // valueOf requires the exact constant name and throws IllegalArgumentException for any
            // other text, unlike the forgiving UpdateType.parse.
            mCompanyUpdateSubType = CompanyUpdateSubType.valueOf(subType);
        }
        String updateType = in.readString();
        if (updateType == null || updateType.isEmpty()) {
            mUpdateType = null;
        } else {
            mUpdateType = UpdateType.valueOf(updateType);
        }
    }

    /**
     * Exception to indicate whether the error is due to a private
     * profile or not
     */
    public static class PrivateProfileException extends RuntimeException {

        /**
         * Being a RuntimeException, it can be thrown without a throws clause; the four
         * constructors pass message and cause straight to the superclass.
         */
        public PrivateProfileException() {
        }

        public PrivateProfileException(String message) {
            super(message);
        }

        public PrivateProfileException(Throwable cause) {
            super(cause);
        }

        public PrivateProfileException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
