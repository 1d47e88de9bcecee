/*
 * Binds SnsQzService and SnsQzServiceForAuthToken as another app would, by their interface names
 * as actions, and drives them through their AIDL proxies against a stubbed openmobile.qq.com.
 * Before each test, setUp stores a Qzone token with an openid so the services have credentials to
 * send, and each test then puts canned replies for the paths it calls. Callbacks record results
 * into shared arrays, which the test thread polls with SnsTestSupport.await. The zh-rCN qualifier
 * runs every test under a Chinese locale.
 */
package com.sec.android.app.sns3.svc.sp.qzone;

import static com.sec.android.app.sns3.SnsTestSupport.bind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzone;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackBirthday;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackFeed;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackLocationPost;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackNearby;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackStatus;
import com.sec.android.app.sns3.svc.sp.qzone.auth.api.ISnsQzoneForAuthToken;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseBirthday;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFeed;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseLocationPost;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseNearby;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Another app binds the Qzone services by their actions and asks for Qzone data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SnsQzServiceTest {
    private static final String HOST = "openmobile.qq.com";
    /**
     * Two linked feed entries: the first belongs to the host openid and has two pictures, and the
     * second has none. The feed test expects the first picture URL and a count of 2 on the head
     * entry, and the second entry reached through mNext.
     */
    public static final String FEEDS = "{\"data\":{\"hostopenid\":\"OPENID7\",\"feeds\":["
            + "{\"feedkey\":\"f1\",\"title\":\"t1\",\"summary\":\"mine\",\"time\":\"1367380800\",\"likecount\":\"3\","
            + "\"commentcount\":\"1\",\"openid\":\"OPENID7\",\"nickname\":\"Me\",\"portraiturl\":\"http://q/me.png\","
            + "\"pictureurl\":[{\"pictureurl_origin\":\"http://q/p1.jpg\"},{\"pictureurl_origin\":\"http://q/p2.jpg\"}],"
            + "\"detailparam\":\"http://q/d1\"},"
            + "{\"feedkey\":\"f2\",\"title\":\"t2\",\"summary\":\"friend's\",\"time\":\"1367384400\",\"likecount\":\"0\","
            + "\"commentcount\":\"0\",\"openid\":\"FRIEND\",\"nickname\":\"Friend\",\"portraiturl\":\"http://q/f.png\","
            + "\"detailparam\":\"http://q/d2\"}]}}";

    private SnsApplication mApp;
    private SnsQzToken mToken;

    @Before
    public void setUp() {
        SnsTestSupport.resetWebApi();
        mApp = (SnsApplication) RuntimeEnvironment.getApplication();
        // Token state outside the test is re-set for each test: tok, 7776000 and OPENID7, the last
        // matching hostopenid in the canned replies.
        mToken = SnsTestSupport.token("qzone");
        mToken.setTokenInfo("tok", "7776000", "OPENID7");
    }

    @Test
    public void boundServiceAnswersFeedStatusBirthdaysLocationPostsAndNearby() throws Exception {
        SnsTestSupport.put(HOST, "GET", "/qzone/mobile/get_friends_feeds", 200, FEEDS);
        SnsTestSupport.put(HOST, "GET", "/qzone/mobile/get_friends_latest_status", 200,
                "{\"data\":{\"summary\":\"at work\",\"createtime\":\"1367380800\",\"detailparam\":\"http://q/s\"}}");
        SnsTestSupport.put(HOST, "GET", "/qzone/mobile/get_friends_birthday", 200, "{\"data\":{\"hostopenid\":\"OPENID7\","
                + "\"friends\":[{\"openid\":\"FRIEND\",\"nickname\":\"Friend\",\"gender\":\"f\",\"month\":\"5\",\"day\":\"1\"}]}}");
        SnsTestSupport.put(HOST, "GET", "/qzone/mobile/get_friends_poi_checkin", 200, "{\"data\":{\"hostopenid\":\"OPENID7\","
                + "\"checkins\":[{\"cellid\":\"c1\",\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"positionname\":\"Beijing\","
                + "\"nickname\":\"Friend\",\"openid\":\"FRIEND\",\"time\":\"1367380800\"}]}}");
        // bind returns the IBinder for the given action, and asInterface wraps it in the proxy a
        // client app would hold.
        ISnsQzone qzone = ISnsQzone.Stub.asInterface(bind(SnsQzService.class, ISnsQzone.class.getName()));
        // One slot per request, each filled with the response or the string failed. The await ends
        // once all five are set, so a failed call still ends the wait and then fails at its cast
        // below.
        final Object[] got = new Object[5];

        qzone.getFeed(null, new ISnsQzoneCallbackFeed.Stub() {
            public void onResponse(int id, boolean ok, int http, int sns, Bundle b, SnsQzResponseFeed r) {
                got[0] = ok ? r : "failed";
            }
        });
        qzone.getStatus("FRIEND", new ISnsQzoneCallbackStatus.Stub() {
            public void onResponse(int id, boolean ok, int http, int sns, Bundle b, SnsQzResponseStatus r) {
                got[1] = ok ? r : "failed";
            }
        });
        qzone.getBirthday(null, new ISnsQzoneCallbackBirthday.Stub() {
            public void onResponse(int id, boolean ok, int http, int sns, Bundle b, SnsQzResponseBirthday r) {
                got[2] = ok ? r : "failed";
            }
        });
        // where carries the coordinates for getNearby only, while getLocationPost is sent an empty
        // Bundle.
        Bundle where = new Bundle();
        where.putString("latitude", "39.9");
        where.putString("longitude", "116.4");
        qzone.getLocationPost(new Bundle(), new ISnsQzoneCallbackLocationPost.Stub() {
            public void onResponse(int id, boolean ok, int http, int sns, Bundle b, SnsQzResponseLocationPost r) {
                got[3] = ok ? r : "failed";
            }
        });
        qzone.getNearby(where, new ISnsQzoneCallbackNearby.Stub() {
            public void onResponse(int id, boolean ok, int http, int sns, Bundle b, SnsQzResponseNearby r) {
                got[4] = ok ? r : "failed";
            }
        });
        assertTrue(SnsTestSupport.await(() -> got[0] != null && got[1] != null && got[2] != null
                && got[3] != null && got[4] != null, 10000));

        SnsQzResponseFeed feed = (SnsQzResponseFeed) got[0];
        assertEquals("f1", feed.mFeedID);
        assertEquals(2, feed.mPictureCount);
        assertEquals("http://q/p1.jpg", feed.mPicture);
        assertEquals("f2", feed.mNext.mFeedID);
        assertEquals("at work", ((SnsQzResponseStatus) got[1]).mMessage);
        // The birthday reply lists one friend, so the head entry carries that friend's openid.
        assertEquals("FRIEND", ((SnsQzResponseBirthday) got[2]).mFriendOpenID);
        assertEquals("Beijing", ((SnsQzResponseLocationPost) got[3]).mPlaceName);
        assertEquals("39.9", ((SnsQzResponseNearby) got[4]).mLatitude);
        // getApplicationInfo returns its map straight away, unlike the callback calls above, and
        // the test expects this app_id string in it.
        assertEquals("YOUR_QZONE_APP_ID", qzone.getApplicationInfo().get("app_id"));
    }

    @Test
    public void boundAuthTokenServiceHandsOutTheToken() throws Exception {
        // The auth-token service returns the token set in setUp as a map: access_token is tok and
        // user_id is the openid OPENID7.
        Map<?, ?> info = ISnsQzoneForAuthToken.Stub.asInterface(
                bind(SnsQzServiceForAuthToken.class, ISnsQzoneForAuthToken.class.getName())).getAuthTokenInfo();
        assertEquals("tok", info.get("access_token"));
        assertEquals("OPENID7", info.get("user_id"));
    }

    @Test
    public void errorRepliesReachTheCallerAndARejectedTokenAsksForLogin() throws Exception {
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        ISnsQzone qzone = ISnsQzone.Stub.asInterface(bind(SnsQzService.class, ISnsQzone.class.getName()));
        // codes start at 0 so each await can tell when its callback has run, and ok starts true so
        // assertFalse proves the callback set it.
        final int[] codes = { 0, 0 };
        final boolean[] ok = { true, true };

        // An HTTP 200 reply whose body holds an error_code still counts as a failure, and the
        // callback gets success false with code 1000.
        SnsTestSupport.put(HOST, "GET", "/qzone/mobile/get_friends_birthday", 200,
                "{\"error_code\":\"3021\",\"error_msg\":\"bad request\"}");
        qzone.getBirthday(null, new ISnsQzoneCallbackBirthday.Stub() {
            public void onResponse(int id, boolean success, int http, int sns, Bundle b, SnsQzResponseBirthday r) {
                ok[0] = success;
                codes[0] = sns;
            }
        });
        assertTrue(SnsTestSupport.await(() -> codes[0] != 0, 10000));
        assertFalse(ok[0]);
        assertEquals(1000, codes[0]);
        // This plain error posts no notification with id 11200, unlike the rejected token below.
        assertNull(Shadows.shadowOf(nm).getNotification(11200));

        // ret 100015 in a 200 reply is treated as a rejected token: the caller gets 2001, and
        // notification 11200 asking for a new login is posted.
        SnsTestSupport.put(HOST, "GET", "/qzone/mobile/get_friends_feeds", 200, "{\"ret\":100015,\"msg\":\"token invalid\"}");
        qzone.getFeed(null, new ISnsQzoneCallbackFeed.Stub() {
            public void onResponse(int id, boolean success, int http, int sns, Bundle b, SnsQzResponseFeed r) {
                ok[1] = success;
                codes[1] = sns;
            }
        });
        assertTrue(SnsTestSupport.await(() -> codes[1] != 0, 10000));
        assertFalse(ok[1]);
        assertEquals(2001, codes[1]);
        assertNotNull(Shadows.shadowOf(nm).getNotification(11200));
    }
}
