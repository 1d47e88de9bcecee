/*
 * Exercises SnsFbService end to end: each test registers canned replies with SnsTestSupport, calls
 * the bound ISnsFacebook interface, then blocks in heard() until the callback stores its arguments
 * in mHeard. bind() runs before every test and fixes the shared setup. It resets the web replies,
 * marks the app as a system app so access is granted, binds the service, wraps the binder so calls
 * cross as parcels, and installs a valid token. Write tests check what later reads return,
 * straight over HTTP or through the service, and the upload test also inspects broadcasts and
 * notifications.
 */
package com.sec.android.app.sns3.svc.sp.facebook;

import static com.sec.android.app.sns3.SnsTestSupport.remote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebook;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackFriends;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackID;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackLocationPosts;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackNearby;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackPhotos;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackPicture;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackPosts;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackUser;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriends;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLocationPosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNearby;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotos;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePicture;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseUser;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Another app binds SnsFbService by its action and calls it through ISnsFacebook; every call
 * crosses the binder as parcels (the app's own package, marked as a system app, is the caller),
 * runs a request through the request engine against the web API stand-in, and answers through
 * the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsFbServiceTest {

    /**
     * Host for Graph requests; FQL multiquery requests go to api.facebook.com instead, as the
     * nearby tests register them.
     */
    private static final String GRAPH = "graph.facebook.com";

    /**
     * The Robolectric application; its shadows answer the broadcast, notification and package
     * queries below.
     */
    private SnsApplication mApp;
    /**
     * The service's own binder; postPhoto calls it directly so the file descriptor is not
     * parcelled.
     */
    private IBinder mBinder;
    /**
     * Proxy over remote(mBinder); every other call goes through it so arguments and replies are
     * parcelled.
     */
    private ISnsFacebook mFb;
    /** What the last callback heard: reqID, bSuccess, httpStatus, errorCode, reason, response. */
    private final AtomicReference<Object[]> mHeard = new AtomicReference<Object[]>();

    /**
     * Runs before each test, so setup order matters: replies are reset first, access is granted
     * before binding, and the token is set last through the bound interface.
     */
    @Before
    public void bind() throws Exception {
        // Starts each test from the reset web state, so replies registered or posted by an earlier
        // test cannot satisfy this one.
        SnsTestSupport.resetWebApi();
        mApp = (SnsApplication) RuntimeEnvironment.getApplication();
        // Must come before any call; refusesACallerWithoutAccess shows that without FLAG_SYSTEM
        // the service throws SecurityException.
        systemApp(true);
        // Creates the service through Robolectric and binds with the interface's name as the
        // action.
        mBinder = Robolectric.buildService(SnsFbService.class).create().get()
                .onBind(new Intent("com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebook"));
        mFb = ISnsFacebook.Stub.asInterface(remote(mBinder));
        // Expiry is passed as a string of epoch milliseconds one hour ahead (3600000 ms), so the
        // token counts as valid for the whole test.
        assertTrue(mFb.setAuthTokenNExpires("token-1",
                String.valueOf(System.currentTimeMillis() + 3600000L)));
    }

    @Test
    public void readsAUser() throws Exception {
        // put registers the reply for host, method and path: here a 200 with a user object.
        SnsTestSupport.put(GRAPH, "GET", "/v2.1/4", 200,
                "{\"id\":\"4\",\"name\":\"Ann Lee\",\"first_name\":\"Ann\",\"gender\":\"female\"}");
        // getUser returns the request id synchronously; the callback later reports the same id as
        // its first argument.
        int id = mFb.getUser("4", new ISnsFacebookCallbackUser.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponseUser u) {
                mHeard.set(new Object[] { r, ok, h, e, b, u });
            }
            // The callback also returns a wrapped binder, so the service's reply crosses as a
            // parcel too.
            public IBinder asBinder() {
                return remote(this);
            }
        });
        Object[] heard = heard();
        // A success reports errorCode -1 alongside HTTP 200 and the matching request id.
        assertEquals(Arrays.asList(id, true, 200, -1), Arrays.asList(heard).subList(0, 4));
        SnsFbResponseUser user = (SnsFbResponseUser) heard[5];
        assertEquals("4", user.mUserID);
        assertEquals("Ann Lee", user.mName);
        assertEquals("female", user.mGender);
    }

    @Test
    public void readsPhotosAsAPagedListCutToTheAskedLimit() throws Exception {
        // The reply holds two photos and a next-page link, while the query asks for one.
        SnsTestSupport.put(GRAPH, "GET", "/v2.1/a1/photos", 200, "{\"data\":["
                + "{\"id\":\"p1\",\"name\":\"beach\",\"height\":480,\"width\":640},"
                + "{\"id\":\"p2\",\"name\":\"hill\"}],"
                + "\"paging\":{\"next\":\"https://graph.facebook.com/v2.1/a1/photos?after=p1\"}}");
        Bundle query = new Bundle();
        query.putString("limit", "1");
        mFb.getPhotos("a1", query, new ISnsFacebookCallbackPhotos.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponsePhotos p) {
                mHeard.set(new Object[] { r, ok, h, e, b, p });
            }
            public IBinder asBinder() {
                return remote(this);
            }
        });
        SnsFbResponsePhotos photos = (SnsFbResponsePhotos) heard()[5];
        assertEquals("p1", photos.mPhoto.mPhotoID);
        assertEquals("beach", photos.mPhoto.mPhotoName);
        assertEquals(640, photos.mPhoto.mWidth);
        // mNext is null, so only p1 survived, even though the reply listed p2 as well; the paging
        // link is passed through unchanged.
        assertNull(photos.mPhoto.mNext);
        assertEquals("https://graph.facebook.com/v2.1/a1/photos?after=p1", photos.mPaging.mNextPaging);
    }

    @Test
    public void readsTheFeed() throws Exception {
        SnsTestSupport.put(GRAPH, "GET", "/v2.1/me/feed", 200, "{\"data\":[{\"id\":\"4_1\","
                + "\"from\":{\"id\":\"4\",\"name\":\"Ann Lee\"},\"message\":\"first\",\"type\":\"status\"}],"
                + "\"paging\":{\"previous\":\"https://graph.facebook.com/v2.1/me/feed?since=1\"}}");
        SnsFbResponsePosts feed = (SnsFbResponsePosts) getFeed()[5];
        assertEquals("4_1", feed.mPosts.mPostID);
        assertEquals("first", feed.mPosts.mMessage);
        assertEquals("Ann Lee", feed.mPosts.mFrom.mFromName);
        // Only the previous link was sent, and it reaches mPaging.
        assertNotNull(feed.mPaging.mPreviousPaging);
    }

    @Test
    public void readsFriends() throws Exception {
        // This path carries no "/v2.1" prefix, unlike the other Graph paths registered here.
        SnsTestSupport.put(GRAPH, "GET", "/me/friends", 200,
                "{\"data\":[{\"id\":\"5\",\"name\":\"Bo\"},{\"id\":\"6\",\"name\":\"Cy\"}]}");
        // A null query bundle is accepted.
        mFb.getFriends("me", null, new ISnsFacebookCallbackFriends.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponseFriends f) {
                mHeard.set(new Object[] { r, ok, h, e, b, f });
            }
            public IBinder asBinder() {
                return remote(this);
            }
        });
        SnsFbResponseFriends friends = (SnsFbResponseFriends) heard()[5];
        // Friends come back as a list linked by mNext: Bo first, then Cy, then null.
        assertEquals("Bo", friends.mName);
        assertEquals("6", friends.mNext.mFriendID);
        assertNull(friends.mNext.mNext);
    }

    @Test
    public void readsNearbyPostsFromAnFqlMultiquery() throws Exception {
        // The multiquery reply is an array of three named result sets: posts, places and users.
        SnsTestSupport.put("api.facebook.com", "GET", "/method/fql.multiquery", 200, "["
                + "{\"name\":\"query1\",\"fql_result_set\":[{\"author_uid\":\"7\",\"id\":\"l1\","
                + "\"page_id\":\"9\",\"post_id\":\"7_1\",\"message\":\"here\",\"type\":\"checkin\"}]},"
                + "{\"name\":\"query2\",\"fql_result_set\":[{\"page_id\":\"9\",\"name\":\"Cafe\","
                + "\"latitude\":\"37.4\",\"longitude\":\"-122.1\"}]},"
                + "{\"name\":\"query3\",\"fql_result_set\":[{\"uid\":\"7\",\"name\":\"Cy\",\"sex\":\"male\"}]}]");
        // Coordinates go in the bundle; the assertions only check the parsed reply.
        Bundle where = new Bundle();
        where.putString("latitude", "37.4");
        where.putString("longitude", "-122.1");
        mFb.getNearby(where, new ISnsFacebookCallbackNearby.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponseNearby n) {
                mHeard.set(new Object[] { r, ok, h, e, b, n });
            }
            public IBinder asBinder() {
                return remote(this);
            }
        });
        SnsFbResponseNearby nearby = (SnsFbResponseNearby) heard()[5];
        // The post id, place name and user name come from three different result sets and end up
        // in one response object.
        assertEquals("7_1", nearby.mPostId);
        assertEquals("Cafe", nearby.mPlaceName);
        assertEquals("Cy", nearby.mUserName);
    }

    /** Location posts asked with no time window, and an object that has no picture. */
    @Test
    public void answersWithoutOptionalInput() throws Exception {
        // The place's location carries only a latitude, and the call passes no time window.
        SnsTestSupport.put(GRAPH, "GET", "/v2.1/me/posts", 200, "{\"data\":[{\"id\":\"4_2\","
                + "\"place\":{\"id\":\"9\",\"name\":\"Cafe\",\"location\":{\"latitude\":\"37.4\"}}}]}");
        // A null bundle stands for "no window".
        mFb.getLocationPosts(null, new ISnsFacebookCallbackLocationPosts.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponseLocationPosts p) {
                mHeard.set(new Object[] { r, ok, h, e, b, p });
            }
            public IBinder asBinder() {
                return remote(this);
            }
        });
        assertEquals("Cafe", ((SnsFbResponseLocationPosts) heard()[5]).mList.get(0).mPlaceName);

        // Clears the previous answer; otherwise heard() would return the location-post reply at
        // once.
        mHeard.set(null);
        // An object with no picture field still gives a successful callback, as the subList(1, 3)
        // check shows.
        SnsTestSupport.put(GRAPH, "GET", "/v2.1/4", 200, "{\"id\":\"4\"}");
        mFb.getPicture("4", new ISnsFacebookCallbackPicture.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponsePicture p) {
                mHeard.set(new Object[] { r, ok, h, e, b, p });
            }
            public IBinder asBinder() {
                return remote(this);
            }
        });
        assertEquals(Arrays.asList(true, 200), Arrays.asList(heard()).subList(1, 3));
    }

    @Test
    public void postsAFeedItemThatThenStandsInTheFeed() throws Exception {
        // The feed starts empty, so any post in the later read must come from postFeed.
        SnsTestSupport.put(GRAPH, "GET", "/v2.1/me/feed", 200, "{\"data\":[]}");
        Bundle fields = new Bundle();
        fields.putString("message", "hello there");
        // posted() waits for the ID callback and checks that its request id matches the one
        // postFeed returned.
        String postId = posted(mFb.postFeed("me", fields, idCallback()));

        // The read goes through the service again, and its first post must be the one just
        // created.
        SnsFbResponsePosts feed = (SnsFbResponsePosts) getFeed()[5];
        assertEquals(postId, feed.mPosts.mPostID);
        assertEquals("hello there", feed.mPosts.mMessage);
    }

    @Test
    public void postsACommentThatThenStandsInTheComments() throws Exception {
        // The comment list starts empty.
        SnsTestSupport.put(GRAPH, "GET", "/v2.1/4_1/comments", 200, "{\"data\":[]}");
        Bundle fields = new Bundle();
        fields.putString("message", "nice one");
        String commentId = posted(mFb.postComment("4_1", fields, idCallback()));

        // Reads the comments straight over HTTP, without the service.
        String comments = graph("/v2.1/4_1/comments");
        // The check expects the id right after the colon with no quote, so the new comment's id
        // appears as a bare value in the body.
        assertTrue(comments, comments.contains("\"id\":" + commentId));
        assertTrue(comments, comments.contains("\"message\":\"nice one\""));
    }

    @Test
    public void likesAndUnlikes() throws Exception {
        // POST likes answers the plain body "true", and GET likes lists one liker.
        SnsTestSupport.put(GRAPH, "POST", "/v2.1/4_1/likes", 200, "true");
        SnsTestSupport.put(GRAPH, "GET", "/v2.1/4_1/likes", 200, "{\"data\":[{\"id\":\"4\"}]}");

        mFb.postLike("4_1", booleanCallback());
        // mBeSuccess is compared as the string "true", not as a boolean.
        assertEquals("true", ((SnsFbResponseBoolean) heard()[5]).mBeSuccess);
        // Exactly one body was posted to the likes path.
        assertEquals(1, SnsTestSupport.posted(GRAPH, "/v2.1/4_1/likes").size());

        mHeard.set(null);
        mFb.deleteLike("4_1", booleanCallback());
        assertEquals("true", ((SnsFbResponseBoolean) heard()[5]).mBeSuccess);
        // After deleteLike, a GET of the likes path answers 404.
        assertEquals(404, status("/v2.1/4_1/likes"));
    }

    @Test
    public void uploadsAPhotoWithProgressBroadcasts() throws Exception {
        // Writes 64 KiB (65536 bytes) of 'x' to a temporary file, enough for the upload to report
        // progress.
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = new byte[64 * 1024];
        Arrays.fill(bytes, (byte) 'x');
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        // The upload bundle carries the multipart type, the file name and caption, and the open
        // read-only descriptor under "source".
        Bundle upload = new Bundle();
        upload.putString("Content-Type", "multipart/form-data");
        upload.putString("filename", "photo.jpg");
        upload.putString("message", "my caption");
        upload.putParcelable("source",
                ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY));

        // Robolectric keeps only one copy of a parcelled file descriptor working, so this call
        // takes the in-process binder, which hands the service the caller's own descriptor.
        String photoId = posted(ISnsFacebook.Stub.asInterface(mBinder).postPhoto("me", upload,
                idCallback()));
        assertNotNull(photoId);
        // The first body posted to the photos path must hold the caption part and the whole file
        // content.
        String body = SnsTestSupport.posted(GRAPH, "/v2.1/me/photos").get(0);
        assertTrue(body.contains("name=\"message\"") && body.contains("my caption"));
        assertTrue(body.contains("filename=\"photo.jpg\"") && body.contains(new String(bytes)));

        // Gathers, in send order, the progress state of every SNS_FB_NOTIFICATION broadcast, and
        // keeps the progress value of the last one.
        List<Integer> states = new ArrayList<Integer>();
        long last = -1;
        for (Intent sent : Shadows.shadowOf(mApp).getBroadcastIntents()) {
            if (SnsFbService.SNS_FB_NOTIFICATION.equals(sent.getAction())) {
                // Each progress broadcast is addressed explicitly to SnsFbBroadcastReceiver.
                assertEquals(SnsFbBroadcastReceiver.class.getName(), sent.getComponent().getClassName());
                states.add(sent.getIntExtra(SnsFbService.SNS_FB_PROGRESS_STATE, -1));
                last = sent.getLongExtra(SnsFbService.SNS_FB_PROGRESS, -1);
            }
        }
        // START must come first and SUCCESS_COMPLETE last, with at least one PROGRESS between
        // them; the final progress value is 100.
        assertEquals(Integer.valueOf(SnsFbService.SNS_FB_NOTIFICATION_START), states.get(0));
        assertTrue(states.contains(SnsFbService.SNS_FB_NOTIFICATION_PROGRESS));
        assertEquals(Integer.valueOf(SnsFbService.SNS_FB_NOTIFICATION_SUCCESS_COMPLETE),
                states.get(states.size() - 1));
        assertEquals(100, last);
        // Runs the work queued on the main looper so any notification is posted before counting; a
        // successful upload leaves none.
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, Shadows.shadowOf(nm).size());

        // A refused upload ends with the receiver's failure notice.
        SnsTestSupport.put(GRAPH, "POST", "/v2.1/me/photos", 400,
                "{\"error\":{\"message\":\"(#324) Requires upload file\",\"code\":324}}");
        // Clears the success answer so heard() waits for the refused upload's callback.
        mHeard.set(null);
        // Reuses the same bundle and descriptor through the direct binder; the registered 400
        // reply for POST replaces the success.
        ISnsFacebook.Stub.asInterface(mBinder).postPhoto("me", upload, idCallback());
        // A Graph error reports false, the HTTP status 400 and errorCode 1000.
        assertEquals(Arrays.asList(false, 400, 1000), Arrays.asList(heard()).subList(1, 4));
        ShadowLooper.idleMainLooper();
        // The failed upload leaves exactly one notification once the main looper has run.
        assertEquals(1, Shadows.shadowOf(nm).size());
    }

    @Test
    public void givesTheLoginHelpersAndKeepsTheToken() throws Exception {
        // The login helpers come as a string map; app_id must equal what SnsFbAppIdManager's
        // instance holds.
        Map<String, String> info = mFb.getApplicationInfo();
        assertEquals(SnsFbAppIdManager.getInstance().getAppId(), info.get("app_id"));
        assertEquals("fbconnect://success", info.get("redirect_uri"));
        assertEquals("https://m.facebook.com/dialog/", info.get("dialog_base_url"));

        // A null token is refused with false, and the token set in bind() stays stored and valid.
        assertFalse(mFb.setAuthTokenNExpires(null, "1"));
        // The token manager keys the token by "facebook", and it is an SnsFbToken.
        SnsFbToken token = (SnsFbToken) mApp.getSvcMgr().getTokenMgr().getToken("facebook");
        assertEquals("token-1", token.getAccessToken());
        assertEquals(SnsTokenBase.STATE_VALID, token.getTokenState());
    }

    @Test
    public void refusesACallerWithoutAccess() throws Exception {
        // Clearing FLAG_SYSTEM on the caller's own package is enough to lose access; no reply is
        // registered and the callback is null.
        systemApp(false);
        try {
            mFb.getFeed("me", null);
            fail("no SecurityException");
        } catch (SecurityException expected) {
            // The SecurityException thrown in the service comes back through the reply parcel with
            // its message intact.
            assertEquals("Access denied", expected.getMessage());
        }
    }

    /** A Graph error body, and FQL's flat one with the expired-token code. */
    @Test
    public void errorRepliesReachTheCallbackAsFailures() throws Exception {
        // A Graph error body with HTTP 400 must give a failed callback, not a thrown exception.
        SnsTestSupport.put(GRAPH, "GET", "/v2.1/4", 400, "{\"error\":{\"message\":\"Unsupported get request.\","
                + "\"type\":\"GraphMethodException\",\"code\":100}}");
        mFb.getUser("4", new ISnsFacebookCallbackUser.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponseUser u) {
                mHeard.set(new Object[] { r, ok, h, e, b, u });
            }
            public IBinder asBinder() {
                return remote(this);
            }
        });
        Object[] heard = heard();
        assertEquals(Arrays.asList(false, 400, 1000), Arrays.asList(heard).subList(1, 4));
        // The error bundle carries the Graph message under "error_message", and the response
        // object is null.
        assertEquals("Unsupported get request.", ((Bundle) heard[4]).getString("error_message"));
        assertNull(heard[5]);

        mHeard.set(null);
        // The FQL error arrives with HTTP 200, so failure is found from the body alone.
        SnsTestSupport.put("api.facebook.com", "GET", "/method/fql.multiquery", 200,
                "{\"error_code\":190,\"error_msg\":\"Error validating access token\"}");
        // An empty where bundle is enough, since the registered reply does not depend on the
        // query.
        mFb.getNearby(new Bundle(), new ISnsFacebookCallbackNearby.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponseNearby n) {
                mHeard.set(new Object[] { r, ok, h, e, b, n });
            }
            public IBinder asBinder() {
                return remote(this);
            }
        });
        // The callback reports false with the HTTP 200 kept and errorCode 2001.
        assertEquals(Arrays.asList(false, 200, 2001), Arrays.asList(heard()).subList(1, 4));
        // The body's error code also moves the stored token from valid to expired.
        assertEquals(SnsTokenBase.STATE_EXPIRED,
                mApp.getSvcMgr().getTokenMgr().getToken("facebook").getTokenState());
    }

    /** Reads the feed of "me" through the interface; answers what the callback heard. */
    private Object[] getFeed() throws Exception {
        // Clears mHeard first so heard() waits for this feed reply rather than an earlier one.
        mHeard.set(null);
        mFb.getFeed("me", new ISnsFacebookCallbackPosts.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponsePosts p) {
                mHeard.set(new Object[] { r, ok, h, e, b, p });
            }
            public IBinder asBinder() {
                return remote(this);
            }
        });
        return heard();
    }

    /**
     * One callback shape serves postFeed, postComment and postPhoto; it stores its arguments for
     * posted() to read.
     */
    private ISnsFacebookCallbackID idCallback() {
        return new ISnsFacebookCallbackID.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponseID id) {
                mHeard.set(new Object[] { r, ok, h, e, b, id });
            }
            public IBinder asBinder() {
                return remote(this);
            }
        };
    }

    /**
     * Used for both postLike and deleteLike; the answer sits in mBeSuccess.
     */
    private ISnsFacebookCallbackBoolean booleanCallback() {
        return new ISnsFacebookCallbackBoolean.Stub() {
            public void onResponse(int r, boolean ok, int h, int e, Bundle b, SnsFbResponseBoolean v) {
                mHeard.set(new Object[] { r, ok, h, e, b, v });
            }
            public IBinder asBinder() {
                return remote(this);
            }
        };
    }

    /** Waits for the write whose request id is given to succeed; answers the id it created. */
    private String posted(int reqId) throws Exception {
        // Fails if the callback's request id differs from reqId or the write did not succeed.
        Object[] heard = heard();
        assertEquals(Arrays.asList(reqId, true), Arrays.asList(heard).subList(0, 2));
        // Slot 5 holds the response; mID is the id the write created.
        return ((SnsFbResponseID) heard[5]).mID;
    }

    /**
     * Polls until some callback has set mHeard, giving up after the 10000 passed to await. Callers
     * must clear mHeard before a new call, or the old answer is returned.
     */
    private Object[] heard() throws Exception {
        assertTrue("no callback", SnsTestSupport.await(() -> mHeard.get() != null, 10000));
        return mHeard.get();
    }

    /**
     * Sets or clears FLAG_SYSTEM in the shadow package manager's stored ApplicationInfo for this
     * package; since the app calls itself, this flag decides access.
     */
    private void systemApp(boolean system) {
        ApplicationInfo info = Shadows.shadowOf(mApp.getPackageManager())
                .getInternalMutablePackageInfo(mApp.getPackageName()).applicationInfo;
        info.flags = system ? info.flags | ApplicationInfo.FLAG_SYSTEM
                : info.flags & ~ApplicationInfo.FLAG_SYSTEM;
    }

    /** What the stand-in now answers a GET of https://graph.facebook.com/path. */
    private static String graph(String path) throws Exception {
        // The \A delimiter makes next() return the whole body as one token; an empty body would
        // make next() throw NoSuchElementException.
        try (Scanner in = new Scanner(new URL("https://" + GRAPH + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static int status(String path) throws Exception {
        // getResponseCode reads only the status, so a 404 is returned as a number instead of
        // throwing as reading the stream would.
        HttpURLConnection con = (HttpURLConnection) new URL("https://" + GRAPH + path).openConnection();
        return con.getResponseCode();
    }
}
