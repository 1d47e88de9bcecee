/*
 * Rebuilds a merged life timeline. It empties the SnsLifeDB timeline table, then sends one feed or
 * timeline command per social service, and as each command answers it copies that service's cached
 * rows into the timeline table under a shared set of columns. Chinese models get Qzone and Sina
 * Weibo commands; other models get Facebook, Twitter, Google+, Foursquare, Instagram and LinkedIn
 * ones. Every callback posts MSG_CHECK_RESPOND_COUNT to mMainHandler, whether or not its command
 * succeeded, and the handler counts these answers in mRespondCount. When the count reaches
 * SnsUtil.mAvailableSPCount, checkRespondCount marks this command successful and sends it, so
 * respond() reports to this command's own callback.
 */
package com.sec.android.app.sns3.agent.life.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetFeed;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.agent.sp.foursquare.command.SnsFsCmdGetProfileFeed;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.agent.sp.googleplus.command.SnsGpCmdGetProfileFeed;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.agent.sp.instagram.command.SnsInCmdGetProfileFeed;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.agent.sp.linkedin.command.SnsLiCmdGetProfileFeeds;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.agent.sp.qzone.command.SnsQzCmdGetUserTimeline;
import com.sec.android.app.sns3.agent.sp.qzone.db.SnsQzoneDB;
import com.sec.android.app.sns3.agent.sp.sinaweibo.command.SnsSwCmdGetUserTimeline;
import com.sec.android.app.sns3.agent.sp.sinaweibo.db.SnsSinaweiboDB;
import com.sec.android.app.sns3.agent.sp.twitter.command.SnsTwCmdGetUserTimeline;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

/**
 * The command's own unit carries no request. All network work happens in sub-commands started from
 * the constructor, and this command only completes when checkRespondCount decides that enough
 * services have answered.
 */
public class SnsLifeCmdGetFeed extends AbstractSnsCommand {
    /**
     * Passed to all eight sub-commands. The constructor must assign it before calling
     * loadSnsLifeCmdGetFeed, because that method reads this field rather than its parameter.
     */
    private SnsSvcMgr mSvcMgr;
    /**
     * Handed to the base class and to every sub-command except the LinkedIn one, which gets the
     * command manager handle from the application instead.
     */
    private Handler mCmdHandler;
    /**
     * Counts service callbacks since the last completion. It is changed only in mMainHandler's
     * handleMessage and in checkRespondCount, which runs from there, so every change happens on
     * that handler's thread. It drops back to 0 once the threshold is met.
     */
    private int mRespondCount = 0;
    /**
     * The only message code mMainHandler acts on. Each of the eight callbacks posts it exactly
     * once per answer.
     */
    protected static final int MSG_CHECK_RESPOND_COUNT = 1;

    /**
     * The order matters. Sub-commands are sent from inside this constructor, so their callbacks
     * can start arriving as soon as loadSnsLifeCmdGetFeed has sent them, before the constructor
     * even returns.
     */
    public SnsLifeCmdGetFeed(SnsSvcMgr svcMgr, Handler cmdHandler) {
        super(cmdHandler);
        // Both fields are set before the load call, because that method builds every sub-command
        // from these fields.
        mSvcMgr = svcMgr;
        mCmdHandler = cmdHandler;
        // The unit is created with no request of its own and is only added after all sub-commands
        // have already gone out.
        SnsCommandUnit commandUnit = new SnsCommandUnit();
        // Clears the timeline and starts every sub-command for this model's branch, then returns
        // at once. The copying happens later, in the callbacks.
        loadSnsLifeCmdGetFeed(mSvcMgr, cmdHandler);
        addCommandUnit(commandUnit);
    }

