/*
 * Builds one command unit that posts the same content to several social services at once, picking
 * the requests from the strings in the TYPE_LIST bundle entry. The shared values (message,
 * filename and the coordinate pair) are read once, and then each listed type adds its own request
 * with its own parameter bundle. Each request's onReqRespond records a SnsCommandResponse only on
 * failure and then calls receive(this). respond() treats an empty response list as overall
 * success. The unit is added even when TYPE_LIST is absent, and in that case it holds no requests.
 */
package com.sec.android.app.sns3.agent.sp.common.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostCheckin;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostFeed;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostPhoto;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostVideo;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwDirectMessagesAPI;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwRequestDirectMessages;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwRequestStatuses;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwStatusesAPI;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseDirectMessage;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStatus;

import java.util.ArrayList;
import java.util.List;

public class SnsCoCmdPostContents extends AbstractSnsCommand {

    /**
     * Bundle keys for callers. TYPE_LIST holds an ArrayList of the FB_TYPE_* and TW_TYPE_* values,
     * and each value present can add one request; the remaining keys carry that request's content.
     */
    public static class ParamKey {
        // type parameters
        public static final String TYPE_LIST = "type_list";
        public static final String FB_TYPE_POST = "fb_type_post";
        public static final String FB_TYPE_CHECKIN = "fb_type_checkin";
        public static final String FB_TYPE_PHOTO = "fb_type_photo";
        public static final String FB_TYPE_VIDEO = "fb_type_video";
        public static final String TW_TYPE_STATUS = "tw_type_status";
        public static final String TW_TYPE_PHOTO = "tw_type_photo";
        public static final String TW_TYPE_DM = "tw_type_dm";

        // common parameters
        public static final String MESSAGE = "message";
        public static final String LATITUDE = "latitude";
        /**
         * Both the key constant and its value are spelled "logitude", so callers must use exactly
         * this key for the longitude.
         */
        public static final String LOGITUDE = "logitude";

        // facebook parameters
        public static final String FILE_NAME = "filename";
        /**
         * Passed as the objectID argument of all four Facebook requests; it is null when the key
         * is absent.
         */
        public static final String FB_OBJECT_ID = "fb_object_id";
        public static final String FB_PHOTO = "fb_photo";
        public static final String FB_VIDEO = "fb_video";
        public static final String FB_PRIVACY = "fb_privacy";
        public static final String FB_PLACE = "fb_place";

        // twitter parameters
        public static final String TW_PHOTO = "tw_photo";
        public static final String TW_RECIPIENT_SCREEN_NAME = "tw_recipient_screen_name";
        public static final String TW_STATUS_ID = "tw_status_id";
    }

