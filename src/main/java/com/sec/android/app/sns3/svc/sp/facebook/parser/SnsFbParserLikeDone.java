/*
 * Decides whether the user stored in the local Facebook user table appears among the ids of a
 * paged JSON list, and reports the answer as a "true" or "false" string in a SnsFbResponseBoolean.
 * It reads the user id through a content-provider query and then scans the current page. When
 * nothing matches and the page has a "paging.next" link, it requests that page and blocks on the
 * response object until the request's callback copies its answer over.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetLikeDone;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserLikeDone {
    public interface FacebookLikeDone {
        static final String ID = "id";
        static final String PAGING = "paging";
        static final String NEXT = "next";
        static final String DATA = "data";
    }

    public SnsFbParserLikeDone() {
    }

    /**
     * Returns "true" when the current user's id appears in this page's "data" list. Otherwise it
     * requests the next page, if any, and waits for that page's result to return it instead.
     */
    public static SnsFbResponseBoolean parse(String contentObj) {
        SnsFbResponseBoolean bool = new SnsFbResponseBoolean();
        try {
            ContentResolver cr = SnsApplication.getInstance().getContentResolver();
            // Every row of the user table is visited, so mUserId ends up holding the last row's
            // user_id. A row whose user_id is null ends the parse at once, with the response
            // untouched.
            Cursor cursor = cr.query(SnsFacebookDB.User.CONTENT_URI, null, null, null, null);
            String mUserId = null;

            // A null cursor skips all parsing, so the returned object keeps its default
            // mBeSuccess.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        mUserId = cursor.getString(cursor.getColumnIndex("user_id"));
                        if (mUserId == null) {
                            cursor.close();
                            return bool;
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();

                JSONObject jsonObject = new JSONObject(contentObj);
                JSONArray ja = jsonObject.optJSONArray(FacebookLikeDone.DATA);
                // An absent or empty "data" array counts as no match and sets "false".
                if (ja != null && ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        String mId = ja.getJSONObject(i).optString(FacebookLikeDone.ID);
                        // Ids are compared ignoring case, and the first match stops the scan with
                        // "true".
                        if (mId != null && mId.equalsIgnoreCase(mUserId)) {
                            bool.mBeSuccess = "true";
                            break;
                        }
                        // Each entry that does not match resets the result to "false", so after
                        // the loop it is "true" only if some entry matched.
                        bool.mBeSuccess = "false";
                    }
                } else {
                    bool.mBeSuccess = "false";
                }

                // Paging is followed only after a miss; a match on this page is returned at once
                // without further requests.
                if (!bool.mBeSuccess.equalsIgnoreCase("true")) {
                    if (jsonObject.has(FacebookLikeDone.PAGING)) {
                        String mNext = jsonObject.getJSONObject(FacebookLikeDone.PAGING).optString(FacebookLikeDone.NEXT);
                        if (mNext != null && !mNext.isEmpty()) {
                            Bundle mBundle = SnsUtil.pagingUrl2Bundle(mNext);
                            // This runs on the HTTP thread, which waits here until the next
                            // page's handler has copied its result into the value returned here.
                            final SnsFbResponseBoolean result = bool;
                            // The lock is taken before request() is sent. A callback that fires
                            // early therefore blocks on the same monitor until wait() releases it,
                            // and its notify() cannot be lost.
                            synchronized (result) {
                                if (new SnsFbReqGetLikeDone(SnsApplication.getInstance().getSvcMgr(), SnsFbReqGetLikeDone.mObjectID,
                                        mBundle) {
                                    @Override
                                    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                                            Bundle reason, SnsFbResponseBoolean bool) {
                                        synchronized (result) {
                                            if (bSuccess && bool != null) {
                                                // A failed or empty reply leaves this page's "false"
                                                // in place. notify() runs in that case too, so the
                                                // waiting thread is woken after a failure as well.
                                                result.mBeSuccess = bool.mBeSuccess;
                                            }
                                            result.notify();
                                        }
                                        return true;
                                    }
                                }.request()) {
                                    // Waits only when request() reports that the request was sent;
                                    // otherwise this page's "false" is returned.
                                    result.wait();
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // An interrupted wait, like malformed JSON, is only logged, and the result as set so
            // far is returned.
            e.printStackTrace();
        }
        return bool;
    }
}
