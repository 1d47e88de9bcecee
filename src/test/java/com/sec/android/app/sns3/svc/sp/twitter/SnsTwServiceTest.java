/*
 * Binds SnsTwService and SnsTwServiceForAuthToken by action, as another app would, and calls them
 * through their AIDL proxies against a stubbed web API. Before every test, setUp marks the calling
 * package as a system app and stores an access token. Tests put canned replies for the paths they
 * call and wait for callbacks that record into StatusCb or UserCb. They then read back what the
 * stub stored, received or was queried for. The error-code test also checks the shared token's
 * state and the re-login notification.
 */
package com.sec.android.app.sns3.svc.sp.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitterCallbackStatus;
import com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitterCallbackUser;
import com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterCallbackMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterForAuthToken;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStatus;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** Another app binds the Twitter services by action and calls them through their AIDL proxies. */
@RunWith(RobolectricTestRunner.class)
public class SnsTwServiceTest {

    private static final String API = "api.twitter.com";

    private Application mApp;

    @Before
    public void setUp() {
        SnsTestSupport.resetWebApi();
        mApp = RuntimeEnvironment.getApplication();
        // the caller is a system app, as restricted data asks
        Shadows.shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        // access-1 and secret-1 come back from the auth-token service as access_token and
        // access_token_secret, and me comes back as screen_name.
        token().setTokenInfo("access-1", "secret-1", "42", "me");
    }

    /**
     * Returns the Twitter token from SnsTestSupport; the error test reads its state through this
     * after each request.
     */
    static SnsTwToken token() {
        return SnsTestSupport.token("twitter");
    }

    /**
     * Each call binds again and wraps the IBinder in the proxy a client app would use.
     */
    private ISnsTwitter twitter() {
        return ISnsTwitter.Stub.asInterface(SnsTestSupport.bind(SnsTwService.class, ISnsTwitter.class.getName()));
    }

    private ISnsTwitterForAuthToken forAuthToken() {
        return ISnsTwitterForAuthToken.Stub.asInterface(SnsTestSupport.bind(SnsTwServiceForAuthToken.class,
                ISnsTwitterForAuthToken.class.getName()));
    }

    /**
     * done is volatile and written last, so once await sees it true, the other fields set on the
     * binder thread are visible to the test thread.
     */
    static class StatusCb extends ISnsTwitterCallbackStatus.Stub {
        volatile boolean done;
        boolean ok;
        int error;
        SnsTwResponseStatus resp;