    /**
     * Reply path for this command, reached once checkRespondCount has finished its unit after all
     * services have answered.
     */
    @Override
    protected boolean respond() {
        // checkRespondCount calls setSuccess(true) before sending this command again. On that path
        // the callback therefore receives true even when some service commands reported failure,
        // because per-service results are not combined into this flag.
        Log.v("SnsAgent","<SnsCmdGetSnsData> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that builds this
     * command, and Android throws if that thread has none. Callbacks post here instead of counting
     * directly, so all increments and checks run one at a time on that single thread.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.secD(SnsLifeResource.TAG, "handleMessage() : " + msg.what);
            switch (msg.what) {
                case MSG_CHECK_RESPOND_COUNT: {
                    // The counter goes up before the check. For example, with mAvailableSPCount of
                    // 2, the first message moves the count to 1 and nothing happens. The second
                    // moves it to 2, and 2 >= 2 completes the command.
                    mRespondCount++;
                    checkRespondCount(SnsApplication.getInstance());

                    break;
                }
                default:
                    // An unknown code is only logged and leaves mRespondCount unchanged.
                    Log.secE(SnsLifeResource.TAG, "handleMessage() : unknown message - " + msg.what);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Returns right after the sends. Only one branch runs per call, two services for Chinese
     * models and six otherwise. Sub-commands are built from the mSvcMgr and mCmdHandler fields, so
     * those must already be set.
     */
    public void loadSnsLifeCmdGetFeed(SnsSvcMgr svcMgr, Handler cmdHandler) {
        ContentResolver cntResolver = SnsApplication.getInstance().getContentResolver();

        // With a null selection, every timeline row is deleted. Afterwards the table holds only
        // rows copied by this run's callbacks, so a service that fails contributes nothing.
        cntResolver.delete(SnsLifeDB.LifeTimeline.CONTENT_URI, null, null);

        // Decides which group of services is queried. The other group's sub-commands are never
        // created.
        if (SnsFeatureManager.isChineseModel()) {

            SnsUtil.checkAvailableSPChina();

            AbstractSnsCommand qzCmdGetUserTimeline = new SnsQzCmdGetUserTimeline(
                    mSvcMgr, mCmdHandler, null, 10);
            // Every callback in this method follows the same shape. On success it reads the
            // service's whole cache table, builds one timeline row per cached row, and upserts it
            // by post_id. Failure or success, it then posts one count message.
            qzCmdGetUserTimeline
                    .setCommandCallback(new ISnsCommandCallback() {
                        public void onCmdRespond(int commandId, boolean bSuccess,
                                String uri, List<SnsCommandResponse> responseList) {
                            if (bSuccess) {
                                ContentValues cv = new ContentValues();
                                ContentResolver cntResolver =
                                        SnsApplication.getInstance().getContentResolver();
                                String selection = null;
                                Cursor cursor = null;
                                // With no selection or sort order, every cached Qzone row is
                                // copied, in whatever order the provider returns them.
                                cursor = cntResolver.query(SnsQzoneDB.UserTimeLine.CONTENT_URI,
                                        null, null, null, null);
                                if (cursor != null) {
                                    // An empty cursor makes moveToFirst false. The loop is then
                                    // skipped and control goes straight to the log and close
                                    // below.
                                    if (cursor.moveToFirst()) {
                                        do {
                                            // The same ContentValues object is reused for each
                                            // row. Clearing it stops keys from the previous row
                                            // from carrying into this one.
                                            cv.clear();
                                            // Marks which service a timeline row came from, since
                                            // rows from all services share one table.
                                            cv.put("sp_type", "qzone");
                                            // The Qzone feed_id becomes post_id, which is also the
                                            // key the update below matches on.
                                            cv.put("post_id",
                                                    cursor.getString(cursor
                                                            .getColumnIndex("feed_id")));
                                            cv.put("message",
                                                    cursor.getString(cursor
                                                            .getColumnIndex("message")));
                                            // Both timestamp_utc and updated_time are converted
                                            // from the same create_at string, so for Qzone rows
                                            // the two are equal.
                                            cv.put("timestamp_utc",
                                                    SnsUtil.toTimestampForQzone(cursor
                                                            .getString(cursor
                                                                    .getColumnIndex("create_at"))));
                                            cv.put("updated_time",
                                                    SnsUtil.toTimestampForQzone(cursor
                                                            .getString(cursor
                                                                    .getColumnIndex("create_at"))));
                                            // The picture column becomes media_url and link_uri
                                            // becomes link.
                                            cv.put("media_url",
                                                    cursor.getString(cursor
                                                            .getColumnIndex("picture")));
                                            cv.put("link",
                                                    cursor.getString(cursor
                                                            .getColumnIndex("link_uri")));

                                            // A null type means no provider resolves the timeline
                                            // URI. The break then leaves the do-while at the first
                                            // row, so nothing more is copied, but the cursor is
                                            // still closed below.
                                            if (cntResolver
                                                    .getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null) {
                                                selection = "post_id = ?";
                                                // The selection matches on post_id alone, not on
                                                // sp_type. String.valueOf receives a String typed as
                                                // Object, so a null id becomes the text "null" in
                                                // the argument.
                                                int count = cntResolver.update(
                                                        SnsLifeDB.LifeTimeline.CONTENT_URI, cv, selection,
                                                        new String[] {
                                                                String.valueOf(cursor.getString(cursor
                                                                        .getColumnIndex("feed_id")))
                                                        });
                                                // No row has this id yet, so the row is inserted
                                                // instead. The table was emptied at the start, so
                                                // the first copy of an id inserts and any later row
                                                // with the same id updates it.
                                                if (count == 0) {
                                                    cntResolver.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, cv);
                                                }
                                            } else {
                                                Log.d(SnsLifeResource.TAG, "Content URI QZ not available");
                                                break;
                                            }
                                        } while (cursor.moveToNext());

                                    }
                                    // This is also logged for an empty cursor, since it sits
                                    // outside the moveToFirst check.
                                    Log.secD(SnsLifeResource.TAG,
                                            "getQzoneData() cursor has data");
                                    // Reached after a normal loop end and after the break, so the
                                    // cursor is closed on both paths.
                                    cursor.close();
                                } else {
                                    Log.secD(SnsLifeResource.TAG,
                                            "getQzoneData() cursor no data");
                                }
                            }
                            // Sits outside the success check, so failed commands and null cursors
                            // are counted too. Without it the count could never reach its
                            // threshold.
                            mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);

                        }
                    });
            // The callback is set before the command is sent, so the answer has somewhere to go.
            qzCmdGetUserTimeline.send();

            SnsSwCmdGetUserTimeline swUserTimeline = new SnsSwCmdGetUserTimeline(mSvcMgr,
                    mCmdHandler, null);
            // Sina Weibo rows follow the Qzone pattern but have no link column.
            swUserTimeline.setCommandCallback(new ISnsCommandCallback() {

                @Override
                public void onCmdRespond(int commandId, boolean bSucess, String uri,
                        List<SnsCommandResponse> responseList) {
                    if (bSucess) {
                        ContentValues cv = new ContentValues();
                        ContentResolver cntResolver =
                                SnsApplication.getInstance().getContentResolver();
                        String selection = null;
                        Cursor cursor = null;
                        // Every row of the Sina Weibo user timeline cache is copied, with no
                        // selection.
                        cursor = cntResolver.query(SnsSinaweiboDB.UserTimeLine.CONTENT_URI,
                                null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    cv.clear();
                                    cv.put("sp_type", "sinaweibo");
                                    // The Sina Weibo post_id keeps its name and serves as the
                                    // upsert key.
                                    cv.put("post_id",
                                            cursor.getString(cursor
                                                    .getColumnIndex("post_id")));
                                    cv.put("message",
                                            cursor.getString(cursor
                                                    .getColumnIndex("message")));
                                    // Both timestamps are converted from create_time by the Sina
                                    // Weibo helper, so they hold the same value.
                                    cv.put("timestamp_utc",
                                            SnsUtil.toTimestampForSinaweibo(cursor
                                                    .getString(cursor
                                                            .getColumnIndex("create_time"))));
                                    cv.put("updated_time",
                                            SnsUtil.toTimestampForSinaweibo(cursor
                                                    .getString(cursor
                                                            .getColumnIndex("create_time"))));
                                    // No link is put for Sina Weibo. Because cv was cleared, an
                                    // update leaves any existing link as it is, and an insert
                                    // leaves the link unset.
                                    cv.put("media_url",
                                            cursor.getString(cursor
                                                    .getColumnIndex("picture")));
                                    // Same provider check and early break as the other services.
                                    if (cntResolver.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null) {
                                        selection = "post_id = ?";
                                        int count = cntResolver.update(SnsLifeDB.LifeTimeline.CONTENT_URI,
                                                cv, selection, new String[] {
                                                        String.valueOf(cursor.getString(cursor
                                                                .getColumnIndex("post_id")))
                                                });
                                        if (count == 0) {
                                            cntResolver.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, cv);
                                        }
                                    } else {
                                        Log.d(SnsLifeResource.TAG, "Content URI SW not available");
                                        break;
                                    }
                                } while (cursor.moveToNext());
                            }
                            Log.secD(SnsLifeResource.TAG,
                                    "getSinaweiboData() cursor has data");
                            cursor.close();

                        } else {
                            Log.secD(SnsLifeResource.TAG,
                                    "getSinaweiboData() cursor no data");
                        }
                    }
                    // Counted whether or not the command succeeded, as in every other callback.
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
            });
            swUserTimeline.send();

        } else {

            SnsUtil.checkAvailableSP();

            // Facebook is queried for "me". Its callback copies the most fields of any service
            // here.
            AbstractSnsCommand fbCmdGetFeed = new SnsFbCmdGetFeed(mSvcMgr, mCmdHandler, "me");
            fbCmdGetFeed.setCommandCallback(new ISnsCommandCallback() {

                public void onCmdRespond(int commandId, boolean bSuccess, String uri,
                        List<SnsCommandResponse> responseList) {
                    Log.secD(SnsLifeResource.TAG,
                            "SnsFbLifeGetProfileFeed : loadSnsFbCmdGetLife - "
                                    + "onCmdRespond() return " + bSuccess);
                    // Only a successful answer reads the Facebook feed cache. A failure just falls
                    // through to the count message.
                    if (bSuccess) {
                        ContentValues cv = new ContentValues();
                        ContentResolver cntResolver =
                                SnsApplication.getInstance().getContentResolver();
                        String selection = null;
                        Cursor cursor = null;
                        // Every row of the Facebook feed list cache is read.
                        cursor = cntResolver.query(SnsFacebookDB.FeedList.CONTENT_URI, null,
                                null,
                                null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    cv.clear();
                                    cv.put("sp_type", "facebook");
                                    // feed_id becomes post_id and is the upsert key.
                                    cv.put("post_id",
                                            cursor.getString(cursor
                                                    .getColumnIndex("feed_id")));
                                    cv.put("message",
                                            cursor.getString(cursor
                                                    .getColumnIndex("message")));
                                    // Facebook is the only service here whose two timestamps come
                                    // from different source columns, created_time and
                                    // updated_time, both converted by SnsUtil.toTimestamp.
                                    cv.put("timestamp_utc",
                                            SnsUtil.toTimestamp(cursor.getString(cursor
                                                    .getColumnIndex("created_time"))));
                                    cv.put("updated_time",
                                            SnsUtil.toTimestamp(cursor.getString(cursor
                                                    .getColumnIndex("updated_time"))));
                                    cv.put("media_url",
                                            cursor.getString(cursor
                                                    .getColumnIndex("picture")));
                                    cv.put("link",
                                            cursor.getString(cursor
                                                    .getColumnIndex("link")));
                                    // The Facebook type column is stored as object_type.
                                    cv.put("object_type",
                                            cursor.getString(cursor
                                                    .getColumnIndex("type")));
                                    // Location name, latitude and longitude are copied as strings.
                                    cv.put("location_name",
                                            cursor.getString(cursor
                                                    .getColumnIndex("location_name")));
                                    cv.put("latitude",
                                            cursor.getString(cursor
                                                    .getColumnIndex("location_latitude")));
                                    cv.put("longitude", cursor.getString(cursor
                                            .getColumnIndex("location_longitude")));
                                    // Same provider check and early break as the other services.
                                    if (cntResolver.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null) {
                                        selection = "post_id = ?";
                                        int count = cntResolver.update(SnsLifeDB.LifeTimeline.CONTENT_URI,
                                                cv, selection, new String[] {
                                                        String.valueOf(cursor.getString(cursor
                                                                .getColumnIndex("feed_id")))
                                                });
                                        if (count == 0) {
                                            cntResolver.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, cv);
                                        }
                                    } else {
                                        Log.d(SnsLifeResource.TAG, "Content URI FB not available");
                                        break;
                                    }
                                } while (cursor.moveToNext());
                            }
                            Log.secD(SnsLifeResource.TAG,
                                    "getFacebookData() cursor has data ");
                            cursor.close();
                        } else {
                            Log.secD(SnsLifeResource.TAG,
                                    "getFacebookData() cursor no data");

                        }

                    }
                    // Posted once per Facebook answer.
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
            });
            fbCmdGetFeed.send();
            // The Twitter user timeline command is built with three null arguments.
            AbstractSnsCommand twCmdGetTimeline = new SnsTwCmdGetUserTimeline(mSvcMgr, mCmdHandler,
                    null, null, null);
            twCmdGetTimeline.setCommandCallback(new ISnsCommandCallback() {

                public void onCmdRespond(int commandId, boolean bSuccess, String uri,
                        List<SnsCommandResponse> responseList) {
                    Log.secD(SnsLifeResource.TAG,
                            "SnsTwLifeGetUserTimeline : loadSnsTwCmdGetUserTimeline - "
                                    + "onCmdRespond() return " + bSuccess);
                    if (bSuccess) {
                        ContentValues cv = new ContentValues();
                        ContentResolver cntResolver =
                                SnsApplication.getInstance().getContentResolver();
                        String selection = null;
                        Cursor cursor = null;
                        // Every row of the Twitter user timeline cache is copied.
                        cursor = cntResolver.query(SnsTwitterDB.UserTimeLine.CONTENT_URI,
                                null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    cv.clear();
                                    cv.put("sp_type", "twitter");
                                    // tweet_id becomes post_id and is also the update key.
                                    cv.put("post_id",
                                            cursor.getString(cursor
                                                    .getColumnIndex("tweet_id")));
                                    cv.put("message",
                                            cursor.getString(cursor
                                                    .getColumnIndex("message")));
                                    // Both timestamps come from create_at through the Twitter
                                    // helper, so they are equal.
                                    cv.put("timestamp_utc",
                                            SnsUtil.toTimestampForTwitter(cursor
                                                    .getString(cursor
                                                            .getColumnIndex("create_at"))));
                                    cv.put("updated_time",
                                            SnsUtil.toTimestampForTwitter(cursor
                                                    .getString(cursor
                                                            .getColumnIndex("create_at"))));
                                    // media_url and link keep their Twitter column names.
                                    cv.put("media_url",
                                            cursor.getString(cursor
                                                    .getColumnIndex("media_url")));
                                    cv.put("link",
                                            cursor.getString(cursor
                                                    .getColumnIndex("link")));
                                    // Same provider check and early break as the other services.
                                    if (cntResolver.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null) {
                                        selection = "post_id = ?";
                                        int count = cntResolver.update(SnsLifeDB.LifeTimeline.CONTENT_URI,
                                                cv, selection, new String[] {
                                                        String.valueOf(cursor.getString(cursor
                                                                .getColumnIndex("tweet_id")))
                                                });
                                        if (count == 0) {
                                            cntResolver.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, cv);
                                        }
                                    } else {
                                        Log.d(SnsLifeResource.TAG, "Content URI TW not available");
                                        break;
                                    }
                                } while (cursor.moveToNext());
                            }
                            Log.secD(SnsLifeResource.TAG,
                                    "getTwitterData() cursor has data");
                            cursor.close();
                        } else {
                            Log.secD(SnsLifeResource.TAG,
                                    "getTwitterData() cursor no data");
                        }

                    }
                    // Posted once per Twitter answer.
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);

                }
            });
            twCmdGetTimeline.send();

            // The Google+ profile feed is requested for "me".
            AbstractSnsCommand gpCmdGetTimeline = new SnsGpCmdGetProfileFeed(mSvcMgr, mCmdHandler,
                    "me");
            gpCmdGetTimeline.setCommandCallback(new ISnsCommandCallback() {

                public void onCmdRespond(int commandId, boolean bSuccess, String uri,
                        List<SnsCommandResponse> responseList) {
                    Log.secD(SnsLifeResource.TAG,
                            "SnsGpProfileGetProfileFeed : loadSnsGpCmdGetProfile - "
                                    + "onCmdRespond() return "
                                    + bSuccess);
                    if (bSuccess) {
                        ContentValues cv = new ContentValues();
                        ContentResolver cntResolver =
                                SnsApplication.getInstance().getContentResolver();
                        String selection = null;
                        Cursor cursor = null;
                        // Every row of the Google+ feed cache is read.
                        cursor = cntResolver.query(SnsGooglePlusDB.UserGpFeedInfo.CONTENT_URI,
                                null,
                                null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    cv.clear();
                                    cv.put("sp_type", "googleplus");
                                    cv.put("post_id",
                                            cursor.getString(cursor
                                                    .getColumnIndex("post_id")));
                                    cv.put("message",
                                            cursor.getString(cursor
                                                    .getColumnIndex("message")));
                                    // Both timestamps are converted from the cache's own
                                    // timestamp_utc column, so they hold the same value.
                                    cv.put("timestamp_utc", SnsUtil
                                            .toTimestampForGooglePlus(cursor.getString(cursor
                                                    .getColumnIndex("timestamp_utc"))));
                                    cv.put("updated_time", SnsUtil
                                            .toTimestampForGooglePlus(cursor.getString(cursor
                                                    .getColumnIndex("timestamp_utc"))));
                                    cv.put("object_type", cursor.getString(cursor
                                            .getColumnIndex("object_type")));
                                    // Albums store their media under album_contents instead of
                                    // media_url. A null object_type is treated as not an album.
                                    if ("album".equals(cursor
                                            .getString(
                                                    cursor.getColumnIndex("object_type")))) {
                                        // An album row gets no media_url key, because cv was
                                        // cleared. An update then leaves any earlier media_url
                                        // value in that row unchanged.
                                        cv.put("album_contents", cursor.getString(cursor
                                                .getColumnIndex("media_url")));
                                    } else {
                                        cv.put("media_url", cursor.getString(cursor
                                                .getColumnIndex("media_url")));
                                    }
                                    cv.put("link",
                                            cursor.getString(cursor
                                                    .getColumnIndex("link")));
                                    // Width and height are copied as strings. Only Google+ and
                                    // Instagram supply them.
                                    cv.put("width", cursor.getString(cursor
                                            .getColumnIndex("width")));
                                    cv.put("height", cursor.getString(cursor
                                            .getColumnIndex("height")));
                                    // The location fields are copied as stored in the cache.
                                    cv.put("location_name", cursor.getString(cursor
                                            .getColumnIndex("location_name")));
                                    cv.put("latitude", cursor.getString(cursor
                                            .getColumnIndex("latitude")));
                                    cv.put("longitude", cursor.getString(cursor
                                            .getColumnIndex("longitude")));
                                    // Same provider check and early break as the other services.
                                    if (cntResolver.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null) {
                                        selection = "post_id = ?";
                                        int count = cntResolver.update(SnsLifeDB.LifeTimeline.CONTENT_URI,
                                                cv, selection, new String[] {
                                                        String.valueOf(cursor.getString(cursor
                                                                .getColumnIndex("post_id")))
                                                });
                                        if (count == 0) {
                                            cntResolver.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, cv);
                                        }
                                    } else {
                                        Log.d(SnsLifeResource.TAG, "Content URI GP not available");
                                        break;
                                    }
                                } while (cursor.moveToNext());
                            }
                            Log.secD(SnsLifeResource.TAG,
                                    "getGooglePlusData() cursor has data ");
                            cursor.close();
                        } else {
                            Log.secD(SnsLifeResource.TAG,
                                    "getGooglePlusData() cursor no data");
                        }

                    }
                    // Posted once per Google+ answer.
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);

                }
            });
            gpCmdGetTimeline.send();
            // The Foursquare profile feed is requested for "me". Its rows carry no media_url or
            // link.
            AbstractSnsCommand fsCmdGetTimeline = new SnsFsCmdGetProfileFeed(mSvcMgr, mCmdHandler,
                    "me");
            fsCmdGetTimeline.setCommandCallback(new ISnsCommandCallback() {

                public void onCmdRespond(int commandId, boolean bSuccess, String uri,
                        List<SnsCommandResponse> responseList) {
                    Log.secD(SnsLifeResource.TAG,
                            "SnsFsProfileGetProfileFeed : loadSnsGpCmdGetProfile - "
                                    + "onCmdRespond() return "
                                    + bSuccess);
                    if (bSuccess) {
                        ContentValues cv = new ContentValues();
                        ContentResolver cntResolver =
                                SnsApplication.getInstance().getContentResolver();
                        String selection = null;
                        Cursor cursor = null;
                        // Every row of the Foursquare feed cache is read.
                        cursor = cntResolver.query(SnsFourSquareDB.UserFsFeedInfo.CONTENT_URI,
                                null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    cv.clear();
                                    cv.put("sp_type", "foursquare");
                                    cv.put("post_id",
                                            cursor.getString(cursor
                                                    .getColumnIndex("post_id")));
                                    cv.put("message",
                                            cursor.getString(cursor
                                                    .getColumnIndex("message")));
                                    // Both timestamps come from timestamp_utc through
                                    // toTimestampMillies, so they are equal.
                                    cv.put("timestamp_utc", SnsUtil.toTimestampMillies(cursor.getString(cursor
                                            .getColumnIndex("timestamp_utc"))));
                                    cv.put("updated_time", SnsUtil.toTimestampMillies(cursor.getString(cursor
                                            .getColumnIndex("timestamp_utc"))));
                                    cv.put("location_name", cursor.getString(cursor
                                            .getColumnIndex("location_name")));
                                    cv.put("latitude", cursor.getString(cursor
                                            .getColumnIndex("latitude")));
                                    cv.put("longitude", cursor.getString(cursor
                                            .getColumnIndex("longitude")));
                                    cv.put("object_type", cursor.getString(cursor
                                            .getColumnIndex("object_type")));
                                    // The three category fields are written only for Foursquare
                                    // rows.
                                    cv.put("category_id", cursor.getString(cursor
                                            .getColumnIndex("category_id")));
                                    cv.put("category_name", cursor.getString(cursor
                                            .getColumnIndex("category_name")));
                                    cv.put("category_icon", cursor.getString(cursor
                                            .getColumnIndex("category_icon")));
                                    // Same provider check and early break as the other services.
                                    if (cntResolver.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null) {
                                        selection = "post_id = ?";
                                        int count = cntResolver.update(SnsLifeDB.LifeTimeline.CONTENT_URI,
                                                cv, selection, new String[] {
                                                        String.valueOf(cursor.getString(cursor
                                                                .getColumnIndex("post_id")))
                                                });
                                        if (count == 0) {
                                            cntResolver.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, cv);
                                        }
                                    } else {
                                        Log.d(SnsLifeResource.TAG, "Content URI FS not available");
                                        break;
                                    }
                                } while (cursor.moveToNext());
                            }
                            Log.secD(SnsLifeResource.TAG,
                                    "getFoursquareData() cursor has data ");
                            cursor.close();
                        } else {
                            Log.secD(SnsLifeResource.TAG,
                                    "getFoursquareData() cursor no data");
                        }

                    }
                    // Posted once per Foursquare answer.
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }

            });
            fsCmdGetTimeline.send();
            // Instagram is the one service here queried for "self" rather than "me".
            AbstractSnsCommand inCmdGetTimeline = new SnsInCmdGetProfileFeed(mSvcMgr, mCmdHandler,
                    "self");
            inCmdGetTimeline.setCommandCallback(new ISnsCommandCallback() {

                public void onCmdRespond(int commandId, boolean bSuccess, String uri,
                        List<SnsCommandResponse> responseList) {
                    Log.secD(SnsLifeResource.TAG,
                            "SnsInProfileGetProfileFeed : loadSnsInCmdGetFeed -"
                                    + " onCmdRespond() return "
                                    + bSuccess);
                    if (bSuccess) {
                        ContentValues cv = new ContentValues();
                        ContentResolver cntResolver =
                                SnsApplication.getInstance().getContentResolver();
                        String selection = null;
                        Cursor cursor = null;
                        // Every row of the Instagram feed cache is read.
                        cursor = cntResolver.query(SnsInstagramDB.UserInFeedInfo.CONTENT_URI,
                                null,
                                null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    cv.clear();
                                    cv.put("sp_type", "instagram");
                                    cv.put("post_id",
                                            cursor.getString(cursor
                                                    .getColumnIndex("post_id")));
                                    cv.put("message",
                                            cursor.getString(cursor
                                                    .getColumnIndex("message")));
                                    // Same conversion as Foursquare: both timestamps come from
                                    // timestamp_utc through toTimestampMillies.
                                    cv.put("timestamp_utc", SnsUtil.toTimestampMillies(cursor.getString(cursor
                                            .getColumnIndex("timestamp_utc"))));
                                    cv.put("updated_time", SnsUtil.toTimestampMillies(cursor.getString(cursor
                                            .getColumnIndex("timestamp_utc"))));
                                    cv.put("location_name", cursor.getString(cursor
                                            .getColumnIndex("location_name")));
                                    cv.put("latitude", cursor.getString(cursor
                                            .getColumnIndex("latitude")));
                                    cv.put("longitude", cursor.getString(cursor
                                            .getColumnIndex("longitude")));
                                    cv.put("object_type", cursor.getString(cursor
                                            .getColumnIndex("object_type")));
                                    // Instagram fills media_url, link and the dimensions, but has
                                    // no category fields.
                                    cv.put("media_url", cursor.getString(cursor
                                            .getColumnIndex("media_url")));
                                    cv.put("link",
                                            cursor.getString(cursor
                                                    .getColumnIndex("link")));
                                    cv.put("width", cursor.getString(cursor
                                            .getColumnIndex("width")));
                                    cv.put("height", cursor.getString(cursor
                                            .getColumnIndex("height")));
                                    // Same provider check and early break as the other services.
                                    if (cntResolver.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null) {

                                        selection = "post_id = ?";
                                        int count = cntResolver.update(SnsLifeDB.LifeTimeline.CONTENT_URI,
                                                cv, selection, new String[] {
                                                        String.valueOf(cursor.getString(cursor
                                                                .getColumnIndex("post_id")))
                                                });
                                        if (count == 0) {
                                            cntResolver.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, cv);
                                        }
                                    } else {
                                        Log.d(SnsLifeResource.TAG, "Content URI IN not available");
                                        break;
                                    }
                                } while (cursor.moveToNext());
                            }
                            Log.secD(SnsLifeResource.TAG,
                                    "getInstagramData() cursor has data");
                            cursor.close();
                        } else {
                            Log.secD(SnsLifeResource.TAG,
                                    "getInstagramData() cursor no data");
                        }

                    }
                    // Posted once per Instagram answer.
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
            });
            inCmdGetTimeline.send();
            // Unlike the other services, this command gets the command manager's handle from the
            // application, plus the application context, instead of mCmdHandler.
            AbstractSnsCommand liCmdGetProfile = new SnsLiCmdGetProfileFeeds(mSvcMgr,
                    SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                            .getCommandMgrHandle(),
                    SnsApplication.getInstance().getApplicationContext());

            liCmdGetProfile.setCommandCallback(new ISnsCommandCallback() {

                public void onCmdRespond(int commandId, boolean bSuccess, String uri,
                        List<SnsCommandResponse> responseList) {
                    if (bSuccess) {
                        ContentValues cv = new ContentValues();
                        ContentResolver cntResolver =
                                SnsApplication.getInstance().getContentResolver();
                        String selection = null;
                        Cursor cursor = null;
                        // Every row of the LinkedIn profile feed list is read.
                        cursor = cntResolver.query(SnsLinkedInDB.ProfileFeedList.CONTENT_URI,
                                null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    cv.clear();
                                    cv.put("sp_type", "linkedin");
                                    // update_key becomes post_id and the update key.
                                    cv.put("post_id",
                                            cursor.getString(cursor
                                                    .getColumnIndex("update_key")));
                                    // comment is put first and message second, so message wins
                                    // when both are present. Example: comment "a" with message
                                    // null stores "a"; comment "a" with message "b" stores "b"; if
                                    // both are null, no message key is put at all.
                                    if (cursor.getString(cursor
                                            .getColumnIndex("comment")) != null) {
                                        cv.put("message", cursor.getString(cursor
                                                .getColumnIndex("comment")));
                                    }
                                    if (cursor.getString(cursor
                                            .getColumnIndex("message")) != null) {
                                        cv.put("message", cursor.getString(cursor
                                                .getColumnIndex("message")));
                                    }

                                    // The raw timestamp string is stored without any SnsUtil
                                    // conversion, unlike every other service.
                                    cv.put("updated_time", cursor.getString(cursor
                                            .getColumnIndex("timestamp")));
                                    // thumbnail_url becomes media_url, submitted_url becomes link,
                                    // and update_type becomes object_type.
                                    cv.put("media_url", cursor.getString(cursor
                                            .getColumnIndex("thumbnail_url")));
                                    cv.put("link", cursor.getString(cursor
                                            .getColumnIndex("submitted_url")));
                                    cv.put("object_type", cursor.getString(cursor
                                            .getColumnIndex("update_type")));
                                    // Same provider check and early break as the other services.
                                    if (cntResolver.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null) {
                                        selection = "post_id = ?";
                                        int count = cntResolver.update(SnsLifeDB.LifeTimeline.CONTENT_URI,
                                                cv, selection, new String[] {
                                                        String.valueOf(cursor.getString(cursor
                                                                .getColumnIndex("update_key")))
                                                });
                                        // timestamp_utc is added only on this insert path. A row
                                        // that is updated keeps its first timestamp_utc while
                                        // updated_time changes.
                                        if (count == 0) {
                                            cv.put("timestamp_utc", cursor.getString(cursor
                                                    .getColumnIndex("timestamp")));
                                            cntResolver.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, cv);
                                        }
                                    } else {
                                        Log.d(SnsLifeResource.TAG, "Content URI Linkedin not available");
                                        break;
                                    }
                                } while (cursor.moveToNext());
                            }
                            Log.secD(SnsLifeResource.TAG,
                                    "getLinkedin() cursor has data ");
                            cursor.close();
                        } else {
                            Log.secD(SnsLifeResource.TAG, "getLinkedin() cursor no data");
                        }
                    }
                    // Posted once per LinkedIn answer.
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }

            });
            liCmdGetProfile.send();
        }
    }

    /**
     * Runs on mMainHandler's thread after each increment. The threshold is read from SnsUtil on
     * every call, not copied when the command starts.
     */
    private void checkRespondCount(Context ct) {
        Log.secD(SnsLifeResource.TAG, "mRespondCount=" + mRespondCount + ",mAvailableSPCount="
                + SnsUtil.mAvailableSPCount);
        // Uses >= so a count at or past the threshold both complete the command. With a threshold
        // of 0, the very first answer completes it.
        if (mRespondCount >= SnsUtil.mAvailableSPCount) {
            // Reset first, so answers arriving after completion start a fresh count from 1 instead
            // of carrying the old total.
            mRespondCount = 0;
            // Finishes the empty unit and hands the command back, so the command manager answers
            // through respond() and drops it from its map.
            setSuccess(true);
            cancel();
            send();
        }
    }

}
