/*
 * Copies LinkedIn responses that have already been parsed into the app's LinkedIn content-provider
 * tables. It does not fetch anything itself. The profile path runs through updateProfile, which
 * rewrites the user row and then hands each sub-list to its own update method; most of these empty
 * their table before inserting. The feed path runs through insertFeeds, insertProfileFeeds and
 * insertHomeFeeds, which send each update to insertFeed. insertFeed writes the raw update, the
 * rows specific to its type and its comments and likes, then builds a display item and upserts it
 * into the chosen feed table. suspendSync and resumeSync share one flag under this object's
 * monitor, so a sync thread can wait until another thread signals it.
 */
package com.sec.android.app.sns3.sync.sp.linkedin;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiFeedItem;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseConnection;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseContactInfo;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseEducation;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseFollowingInfo;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseGroups;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponsePosition;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseProfile;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseSkills;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.AppUpdates;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.Comment;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.Person;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.RecommendationUpdates;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.Share;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.UpdateType;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdates;

import java.util.ArrayList;
import java.util.List;

/**
 * Every database access goes through the application-wide ContentResolver from SnsApplication, not
 * through mContext. Instances keep no cached rows, so each call reads and writes the provider
 * directly.
 */
public class SnsLiSyncDataMgr {

    /**
     * Log tag used for insert failures and unknown feed update types.
     */
    private static final String TAG = "SNSLinkedIn";
    private Context mContext = null;
    /**
     * Used only to build localized feed titles and messages from string resources with format
     * arguments.
     */
    private Resources mResources = null;
    /**
     * Handshake flag between resumeSync and suspendSync. It is read and written only inside the
     * synchronized methods, so it is always accessed under this object's monitor.
     */
    private boolean mResumed = false;
    public static final String FEEDS_LIMIT = "50";

    /**
     * The resources for feed text come from the given context, while database access uses the
     * application's ContentResolver instead.
     */
    public SnsLiSyncDataMgr(Context context)
    {
        mContext = context;
        mResources = mContext.getResources();
    }

    /**
     * Rewrites the signed-in user's profile data. The user row is replaced first, then the
     * connections, positions, following, skills, contact info, groups and education tables are
     * rewritten in that order. The returned list gathers every URI from every insert in that order
     * and can hold nulls from insertGroup.
     */
    public List<Uri> updateProfile(SnsLiResponseProfile connections){
        List<Uri> resultUriList = new ArrayList<Uri>();
        // The table is emptied before the single insert, so it holds only the latest user row
        // after this call.
        clearTable(SnsLinkedInDB.UserBasicInfo.CONTENT_URI);

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();

        values.put("id", connections.getUserID());
        values.put("date_of_birth", connections.getDateOfBirth());
        values.put("email_address", connections.getEmail());
        values.put("first_name", connections.getFirstName());
        values.put("headline", connections.getHeadline());
        values.put("industry", connections.getIndustry());
        values.put("last_name", connections.getLastName());
        values.put("location", connections.getLocation());
        values.put("location_code", connections.getLocationCountryCode());
        values.put("num_connections", connections.getNumberOfConnections());
        values.put("picture_url", connections.getPictureUrl());
        values.put("public_profile_url", connections.getPublicProfileUrl());
        values.put("formatted_name", connections.getFormattedName());

        resultUriList.add(cr.insert(SnsLinkedInDB.UserBasicInfo.CONTENT_URI, values));

        // Connections are written before positions, and the same connection list is passed on to
        // updatePositions so it can add each connection's positions.
        resultUriList.addAll(updateConnections(connections.getConnections()));
        resultUriList.addAll(updatePositions(connections, connections.getPositions(), connections.getConnections()) );
        resultUriList.addAll(updateFollowing(connections.getFollowing()));
        resultUriList.addAll(updateSkills(connections.getSkills()));
        resultUriList.addAll(updateContactInfo(connections.getContactInfo()));
        resultUriList.addAll(updateGroups(connections.getGroups()));
        resultUriList.addAll(updateEducation(connections.getEducation()));

        return resultUriList;
    }

    /**
     * Replaces the whole Connections table with one row per connection in list order. Rows added
     * later through insertConnection are lost the next time this runs. The location name and
     * country code go into the columns named "name" and "code".
     */
    public List<Uri> updateConnections(List<SnsLiResponseConnection> connections){
        List<Uri> resultBundle = new ArrayList<Uri>();
        clearTable(SnsLinkedInDB.Connections.CONTENT_URI);

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        for (SnsLiResponseConnection connection : connections){
            ContentValues values = new ContentValues();
            values.put("id", connection.getID());
            values.put("first_name", connection.getFirstName());
            values.put("last_name", connection.getLastName());
            values.put("headline", connection.getHeadline());
            values.put("picture_url", connection.getPictureUrl());
            values.put("industry", connection.getIndustry());
            values.put("profile_url", connection.getProfileUrl());
            values.put("name", connection.getLocation());
            values.put("code", connection.getLocationCountryCode());
            resultBundle.add(cr.insert(SnsLinkedInDB.Connections.CONTENT_URI, values));
        }
        return resultBundle;
    }