        @Override
        public void onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason,
                SnsTwResponseStatus response) {
            ok = bSuccess;
            error = errorCode;
            resp = response;
            done = true;
        }
    }

    /**
     * Follows the same pattern as StatusCb for user responses, but without the error code.
     */
    static class UserCb extends ISnsTwitterCallbackUser.Stub {
        volatile boolean done;
        boolean ok;
        SnsTwResponseUser resp;

        @Override
        public void onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason,
                SnsTwResponseUser response) {
            ok = bSuccess;
            resp = response;
            done = true;
        }
    }

    /**
     * Fetches, over HTTPS, what the stubbed web API holds at a path; the post test uses it to see
     * the stored tweet.
     */
    private static String get(String host, String path) throws Exception {
        try (InputStream in = new URL("https://" + host + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void postStatusPutsTheTweetInTheWebApi() throws Exception {
        Bundle param = new Bundle();
        param.putString("status", "hello twitter");
        StatusCb cb = new StatusCb();
        twitter().postStatus(param, cb);

        assertTrue(SnsTestSupport.await(() -> cb.done, 10000));
        assertTrue(cb.ok);
        // update.json now answers with the stored tweet, and the same path then shows the id the
        // service handed to the callback in resp.mId.
        assertTrue(get(API, "/1.1/statuses/update.json").contains("\"status\":\"hello twitter\""));
        assertTrue(get(API, "/1.1/statuses/update.json").contains("\"id\":" + cb.resp.mId));
    }

    @Test
    public void postStatusWithMediaSendsTheFileToTheUploadHost() throws Exception {
        File image = File.createTempFile("tweet", ".jpg");
        Files.write(image.toPath(), "image-bytes".getBytes(StandardCharsets.UTF_8));
        Bundle param = new Bundle();
        param.putString("status", "with picture");
        // The picture travels as an open read-only ParcelFileDescriptor, so the service reads the
        // bytes from the file itself.
        param.putParcelable("media[]", ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY));
        StatusCb cb = new StatusCb();
        // in-process: Robolectric keeps only one working copy of a descriptor sent through a Parcel
        ISnsTwitter.Stub.asInterface(Robolectric.buildService(SnsTwService.class).create().get()
                .onBind(new Intent(ISnsTwitter.class.getName()))).postStatusWithMedia(param, cb);

        assertTrue(SnsTestSupport.await(() -> cb.done, 10000));
        // The error code is the failure message, so a failed upload shows which code came back.
        assertTrue("" + cb.error, cb.ok);
        // posted lists the bodies sent to that upload path, and the first must contain the file's
        // bytes.
        assertTrue(SnsTestSupport.posted("upload.twitter.com", "/1.1/statuses/update_with_media.json").get(0)
                .contains("image-bytes"));
    }

    @Test
    public void homeTimelineComesBackAsLinkedStatuses() throws Exception {
        // Two statuses in one array come back as a chain: the head is the first, and mNext holds
        // the second along with its user.
        SnsTestSupport.put(API, "GET", "/1.1/statuses/home_timeline.json", 200,
                "[{\"id\":\"11\",\"text\":\"first\",\"user\":{\"id\":\"1\",\"name\":\"Ann\"}},"
                        + "{\"id\":\"12\",\"text\":\"second\",\"user\":{\"id\":\"2\",\"name\":\"Bob\"}}]");
        StatusCb cb = new StatusCb();
        twitter().getHomeTimeline(new Bundle(), cb);

        assertTrue(SnsTestSupport.await(() -> cb.done, 10000));
        assertEquals("first", cb.resp.mText);
        assertEquals("Bob", cb.resp.mNext.mUser.mName);
    }

    /**
     * The 20000 limit bounds the direct calls, since there is no await here to end a hang.
     */
    @Test(timeout = 20000) // the binder thread waits for both requests
    public void usersLookupLooksUpTheFriendIdsOrPassesOnTheirFailure() throws Exception {
        SnsTestSupport.put(API, "GET", "/1.1/friends/ids.json", 200,
                "{\"ids\":[7,8],\"next_cursor\":0,\"previous_cursor\":0}");
        SnsTestSupport.put(API, "GET", "/1.1/users/lookup.json", 200,
                "[{\"id\":\"7\",\"name\":\"Seven\"},{\"id\":\"8\",\"name\":\"Eight\"}]");
        ISnsTwitter twitter = twitter();
        UserCb cb = new UserCb();
        twitter.getUsersLookup(new Bundle(), cb);

        // There is no await, because the call returns only after the callback, so done is already
        // set.
        assertTrue(cb.done);
        assertEquals("Seven", cb.resp.mName);
        assertEquals("Eight", cb.resp.mNext.mName);

        // the next call's friend ids fail: no users are looked up for it
        SnsTestSupport.put(API, "GET", "/1.1/friends/ids.json", 500, "{}");
        UserCb failed = new UserCb();
        // With the friend ids failing, the callback gets a failure and no response.
        twitter.getUsersLookup(new Bundle(), failed);

        assertTrue(failed.done);
        assertFalse(failed.ok);
        assertNull(failed.resp);
        // users/lookup was queried once, by the first call only, which shows a failed id request
        // stops the lookup.
        assertEquals(1, SnsTestSupport.queried(API, "/1.1/users/lookup.json").size());
    }

    @Test
    public void authTokenServiceGivesTheTokenAndTheAccountInfo() throws Exception {
        SnsTestSupport.put(API, "GET", "/1.1/account/verify_credentials.json", 200,
                "{\"id\":\"42\",\"name\":\"Me Myself\",\"screen_name\":\"me\"}");
        // getAuthTokenInfo answers directly from the stored token, while getMyAccountInfo goes to
        // verify_credentials and reports through a callback.
        ISnsTwitterForAuthToken service = forAuthToken();
        Map<?, ?> info = service.getAuthTokenInfo();
        assertEquals("access-1", info.get("access_token"));
        assertEquals("secret-1", info.get("access_token_secret"));
        assertEquals("me", info.get("screen_name"));

        final SnsTwResponseMyAccountInfo[] got = new SnsTwResponseMyAccountInfo[1];
        service.getMyAccountInfo(new ISnsTwitterCallbackMyAccountInfo.Stub() {
            @Override
            public void onResponse(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason,
                    SnsTwResponseMyAccountInfo response) {
                got[0] = response;
            }
        });
        assertTrue(SnsTestSupport.await(() -> got[0] != null, 10000));
        assertEquals("Me Myself", got[0].mName);
    }

    @Test
    public void twitterErrorCodesTakeTheirPaths() throws Exception {
        // 88, rate limit: the request ends with 2003 and the token stays valid
        SnsTestSupport.put(API, "GET", "/1.1/statuses/home_timeline.json", 429,
                "{\"errors\":[{\"message\":\"Rate limit exceeded\",\"code\":88}]}");
        StatusCb limited = new StatusCb();
        twitter().getHomeTimeline(new Bundle(), limited);
        assertTrue(SnsTestSupport.await(() -> limited.done, 10000));
        assertFalse(limited.ok);
        assertEquals(2003, limited.error);
        assertNull(limited.resp);
        // The rate limit leaves the token state at 0, whereas the expired reply below moves it to
        // 1.
        assertEquals(0, token().getTokenState());

        // 89, invalid or expired token: 2001, the token is marked expired and a re-login is offered
        SnsTestSupport.put(API, "GET", "/1.1/statuses/home_timeline.json", 401,
                "{\"errors\":[{\"message\":\"Invalid or expired token\",\"code\":89}]}");
        StatusCb expired = new StatusCb();
        twitter().getHomeTimeline(new Bundle(), expired);
        assertTrue(SnsTestSupport.await(() -> expired.done, 10000));
        assertEquals(2001, expired.error);
        assertEquals(1, token().getTokenState());
        // notified returns the intent carried by notification 2300, whose action is the Twitter
        // SSO retry.
        Intent retry = SnsTestSupport.notified(2300);
        assertEquals("com.sec.android.app.sns3.RETRY_SSO_TWITTER", retry.getAction());
    }
}
