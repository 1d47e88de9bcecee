/*
 * Reads the summary, detail link and creation time of a posted status from the reply's "data"
 * object. parse always returns a new SnsQzResponseStatus; on any failure it logs the error and
 * leaves unread fields unset.
 */
package com.sec.android.app.sns3.svc.sp.qzone.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsQzParserStatus {

    public interface QzoneStatus {
        public static final String DATA          = "data";
        public static final String MESSAGE       = "summary";
        public static final String CREATE_TIME   = "createtime";
        public static final String LINK          = "detailparam";
    }

    public static SnsQzResponseStatus parse(String contentObj) {

        SnsQzResponseStatus status = new SnsQzResponseStatus();

        try {

            JSONObject jsonObject = new JSONObject(contentObj);

            // "data" is parsed again from its string form, so a missing key throws and all three
            // fields stay unset.
            JSONObject jdata = new JSONObject(jsonObject.optString(QzoneStatus.DATA));

            status.mMessage = jdata.optString(QzoneStatus.MESSAGE);

            status.mLink = jdata.optString(QzoneStatus.LINK);

            status.mUpdatedTime = jdata.optString(QzoneStatus.CREATE_TIME);

        } catch (JSONException je) {
            // Both catches only log under tag "SNS" and do not rethrow.
            Log.secE("SNS", "parser : JSONException error :" + je.toString());
        } catch (Exception e) {
            Log.secE("SNS", "parser : Exception error : " + e.toString());
        }

        return status;
    }
}