    /**
     * Replaces the work-info table. It first adds the user's own positions, tagged with the user's
     * id, then the positions of each connection, tagged with that connection's id. Connection
     * positions whose title is null or empty are skipped.
     */
    public List<Uri> updatePositions(SnsLiResponseProfile connections, List<SnsLiResponsePosition> positions, List<SnsLiResponseConnection> subPositionList){
        List<Uri> resultBundle = new ArrayList<Uri>();
        clearTable(SnsLinkedInDB.USerWorkInfo.CONTENT_URI);

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        // One ContentValues object is reused for every row. Each put overwrites the same key from
        // the previous row, so each insert carries the current position's values.
        ContentValues values = new ContentValues();
        for (SnsLiResponsePosition position : positions){
            values.put("position_id", position.getPositionId());
            values.put("company_id", position.getCompanyID());
            values.put("title", position.getTitle());
            values.put("summary", position.getSummary());
            values.put("startMonth", position.getStartMonth());
            values.put("startYear", position.getStartYear());

            values.put("endMONTH", position.getEndMonth());
            values.put("endtYear", position.getEndYear());
            values.put("isCurrent", position.getIsCurrent());
            values.put("company_name", position.getCompanyName());
            values.put("company_type", position.getCompanyType());
            values.put("company_size", position.getCompanySize());
            values.put("industry", position.getIndustry());
            values.put("person_id", connections.getUserID());

            resultBundle.add(cr.insert(SnsLinkedInDB.USerWorkInfo.CONTENT_URI, values));
        }

        // The reused values are cleared between the two loops. The second loop never writes
        // endMONTH, endtYear or industry, so without this clear the user's last position would
        // leak those values into every connection's row.
        values.clear();
        for (SnsLiResponseConnection subposition : subPositionList)
        {
            for (SnsLiResponsePosition position : subposition.getPositions())
            {
                if ((position.getTitle() != null) && (!position.getTitle().isEmpty())) {
                    values.put("position_id", position.getPositionId());
                    values.put("company_id", position.getCompanyID());
                    values.put("title", position.getTitle());
                    values.put("summary", position.getSummary());
                    values.put("startMonth", position.getStartMonth());
                    values.put("startYear", position.getStartYear());

                    values.put("isCurrent", position.getIsCurrent());
                    values.put("company_size", position.getCompanySize());
                    values.put("company_type", position.getCompanyType());
                    values.put("company_name", position.getCompanyName());
                    values.put("industry", position.getIndustry());
                    values.put("person_id", subposition.getID());

                    resultBundle.add(cr.insert(SnsLinkedInDB.USerWorkInfo.CONTENT_URI, values));
                }

            }
        }
        return resultBundle;
    }

    /**
     * A null list leaves the group table untouched and returns an empty list. A non-null list,
     * even an empty one, clears the table before inserting.
     */
    public List<Uri> updateGroups(List<SnsLiResponseGroups> groups){
        List<Uri> resultBundle = new ArrayList<Uri>();
        if (groups != null){
            clearTable(SnsLinkedInDB.GroupInfo.CONTENT_URI);

            for (SnsLiResponseGroups group : groups){
                // insertGroup returns null for a null group, for one already stored, or when its
                // insert fails, so the result can hold nulls.
                resultBundle.add(insertGroup(group));
            }
        }
        return resultBundle;
    }

    /**
     * Inserts a group only when no row with the same group_id exists, and returns the new URI or
     * null. A SQLiteException from the insert is logged and swallowed, so one bad group does not
     * stop the loop in updateGroups.
     */
    public Uri insertGroup(SnsLiResponseGroups group){
        Uri uri = null;
        if (group != null){
            ContentResolver cr = SnsApplication.getInstance().getContentResolver();
            // Only the group_id column is requested because this query only checks whether a
            // matching row exists.
            Cursor result = cr.query(SnsLinkedInDB.GroupInfo.CONTENT_URI
                    , new String[] {
                        "group_id"
                    }
                    , "group_id=?"
                    , new String[] { group.getGroupId() }
                    , null);
            try {
                // Only insert groups that are not stored yet
                if (result == null || !result.moveToFirst()) {
                    ContentValues values = new ContentValues();

                    values.put("group_key", group.getGroupKey());
                    values.put("group_id", group.getGroupId());
                    values.put("group_name", group.getGroupName());
                    values.put("membership_state", group.getMembershipCode());

                    try {
                        uri = cr.insert(SnsLinkedInDB.GroupInfo.CONTENT_URI, values);
                    } catch (SQLiteException e) {
                        Log.w(TAG, "Error inserting " + group + ": " + e);
                    }
                }
            } finally {
                // The cursor is closed in finally so it is released whether or not the insert ran
                // or threw.
                if (result != null) {
                    result.close();
                }
            }
        }
        return uri;
    }