    /**
     * Reads param once and builds every request here. respond() later only sums up what their
     * callbacks recorded.
     */
    public SnsCoCmdPostContents(SnsSvcMgr svcMgr, Handler cmdHandler, Bundle param) {
        super(cmdHandler);

        // Create new SnsCommandUnit
        SnsCommandUnit cmdUnit = new SnsCommandUnit();

        // Retrieve common parameters
        ArrayList<String> typeList = param.getStringArrayList(ParamKey.TYPE_LIST);

        // With no type list no request is built, but addCommandUnit at the end still runs with the
        // empty unit.
        if (typeList != null) {

            String message = null;
            String filename = null;
            String latitude = null;
            String logitude = null;

            if (param.containsKey(ParamKey.MESSAGE)) {
                message = param.getString(ParamKey.MESSAGE);
            }

            if (param.containsKey(ParamKey.FILE_NAME)) {
                filename = param.getString(ParamKey.FILE_NAME);
            }

            // Coordinates are kept only as a pair. If either key is missing, both stay null and no
            // request carries a location.
            if (param.containsKey(ParamKey.LATITUDE) && param.containsKey(ParamKey.LOGITUDE)) {
                latitude = param.getString(ParamKey.LATITUDE);
                logitude = param.getString(ParamKey.LOGITUDE);
            }

            // Each type check is separate, so a list with several types adds several requests to
            // the same unit. A type listed twice still adds one request, since contains is tested
            // once per type.
            if (typeList.contains(ParamKey.FB_TYPE_POST)) {
                // Retrieve parameters
                String objectID = null;
                Bundle fbParam = new Bundle();

                if (param.containsKey(ParamKey.FB_OBJECT_ID)) {
                    objectID = param.getString(ParamKey.FB_OBJECT_ID);
                }

                if (message != null) {
                    fbParam.putString("message", message);
                }

                if (param.containsKey(ParamKey.FB_PRIVACY)) {
                    // Wraps the privacy value in a JSON object: a value v becomes {"value":"v"}.
                    fbParam.putString("privacy", "{\"value\":\""
                            + param.getString(ParamKey.FB_PRIVACY) + "\"}");
                }

                // Put request to command unit
                cmdUnit.addRequest(new SnsFbReqPostFeed(svcMgr, objectID, fbParam) {

                    // Every callback in this class has this shape: record a response when result
                    // is false, then call receive(this) and return true whatever the outcome.
                    @Override
                    public boolean onReqRespond(int requestID, boolean result,
                            int responseCode, int errorCode, Bundle resultData,
                            SnsFbResponseID response) {
                        // Only failures are recorded; a success leaves the response list
                        // untouched, which is what lets respond() read an empty list as full
                        // success.
                        if (result == false) {
                            // Bundle contains necessary information
                            SnsCommandResponse cmdResp = new SnsCommandResponse(
                                    "facebook", responseCode, errorCode,
                                    resultData);

                            setResponseList(cmdResp);
                        }

                        // Put request into responded list
                        receive(this);
                        return true;
                    }
                });
            }

            // A check-in reuses the feed post's objectID and message and adds a place and
            // coordinates.
            if (typeList.contains(ParamKey.FB_TYPE_CHECKIN)) {
                // Retrieve parameters
                String objectID = null;
                Bundle fbParam = new Bundle();

                if (param.containsKey(ParamKey.FB_OBJECT_ID)) {
                    objectID = param.getString(ParamKey.FB_OBJECT_ID);
                }

                if (message != null) {
                    fbParam.putString("message", message);
                }

                if (param.containsKey(ParamKey.FB_PLACE)) {
                    // The place ID is passed on as given.
                    fbParam.putString("place", param.getString(ParamKey.FB_PLACE));
                }

                if (latitude != null && logitude != null) {
                    // Example: latitude "37.5" and logitude "127.0" give {"latitude": "37.5",
                    // "longitude": "127.0"}; the values stay quoted strings.
                    fbParam.putString("coordinates", "{\"latitude\": \"" + latitude
                            + "\", \"longitude\": \"" + logitude + "\"}");
                }

                // Put request to command unit
                cmdUnit.addRequest(new SnsFbReqPostCheckin(svcMgr, objectID, fbParam) {

                    @Override
                    public boolean onReqRespond(int requestID, boolean result,
                            int responseCode, int errorCode, Bundle resultData,
                            SnsFbResponseID response) {
                        if (result == false) {
                            // Bundle contains necessary information
                            SnsCommandResponse cmdResp = new SnsCommandResponse(
                                    "facebook", responseCode, errorCode,
                                    resultData);

                            setResponseList(cmdResp);
                        }

                        // Put request into responded list
                        receive(this);
                        return true;
                    }
                });
            }
            if (typeList.contains(ParamKey.FB_TYPE_PHOTO)) {
                // Retrieve parameters
                String objectID = null;
                Bundle fbParam = new Bundle();

                if (param.containsKey(ParamKey.FB_OBJECT_ID)) {
                    objectID = param.getString(ParamKey.FB_OBJECT_ID);
                }

                if (message != null) {
                    fbParam.putString("message", message);
                }

                // Attachment fields are added only when both filename and FB_PHOTO are present.
                // Otherwise the photo request is still added, carrying only the message if there
                // is one.
                if (filename != null && param.containsKey(ParamKey.FB_PHOTO)) {
                    fbParam.putString("filename", filename);
                    // The media object moves under "source" as a Parcelable, next to a multipart
                    // Content-Type entry for the upload.
                    fbParam.putParcelable("source", param.getParcelable(ParamKey.FB_PHOTO));
                    fbParam.putString("Content-Type", "multipart/form-data");
                }

                // Put request to command unit
                cmdUnit.addRequest(new SnsFbReqPostPhoto(svcMgr, objectID, fbParam) {

                    @Override
                    public boolean onReqRespond(int requestID, boolean result,
                            int responseCode, int errorCode, Bundle resultData,
                            SnsFbResponseID response) {
                        if (result == false) {
                            // Bundle contains necessary information
                            SnsCommandResponse cmdResp = new SnsCommandResponse(
                                    "facebook", responseCode, errorCode,
                                    resultData);

                            setResponseList(cmdResp);
                        }

                        // Put request into responded list
                        receive(this);
                        return true;
                    }
                });
            }
            if (typeList.contains(ParamKey.FB_TYPE_VIDEO)) {
                // Retrieve parameters
                String objectID = null;
                Bundle fbParam = new Bundle();

                if (param.containsKey(ParamKey.FB_OBJECT_ID)) {
                    objectID = param.getString(ParamKey.FB_OBJECT_ID);
                }

                if (message != null) {
                    fbParam.putString("message", message);
                }

                // Same rule as the photo case, with the media object taken from FB_VIDEO.
                if (filename != null && param.containsKey(ParamKey.FB_VIDEO)) {
                    fbParam.putString("filename", filename);
                    fbParam.putParcelable("source", param.getParcelable(ParamKey.FB_VIDEO));
                    fbParam.putString("Content-Type", "multipart/form-data");
                }

                // Put request to command unit
                cmdUnit.addRequest(new SnsFbReqPostVideo(svcMgr, objectID, fbParam) {

                    @Override
                    public boolean onReqRespond(int requestID, boolean result,
                            int responseCode, int errorCode, Bundle resultData,
                            SnsFbResponseID response) {
                        if (result == false) {
                            // Bundle contains necessary information
                            SnsCommandResponse cmdResp = new SnsCommandResponse(
                                    "facebook", responseCode, errorCode,
                                    resultData);

                            setResponseList(cmdResp);
                        }

                        // Put request into response list
                        receive(this);
                        return true;
                    }
                });
            }

            // Text, coordinates and the reply ID are all optional; the status request is added
            // even when none is present.
            if (typeList.contains(ParamKey.TW_TYPE_STATUS)) {
                // Retrieve parameters
                Bundle twParam = new Bundle();

                if (message != null) {
                    // Twitter parameter names come from each API enum's getParam, not from string
                    // literals.
                    twParam.putString(SnsTwStatusesAPI.Param.STATUS.getParam(), message);
                }

                if (latitude != null && logitude != null) {
                    twParam.putString(SnsTwStatusesAPI.Param.LAT.getParam(), latitude);
                    twParam.putString(SnsTwStatusesAPI.Param.LONG.getParam(), logitude);
                }

                if (param.containsKey(ParamKey.TW_STATUS_ID)) {
                    // Makes the new status a reply to the given status ID.
                    twParam.putString(SnsTwStatusesAPI.Param.IN_REPLY_TO_STATUS_ID.getParam(),
                            param.getString(ParamKey.TW_STATUS_ID));
                }

                // Put request to command unit
                cmdUnit.addRequest(new SnsTwRequestStatuses(svcMgr,
                        SnsTwStatusesAPI.STATUSES_UPDATE, twParam) {

                    @Override
                    public boolean onReqRespond(int requestID, boolean result,
                            int responseCode, int errorCode, Bundle resultData,
                            SnsTwResponseStatus response) {
                        if (result == false) {
                            // Bundle contains necessary information
                            SnsCommandResponse cmdResp = new SnsCommandResponse(
                                    "twitter", responseCode, errorCode,
                                    resultData);

                            setResponseList(cmdResp);
                        }

                        // Put request into response list
                        receive(this);
                        return true;
                    }
                });
            }
            if (typeList.contains(ParamKey.TW_TYPE_PHOTO)) {
                // Unlike the Facebook photo case, no request is added at all unless both filename
                // and TW_PHOTO are present.
                if (filename != null && param.containsKey(ParamKey.TW_PHOTO)) {
                    // Retrieve parameters
                    Bundle twParam = new Bundle();

                    if (message != null) {
                        twParam.putString(SnsTwStatusesAPI.Param.STATUS.getParam(), message);
                    }

                    // The file name travels next to the media Parcelable under the enum's own
                    // parameter names.
                    twParam.putString(SnsTwStatusesAPI.Param.FILENAME.getParam(), filename);

                    twParam.putParcelable(SnsTwStatusesAPI.Param.MEDIA.getParam(),
                            param.getParcelable(ParamKey.TW_PHOTO));

                    // Put request to command unit
                    cmdUnit.addRequest(new SnsTwRequestStatuses(svcMgr,
                            SnsTwStatusesAPI.STATUSES_UPDATE_WITH_MEDIA, twParam) {

                        @Override
                        public boolean onReqRespond(int requestID, boolean result,
                                int responseCode, int errorCode, Bundle resultData,
                                SnsTwResponseStatus response) {
                            if (result == false) {
                                // Bundle contains necessary information
                                SnsCommandResponse cmdResp = new SnsCommandResponse(
                                        "twitter", responseCode, errorCode,
                                        resultData);

                                setResponseList(cmdResp);
                            }

                            // Put request into response list
                            receive(this);
                            return true;
                        }
                    });
                }
            }
            if (typeList.contains(ParamKey.TW_TYPE_DM)) {
                // Retrieve parameters
                Bundle twParam = new Bundle();

                if (message != null) {
                    // Reads MESSAGE from the bundle again instead of using message; the two hold
                    // the same value, since message is non-null only when that key exists.
                    twParam.putString(SnsTwDirectMessagesAPI.Param.TEXT.getParam(),
                            param.getString(ParamKey.MESSAGE));
                }

                // The recipient is given by screen name; without it the direct-message request is
                // still added, just with no recipient.
                if (param.containsKey(ParamKey.TW_RECIPIENT_SCREEN_NAME)) {
                    twParam.putString(SnsTwDirectMessagesAPI.Param.SCREEN_NAME.getParam(),
                            param.getString(ParamKey.TW_RECIPIENT_SCREEN_NAME));
                }

                // Put request to command unit
                cmdUnit.addRequest(new SnsTwRequestDirectMessages(svcMgr,
                        SnsTwDirectMessagesAPI.DIRECT_MESSAGES_NEW, twParam) {

                    @Override
                    public boolean onReqRespond(int requestID, boolean result,
                            int responseCode, int errorCode, Bundle resultData,
                            SnsTwResponseDirectMessage response) {
                        if (result == false) {
                            // Bundle contains necessary information
                            SnsCommandResponse cmdResp = new SnsCommandResponse(
                                    "twitter", responseCode, errorCode,
                                    resultData);

                            setResponseList(cmdResp);
                        }

                        // Put request into response list
                        receive(this);
                        return true;
                    }
                });
            }
        }

        // Add command unit
        addCommandUnit(cmdUnit);
    }

    /**
     * Reports success only when no callback recorded a failure. For example, two requests with one
     * failing leave a one-entry list, so isSuccess is false and that one response goes to the
     * callback.
     */
    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsCoCmdPostContents> respond()");
        // Retrieve response list
        List<SnsCommandResponse> responseList = getResponseList();

        // Set value to superclass's member variables
        setSuccess((responseList.size() == 0) ? true : false);
        // A post yields no content URI, so none is reported to the callback.
        setUri(null);

        // Call command's callback
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), responseList);

        return true;
    }
}
