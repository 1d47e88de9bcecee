/*
 * Fetches the current user's notifications, friend requests, unread threads with their messages,
 * and the related applications and users, all through one GET to the fql.multiquery method.
 * compose puts the fixed query object and the stored token into the URL. parse gives the reply
 * body to the base class first and uses SnsFbParserNotification only when that returns null.
 * respond passes the outcome, with the response cast to SnsFbResponseNotification, to
 * onReqRespond. The query keys are also references inside the queries: msg_query reads
 * #thrd_query, and user_query reads #noti_query, #msg_query and #freq_query, so renaming a key
 * means changing those references too.
 */
package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbNotification;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserNotification;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotification;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLEncoder;

/**
 * Get Facebook Notifications
 */

public abstract class SnsFbReqGetNotification extends SnsFbReqBase implements ISnsFbReqCbNotification {
    // FQL multiquery for notifications, friend requests, unread threads with
    // their messages, and the related applications and users.
    public static final String MULTI_QUERY_STRING = "{"
            + "\"noti_query\":\"select notification_id, sender_id, recipient_id, object_id, object_type, created_time, updated_time, title_html, title_text, body_html, body_text, href, app_id, is_unread, is_hidden, icon_url from notification where recipient_id=me() and " +
            "(object_type='friend' or object_type='stream' or object_type='photo' or object_type='group' or object_type='album' or " +
            "object_type='event' or object_type='note')" +
            "and (title_text!='' or body_text!='') " +
            "limit " + SnsFbReqGetNotification.NOTI_LIMIT + "\","
            + "\"freq_query\":\"select uid_from, uid_to, message, time, unread from friend_request where uid_to=me() limit " + SnsFbReqGetNotification.NOTI_LIMIT + "\","
            + "\"thrd_query\":\"select thread_id, folder_id, subject, recipients, updated_time, message_count, unread, viewer_id from thread where folder_id=0 and unread>0 limit " + SnsFbReqGetNotification.NOTI_LIMIT + "\","
            + "\"msg_query\":\"select message_id, thread_id, author_id, body, created_time, viewer_id from message where thread_id in (select thread_id from #thrd_query) and viewer_id=me() limit " + SnsFbReqGetNotification.NOTI_LIMIT + "\","
            + "\"app_query\":\"select app_id, api_key, canvas_name, display_name, description, category, icon_url from application where app_id in (select app_id from #noti_query)\"," +
            "\"user_query\":\"select uid, name, pic from user where " +
            "uid in (select sender_id from #noti_query) or " +
            "uid in (select author_id from #msg_query) or " +
            "uid in (select uid_from from #freq_query)\""
            + "}";

    /**
     * Row cap written into four queries as "limit 20". app_query and user_query have no limit. It
     * is a compile-time constant, so the qualified reference above gets "20" even though it is
     * declared later.
     */
    public static final String NOTI_LIMIT = "20";

    public SnsFbReqGetNotification(SnsSvcMgr svmgr, String userID) {
        super(svmgr, SnsRequestCategory.CATEGORY_NORMAL);
    }

    @Override
    protected SnsHttpRequest compose() {

        // Precondition: a token must be registered under "facebook" and must be an SnsFbToken, or
        // the cast or getAccessToken throws before any request is built.
        final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";
        // The whole JSON object is URL-encoded as the single queries value, so its quotes, braces
        // and spaces survive in the query string. format=json asks for a JSON reply.
        String uri = "https://api.facebook.com/method/fql.multiquery?"
                + "queries=" + URLEncoder.encode(MULTI_QUERY_STRING) + "&"
                + "access_token" + "=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&" + "expires_in" + "=" + SnsUtil.encodeUrl(token.getExpires())
                + "&" + "format" + "=" + "json";
        // With both left null, every argument travels in the URI.
        Bundle param = null;
        Bundle body = null;

        final SnsHttpRequest req =
                new SnsHttpRequest(mReqID, method, uri, param, body);

        return req;
    }

    @Override
    protected SnsSpResponse parse(String body) {
        Log.secV("SNS", "Facebook " +
                " SnsFbReqGetNotificationEx response SUCCESS!!");

        // A non-null base result is returned as it is; only a null lets the notification parser
        // read the body.
        SnsSpResponse response = super.parse(body);

        if (null == response)
            response = new SnsFbParserNotification().parse(body);

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {

        // A null response passes the cast unchanged. The method returns true once the callback has
        // run.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseNotification) result.getResponse());
        return true;

    }

}