    /**
     * A null list leaves the education table untouched, while a non-null list replaces it. As in
     * updatePositions, one ContentValues object is reused and overwritten for each entry.
     */
    public List<Uri> updateEducation(List<SnsLiResponseEducation> educationList){
        List<Uri> resultBundle = new ArrayList<Uri>();

        if (educationList != null){
            clearTable(SnsLinkedInDB.Education.CONTENT_URI);

            ContentResolver cr = SnsApplication.getInstance().getContentResolver();
            ContentValues values = new ContentValues();
            for (SnsLiResponseEducation educationItem : educationList){
                values.put("degree_of_education", educationItem.getEducationDegree());
                values.put("end_date_year", educationItem.getEducationEnd_Date_Year());
                values.put("education_id", educationItem.getEducationId());
                values.put("school_name", educationItem.getEducationSchool_Name());
                values.put("start_date_year", educationItem.getEducationStart_Date_Year());
                values.put("field_of_study", educationItem.getField_Of_Study());
                resultBundle.add(cr.insert(SnsLinkedInDB.Education.CONTENT_URI, values));
            }

        }

        return resultBundle;
    }

    /**
     * Always clears the skills table first, so an empty list leaves it empty. One row is inserted
     * per skill, and one URI is returned per skill.
     */
    public List<Uri> updateSkills(List<SnsLiResponseSkills> skills){
        List<Uri> resultBundle = new ArrayList<Uri>();
        clearTable(SnsLinkedInDB.SkillsInfo.CONTENT_URI);

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();

        for (SnsLiResponseSkills skill : skills){
            values.put("skill_id", skill.getSkillID());
            values.put("skill_name", skill.getSkillName());
            resultBundle.add(cr.insert(SnsLinkedInDB.SkillsInfo.CONTENT_URI, values));
        }
        return resultBundle;
    }

    /**
     * Always replaces the contact-info table with one row per entry, each holding its type,
     * subtype and value.
     */
    public List<Uri> updateContactInfo(List<SnsLiResponseContactInfo> contactinfoList){
        List<Uri> resultBundle = new ArrayList<Uri>();
        clearTable(SnsLinkedInDB.ContactInfo.CONTENT_URI);

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();
        for (SnsLiResponseContactInfo contact : contactinfoList){
            values.put("contact_type", contact.getInfoType());
            values.put("contact_subtype", contact.getSubType());
            values.put("contact_value", contact.getValue());
            resultBundle.add(cr.insert(SnsLinkedInDB.ContactInfo.CONTENT_URI, values));
        }
        return resultBundle;
    }

    /**
     * Always replaces the following table with one row per followed item, holding its id, name and
     * following type.
     */
    public List<Uri> updateFollowing(List<SnsLiResponseFollowingInfo> followingList){
        List<Uri> resultBundle = new ArrayList<Uri>();
        clearTable(SnsLinkedInDB.FollowingList.CONTENT_URI);

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();

        for (SnsLiResponseFollowingInfo following : followingList){
            values.put("following_id", following.getId());
            values.put("following_name", following.getName());
            values.put("following_type", following.getFollowingType());
            resultBundle.add(cr.insert(SnsLinkedInDB.FollowingList.CONTENT_URI, values));
        }
        return resultBundle;
    }

    /**
     * Deletes every row of the given table, because the selection and its arguments are both null.
     */
    private void clearTable(Uri table){
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        cr.delete(table, null, null);
    }

    /**
     * Blocks the calling thread on this object's monitor until resumeSync is called, or returns at
     * once if it was called since the last wait. An interrupt ends the wait early; the stack trace
     * is printed and the method returns normally.
     */
    public synchronized void suspendSync(){
        try {
            while (!mResumed)
                wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The flag is reset after the wait so each resumeSync lets exactly one later suspendSync
        // through. It is also reset when an interrupt ends the wait early.
        mResumed = false;
    }

    /**
     * The flag is set before notify, so a resume that comes before the matching suspendSync is not
     * lost. That later suspend returns at once. notify wakes at most one waiting thread.
     */
    public synchronized void resumeSync(){
        mResumed = true;
        notify();
    }

    /**
     * Returns the newest timestamp stored in the given table. The fallback is the time one week
     * ago: 7 * 24 * 3600000 = 604,800,000 ms, which still fits in int arithmetic.
     */
    public long getLastUpdateTimeStamp(Uri table)
    {
        long timestamp = System.currentTimeMillis() - (7 * 24 * 3600000);
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        Cursor result = cr.query(table
                , new String[] { "max(timestamp)"}
                , null
                , null
                , null);

        if (result != null) {
            // If the cursor has a first row, its value replaces the one-week default whatever it
            // holds. The default survives only when the query returns null or no row.
            if (result.moveToFirst()) {
                timestamp = result.getLong(0);
            }
            result.close();
        }

        return timestamp;

    }

    /**
     * Adds each parsed update to the general feed table. The updates come from the values of the
     * response's mUpdates map, so their order follows that map. A null response is ignored.
     */
    public void insertFeeds(SnsLiResponseUpdates updates){

        if (updates != null){
            for (SnsLiResponseUpdate update : updates.mUpdates.values()){
                insertFeed(update, SnsLinkedInDB.FeedList.CONTENT_URI);
            }
        }
    }

    /**
     * Same as insertFeeds, but the display rows go to the profile feed table.
     */
    public void insertProfileFeeds(SnsLiResponseUpdates updates){

        if (updates != null){
            for (SnsLiResponseUpdate update : updates.mUpdates.values()){
                insertFeed(update, SnsLinkedInDB.ProfileFeedList.CONTENT_URI);
            }
        }
    }

    /**
     * Same as insertFeeds, but the display rows go to the home feed table.
     */
    public void insertHomeFeeds(SnsLiResponseUpdates updates){

        if (updates != null){
            for (SnsLiResponseUpdate update : updates.mUpdates.values()){
                insertFeed(update, SnsLinkedInDB.HomeFeedList.CONTENT_URI);
            }
        }
    }

    /**
     * Stores one update and its display row in the given feed table. Updates of type CONN skip the
     * duplicate check. Any other type is dropped entirely when its update_key already exists in
     * that table. That check is against the feed table only, so the same update can still be
     * written to Updates again for a different feed table.
     */
    private void insertFeed (SnsLiResponseUpdate update, Uri table)
    {
        if ((update.mUpdateType == UpdateType.CONN) || !isDuplicate(update, table)){
            ContentResolver cr = SnsApplication.getInstance().getContentResolver();

            ContentValues updateValues = new ContentValues();

            updateValues.put("action_code", update.mActionCode);
            updateValues.put("current_status", update.mCurrentStatus);
            updateValues.put("is_commentable", update.isCommentable);
            updateValues.put("is_likable", update.isLikable);
            updateValues.put("is_liked", update.isLiked);
            updateValues.put("number_of_likes", update.mNumLikes);
            if (update.mConnection != null)
            {
                updateValues.put("person_id", update.mConnection.mId);
            }
            updateValues.put("timestamp", update.mTimeStamp);
            updateValues.put("update_key", update.mUpdateKey);
            updateValues.put("updated_fields", update.mUpdatedFields);
            updateValues.put("update_type", update.mUpdateType.toString());

            // The raw update row goes into Updates before any type-specific rows, which refer to
            // it through the same update key.
            cr.insert(SnsLinkedInDB.Updates.CONTENT_URI, updateValues);

            // The display item starts with the key, type and timestamp, plus the poster taken from
            // mConnection when present. Branches below may replace the poster, as CMPY does with
            // the company.
            SnsLiFeedItem feed = new SnsLiFeedItem();
            feed.setUpdateKey(update.mUpdateKey);
            feed.setUpdateType(update.mUpdateType);
            feed.setTimestamp(update.mTimeStamp);
            if (update.mConnection != null)
            {
                feed.setFromId(update.mConnection.mId);
                feed.setFromName(update.mConnection.getFormattedName());
                feed.setFromIconUrl(update.mConnection.mPictureUrl);
            }

            switch(update.mUpdateType){
                case SHAR:
                    // The share row is written first, and it also registers a non-null author as a
                    // degree-2 connection.
                    insertShare(update.mCurrentShare, update.mUpdateKey);
                    // The plain share title is used when the share has no author or the connection
                    // is also the share's author. Otherwise the title names both the sharer and the author.
                    if (update.mCurrentShare.mAuthor == null || (update.mConnection != null && update.mConnection.mId.equals(update.mCurrentShare.mAuthor.mId))){
                        feed.setTitle(mResources.getString(R.string.title_shar, feed.getFromName()));
                    }
                    else {
                        feed.setTitle(mResources.getString(R.string.title_shar_other, feed.getFromName(), update.mCurrentShare.mAuthor.getFormattedName()));
                    }
                    feed.setMessage(update.mCurrentShare.mTitle);
                    feed.setSubmittedUrl(update.mCurrentShare.mSubmittedUrl);
                    feed.setThumbnailUrl(update.mCurrentShare.mThumbnailUrl);
                    feed.setComment(update.mCurrentShare.mComment);
                    break;
                case STAT:
                    feed.setTitle(mResources.getString(R.string.title_stat));
                    break;
                case CMPY:
                    // Collects one CompanyUpdates row for any subtype. Each subtype case adds its
                    // own columns, and the single insert after this inner switch writes the row.
                    ContentValues cmpyValues = new ContentValues();
                    cmpyValues.put("update_key", update.mUpdateKey);
                    cmpyValues.put("company_id", update.mCompany.mCompanyId);
                    cmpyValues.put("company_name", update.mCompany.mCompanyName);
                    cmpyValues.put("update_sub_type", update.mCompanyUpdateSubType.toString());

                    // Company updates show the company as the poster, replacing any connection set
                    // above. The numeric id is turned into a string by concatenating it with an
                    // empty string.
                    feed.setFromId(update.mCompany.mCompanyId+"");
                    feed.setFromName(update.mCompany.mCompanyName);

                    switch(update.mCompanyUpdateSubType){
                        case COMPANY_STATUS_UPDATE:
                            // Status updates are stored like shares. The share id links the
                            // company row to the ShareUpdates row written by insertShare.
                            insertShare(update.mCurrentShare, update.mUpdateKey);
                            cmpyValues.put("share_id", update.mCurrentShare.mId);
                            feed.setTitle(mResources.getString(R.string.title_shar, feed.getFromName()));
                            feed.setMessage(update.mCurrentShare.mTitle);
                            feed.setSubmittedUrl(update.mCurrentShare.mSubmittedUrl);
                            feed.setComment(update.mCurrentShare.mComment);
                            break;
                        case COMPANY_JOB_UPDATE:
                            insertJob(update.mJobPost, update.mUpdateKey);
                            cmpyValues.put("job_id", update.mJobPost.mJobId);
                            feed.setTitle(mResources.getString(R.string.title_jobp, feed.getFromName()));
                            feed.setMessage(mResources.getString(R.string.job_description, update.mJobPost.mPosition, update.mJobPost.mCompanyName));
                            feed.setSubmittedUrl(update.mJobPost.mJobUrl);
                            break;
                        case COMPANY_PROFILE_UPDATE:
                            if (update.mConnection != null){
                                cmpyValues.put("person_id", update.mConnection.mId);
                                feed.setTitle(mResources.getString(R.string.title_cprof, feed.getFromName(), update.mConnection.getFormattedName()));
                            }
                            feed.setMessage("updated fields "+update.mUpdatedFields);
                            break;
                        // Position changes store both the old and the new title and company, but
                        // only the new position appears in the message.
                        case COMPANY_PERSON_UPDATE:
                            cmpyValues.put("old_position_title", update.mOldPosition.mTitle);
                            cmpyValues.put("old_position_company", update.mOldPosition.mCompany);
                            cmpyValues.put("new_position_title", update.mNewPosition.mTitle);
                            cmpyValues.put("new_position_company", update.mNewPosition.mCompany);
                            feed.setTitle(mResources.getString(R.string.title_cmpy_person, feed.getFromName()));
                            feed.setMessage(mResources.getString(R.string.job_description, update.mNewPosition.mTitle, update.mNewPosition.mCompany));
                            break;
                        case COMPANY_PRODUCT_UPDATE:
                            feed.setTitle(mResources.getString(R.string.title_cmpy_product, feed.getFromName()));
                            feed.setMessage(update.mProductName);
                            break;
                    }
                    cr.insert(SnsLinkedInDB.CompanyUpdates.CONTENT_URI, cmpyValues);
                    break;
                case CONN :
                    // Each new connection is stored as a degree-1 connection when not already
                    // present, and is linked to this update's key in ConnectionUpdates.
                    int i = 0;
                    for (Person connection : update.mNewConnections)
                    {
                        insertConnection(connection);
                        ContentValues connectionUpdateValues = new ContentValues();
                        connectionUpdateValues.put("connection_update_key", update.mUpdateKey);
                        connectionUpdateValues.put("new_connection_id", connection.mId);
                        cr.insert(SnsLinkedInDB.ConnectionUpdates.CONTENT_URI, connectionUpdateValues);
                    }
                    // With more than one new connection, the title carries the count and the
                    // message joins the names. For three names A, B and C: i=0 appends "A,", i=1
                    // appends "B and ", and i=2 appends "C", which gives "A,B and C". For two
                    // names this gives "A and B". The "and" comes from resources.
                    if (update.mNewConnections.size() > 1){
                        feed.setTitle(mResources.getString(R.string.title_conn_multiple, feed.getFromName(), update.mNewConnections.size()));
                        StringBuilder connNames = new StringBuilder();
                        i = 0;
                        for (Person conn : update.mNewConnections)
                        {
                            connNames.append(conn.getFormattedName());
                            if (i < (update.mNewConnections.size()-2))
                            {
                                connNames.append(",");
                            }
                            else if (i == (update.mNewConnections.size()-2))
                            {
                                connNames.append(" ").append(mResources.getString(R.string.and)).append(" ");
                            }
                            i++;
                        }
                        // message lists all new connection names, separated by "," and the "and" string before the last one
                        feed.setMessage(connNames.toString());
                    }
                    else {
                        // Exactly one new connection puts that person's name in the title. This
                        // branch reads element 0, so it expects the list to be non-empty.
                        feed.setTitle(mResources.getString(R.string.title_conn, feed.getFromName(), update.mNewConnections.get(0).getFormattedName()));
                        //message should be empty
                    }
                    break;
                case NCON :
                    // insertConnection ignores a null person, so the null check is needed only for
                    // the title.
                    insertConnection(update.mConnection, 1);
                    if (update.mConnection != null){
                        feed.setTitle(mResources.getString(R.string.title_ncon, update.mConnection.getFormattedName()));
                    }
                    break;
                case JGRP :
                    // The group row is added only if missing, but a GroupUpdates row linking the
                    // group to this update key is inserted every time.
                    insertGroup(update.mGroup);
                    ContentValues groupUpdateValues = new ContentValues();
                    groupUpdateValues.put("group_id", update.mGroup.getGroupId());
                    groupUpdateValues.put("group_name", update.mGroup.getGroupName());
                    groupUpdateValues.put("group_update_KEY", update.mUpdateKey);
                    cr.insert(SnsLinkedInDB.GroupUpdates.CONTENT_URI, groupUpdateValues);
                    feed.setTitle(mResources.getString(R.string.title_jgrp, feed.getFromName(), update.mGroup.getGroupName()));
                    break;
                case VIRL :
                    // A viral update is another member acting on an original post. Its row links
                    // this update's key to the original post's key.
                    ContentValues viralValues = new ContentValues();
                    viralValues.put("update_key", update.mUpdateKey);
                    viralValues.put("original_post_update_key", update.mVirlUpdate.mUpdateKey);
                    cr.insert(SnsLinkedInDB.ViralUpdates.CONTENT_URI, viralValues);
                    String updateString = null;
                    // The outer string is chosen by action code: "like" (any case) selects the
                    // liked template and anything else the comment template. The inner switch
                    // fills updateString, which describes the original post for that template.
                    int actionCodeResourceId = R.string.comment;
                    if ("like".equalsIgnoreCase(update.mActionCode))
                    {
                        actionCodeResourceId = R.string.liked;
                    }
                    switch (update.mVirlUpdate.mUpdateType)
                    {
                        case SHAR:
                            if (update.mVirlUpdate.mConnection != null)
                            {
                                updateString = mResources.getString(R.string.post_other, update.mVirlUpdate.mConnection.getFormattedName());
                            }
                            feed.setMessage(update.mVirlUpdate.mCurrentShare.mTitle);
                            feed.setSubmittedUrl(update.mVirlUpdate.mCurrentShare.mSubmittedUrl);
                            feed.setComment(update.mVirlUpdate.mCurrentShare.mComment);
                            break;
                        case STAT:
                            if (update.mVirlUpdate.mConnection != null)
                            {
                                updateString = mResources.getString(R.string.status_other, update.mVirlUpdate.mConnection.getFormattedName());
                            }
                            feed.setMessage(update.mVirlUpdate.mCurrentStatus);
                            break;
                        case CMPY:
                            switch(update.mVirlUpdate.mCompanyUpdateSubType){
                                case COMPANY_STATUS_UPDATE:
                                    updateString = mResources.getString(R.string.status_other, update.mVirlUpdate.mCompany.mCompanyName);
                                    feed.setMessage(update.mVirlUpdate.mCurrentShare.mTitle);
                                    feed.setSubmittedUrl(update.mVirlUpdate.mCurrentShare.mSubmittedUrl);
                                    feed.setComment(update.mVirlUpdate.mCurrentShare.mComment);
                                    break;
                                case COMPANY_JOB_UPDATE:
                                    updateString = mResources.getString(R.string.job_post_other, update.mVirlUpdate.mCompany.mCompanyName);
                                    feed.setMessage(mResources.getString(R.string.job_description, update.mVirlUpdate.mJobPost.mPosition, update.mVirlUpdate.mJobPost.mCompanyName));
                                    feed.setSubmittedUrl(update.mVirlUpdate.mJobPost.mJobUrl);
                                    break;
                                case COMPANY_PROFILE_UPDATE:
                                    updateString = mResources.getString(R.string.prof_post_other, update.mVirlUpdate.mCompany.mCompanyName);
                                    feed.setMessage("updated fields "+update.mVirlUpdate.mUpdatedFields);
                                    break;
                                case COMPANY_PERSON_UPDATE:
                                    updateString = mResources.getString(R.string.title_cmpy_new_position, update.mVirlUpdate.mConnection.getFormattedName());
                                    feed.setMessage(mResources.getString(R.string.job_description, update.mVirlUpdate.mNewPosition.mTitle, update.mVirlUpdate.mNewPosition.mCompany));
                                    break;
                            }
                            break;
                        // Original posts of any other type are described by the generic post
                        // string.
                        default: 
                            updateString = mResources.getString(R.string.post);
                    }
                    // Worked case: a like on a shared post gives the liked template filled with
                    // the poster's name and the post_other text naming the original sharer.
                    feed.setTitle(mResources.getString(actionCodeResourceId, feed.getFromName(), updateString));
                    break;
                // PRFX and PROF build the same title, and both show the updated-fields text as the
                // message when it is present.
                case PRFX :
                    feed.setTitle(mResources.getString(R.string.title_prof, feed.getFromName()));
                    if (update.mUpdatedFields != null){
                        feed.setMessage(update.mUpdatedFields);
                    }
                    break;
                case APPM:
                    // App updates store an AppInfo row, and the app's activity text is used as the
                    // title as it is.
                    insertApps(update.mAppUpdate, update.mUpdateKey);
                    feed.setTitle(update.mAppUpdate.mActivityBody);
                    break;
                case PREC :
                    // A recommender, when present, takes precedence. Otherwise the recommendee is
                    // used. Either way the person is stored as a degree-2 connection, and
                    // insertRecommendation makes the same choice for its id column.
                    if (update.mRecommendationUpdate.mRecommender != null){
                        insertConnection(update.mRecommendationUpdate.mRecommender, 2);
                        feed.setTitle(mResources.getString(R.string.title_prec_recommender, feed.getFromName(), update.mRecommendationUpdate.mRecommender.getFormattedName()));
                    }
                    else {
                        insertConnection(update.mRecommendationUpdate.mRecommedee, 2);
                        feed.setTitle(mResources.getString(R.string.title_prec_recommendee, feed.getFromName(), update.mRecommendationUpdate.mRecommedee.getFormattedName()));
                    }
                    insertRecommendation(update.mRecommendationUpdate, update.mUpdateKey);
                    break;
                case PROF :
                    feed.setTitle(mResources.getString(R.string.title_prof, feed.getFromName()));
                    if (update.mUpdatedFields != null){
                        feed.setMessage(update.mUpdatedFields);
                    }
                    break;
                case PICU :
                    feed.setTitle(mResources.getString(R.string.profile_picture, feed.getFromName()));
                    break;
                // Uses the same title template as NCON.
                case CCEM:
                    if (update.mConnection != null){
                        feed.setTitle(mResources.getString(R.string.title_ncon, update.mConnection.getFormattedName()));
                    }
                    break;
                case JOBP :
                    feed.setTitle(mResources.getString(R.string.title_jobp, feed.getFromName()));
                    feed.setMessage(mResources.getString(R.string.job_description, update.mJobPost.mPosition, update.mJobPost.mCompanyName));
                    feed.setSubmittedUrl(update.mJobPost.mJobUrl);
                    break;
                // The title is the raw action code followed by the company name, with no localized
                // template.
                case MSFC :
                    feed.setTitle(update.mActionCode+" "+ update.mCompany.mCompanyName);
                    break;
                default :
                    // Unknown types are only logged. The display row is still written below with
                    // whatever fields were set before this switch.
                    Log.e(TAG, "[SnsLiSyncDataMgr] insertFeed Invalid update type: "+update.mUpdateType);
                break;
            }

            // Comments are stored only for commentable updates with at least one comment. Likes
            // are stored only when the update is likable, the like count is above zero and the
            // list is present.
            if (update.isCommentable && update.mComments != null && update.mComments.size() > 0){
                insertComments(update.mComments, update.mUpdateKey);
            }
            if (update.isLikable && update.mNumLikes > 0 && update.mLikes != null)
            {
                insertLikes(update.mLikes, update.mUpdateKey);
            }
            // The display row is written last, after all the rows it summarizes.
            insertFeed(feed, table);

        }
    }

    /**
     * Reports whether the table already has a row with this update_key. The finally block closes
     * the cursor after either return.
     */
    private boolean isDuplicate(SnsLiResponseUpdate update, Uri table)
    {
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        String selection = "update_key = ?";
        String[] selectionArgs = { update.mUpdateKey };
        Cursor result = null;
        try {
            result = cr.query(table, null, selection, selectionArgs, null);
            if (result == null || !result.moveToFirst()) {
                return false;
            }
            else {
                return true;
            }

        } finally {
            if (result != null) {
                result.close();
            }
        }

    }

    /**
     * Upserts the display row keyed by update_key. It tries an update first and inserts only when
     * no row matched, so a repeated key replaces the stored row instead of adding another. A null
     * item is ignored.
     */
    private void insertFeed (SnsLiFeedItem feed, Uri table)
    {
        if (feed != null)
        {
            ContentValues feedValues = new ContentValues();

            feedValues.put("comment", feed.getComment());
            feedValues.put("from_id", feed.getFromId());
            feedValues.put("from_name", feed.getFromName());
            feedValues.put("from_icon_url", feed.getFromIconUrl());
            feedValues.put("message", feed.getMessage());
            feedValues.put("thumbnail_url", feed.getThumbnailUrl());
            feedValues.put("submitted_url", feed.getSubmittedUrl());
            feedValues.put("title", feed.getTitle());
            feedValues.put("timestamp", feed.getTimestamp());
            // The update type is converted to text with toString, so the item must carry a
            // non-null type.
            feedValues.put("update_type", feed.getUpdateType().toString());
            feedValues.put("update_key", feed.getUpdateKey());
            ContentResolver cr = SnsApplication.getInstance().getContentResolver();
            int updateResult = cr.update(table, feedValues, "update_key=?", new String[] { feed.getUpdateKey() });
            if (updateResult == 0)
            {
                cr.insert(table, feedValues);
            }

        }
    }

    /**
     * Stores the job post in JobInfo, linked to the update through jobs_update_key.
     */
    private void insertJob(SnsLiResponseUpdate.JobPost jobPost, String updateKey)
    {
        ContentValues jobValues = new ContentValues();
        jobValues.put("job_id", jobPost.mJobId);
        jobValues.put("company", jobPost.mCompanyName);
        jobValues.put("position", jobPost.mPosition);
        jobValues.put("job_url", jobPost.mJobUrl);
        jobValues.put("jobs_update_key", updateKey);
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        cr.insert(SnsLinkedInDB.JobInfo.CONTENT_URI, jobValues);
    }

    /**
     * Stores a person as a first-degree connection unless the id is already present.
     */
    private void insertConnection(Person connection)
    {
        insertConnection(connection, 1);
    }

    /**
     * Inserts the person only when no Connections row has the same id. An existing row keeps its
     * stored degree: someone already saved with degree 1 stays at degree 1 when later seen as a
     * share author with degree 2. A null person does nothing.
     */
    private void insertConnection(Person person, int degree)
    {
        if (person != null)
        {
            ContentResolver cr = SnsApplication.getInstance().getContentResolver();
            Cursor result = cr.query(SnsLinkedInDB.Connections.CONTENT_URI
                    , new String[] {
                        "id"
                    }
                    , "id=?"
                    , new String[] { person.mId }
                    , null);
            try {
                if (result == null || !result.moveToFirst())
                {
                    ContentValues connectionValues = new ContentValues();
                    connectionValues.put("degree", degree);
                    connectionValues.put("first_name", person.mFirstName);
                    connectionValues.put("last_name", person.mLastName);
                    connectionValues.put("headline", person.mHeadline);
                    connectionValues.put("id", person.mId);
                    connectionValues.put("picture_url", person.mPictureUrl);
                    connectionValues.put("profile_url", person.mPublicProfileUrl);
                    cr.insert(SnsLinkedInDB.Connections.CONTENT_URI, connectionValues);
                }
            } finally {
                if (result != null) {
                    result.close();
                }
            }
        }
    }

    /**
     * Writes one ShareUpdates row for the update key. A non-null author is first added as a
     * degree-2 connection and linked through author_person_id. Without an author, that column is
     * left out.
     */
    private void insertShare(Share mCurrentShare, String mUpdateKey) {
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues shareValues = new ContentValues();
        if (mCurrentShare.mAuthor != null)
        {
            insertConnection(mCurrentShare.mAuthor, 2);
            shareValues.put("author_person_id", mCurrentShare.mAuthor.mId);
        }
        shareValues.put("comment", mCurrentShare.mComment);
        shareValues.put("current_share_id", mCurrentShare.mId);
        shareValues.put("share_update_key", mUpdateKey);
        shareValues.put("source_app", mCurrentShare.mSourceApplication);
        shareValues.put("source_name", mCurrentShare.mSourceSPName);
        shareValues.put("submitted_url", mCurrentShare.mSubmittedUrl);
        shareValues.put("title", mCurrentShare.mTitle);
        shareValues.put("visibility", mCurrentShare.mVisiblity);
        shareValues.put("time_stamp", mCurrentShare.mTimeStamp);
        cr.insert(SnsLinkedInDB.ShareUpdates.CONTENT_URI, shareValues);
    }

    /**
     * Inserts one Likes row per liking person, each linked to the update key. Only the person id
     * is kept here.
     */
    private void insertLikes(List<Person> likes, String mUpdateKey) {
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        for (Person like : likes){
            ContentValues likesValues = new ContentValues();
            likesValues.put("like_update_key", mUpdateKey);
            likesValues.put("person_id", like.mId);
            cr.insert(SnsLinkedInDB.Likes.CONTENT_URI, likesValues);
        }
    }

    /**
     * Inserts one Comments row per comment, keyed by the update key. It keeps each comment's id,
     * commenter id, sequence number, text and timestamp.
     */
    private void insertComments(List<Comment> mComments, String mUpdateKey) {
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        for (Comment comment : mComments
        ){
            ContentValues commentValues = new ContentValues();
            commentValues.put("comment_update_key", mUpdateKey);
            commentValues.put("comment_id", comment.mId);
            commentValues.put("comment_person_id", comment.mCommentor.mId);
            commentValues.put("comment_sequence_number", comment.mSequenceNumber);
            commentValues.put("comment_text", comment.mCommentText);
            commentValues.put("comment_stime_stamp", comment.mTimeStamp);
            cr.insert(SnsLinkedInDB.Comments.CONTENT_URI, commentValues);
        }
    }

    /**
     * Adds profile data found in feed updates without clearing any table. CONN updates add missing
     * connections at degree 1, JGRP updates add missing groups, and every other type is ignored.
     * Unlike insertFeeds, this expects a non-null response.
     */
    public void updateProfile(SnsLiResponseUpdates updates){
        for (SnsLiResponseUpdate update : updates.mUpdates.values()){
            switch(update.mUpdateType)
            {
                case CONN :
                    for (Person person : update.mNewConnections){
                        insertConnection(person);
                    }
                    break;
                case JGRP :
                    insertGroup(update.mGroup);
                    break;
            }
        }
    }

    /**
     * Stores the app id and activity text in AppInfo, keyed by the update key.
     */
    private void insertApps(AppUpdates mAppUpdates, String mUpdateKey) {

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues appUpdateValues = new ContentValues();
        appUpdateValues.put("apps_update_key",mUpdateKey );
        appUpdateValues.put("app_id", mAppUpdates.mAppId);
        appUpdateValues.put("activity_body", mAppUpdates.mActivityBody);
        cr.insert(SnsLinkedInDB.AppInfo.CONTENT_URI, appUpdateValues);

    }

    /**
     * Writes one RecommendationInfo row. The recommender's id goes into recommender_id when
     * present. Otherwise the recommendee's id goes into recommendee_id, matching the choice made
     * in the PREC branch of insertFeed.
     */
    private void insertRecommendation(RecommendationUpdates mRecommendationupdates, String mUpdateKey) {

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues recommendationUpdateValues = new ContentValues();
        recommendationUpdateValues.put("recommendation_update_key",mUpdateKey );
        recommendationUpdateValues.put("recommendation_id", mRecommendationupdates.mRecommendationId);
        recommendationUpdateValues.put("recommendation_type", mRecommendationupdates.mRecommendationType);
        recommendationUpdateValues.put("recommendation_url", mRecommendationupdates.mRecommondedUrl);
        if (mRecommendationupdates.mRecommender != null)
        {
            recommendationUpdateValues.put("recommender_id", mRecommendationupdates.mRecommender.mId);
        }
        else {
            recommendationUpdateValues.put("recommendee_id", mRecommendationupdates.mRecommedee.mId);
        }
        cr.insert(SnsLinkedInDB.RecommendationInfo.CONTENT_URI, recommendationUpdateValues);

    }
}
