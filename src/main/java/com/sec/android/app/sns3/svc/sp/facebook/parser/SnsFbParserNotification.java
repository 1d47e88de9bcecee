/*
 * Turns a JSON array of named FQL query results into one SnsFbResponseNotification whose six
 * result fields each hold a singly linked list of typed rows. parse walks the outer array and
 * reads each element's name and its result set as JSON text. It hands that text to the matching
 * private parser, which reparses it as an array and appends one node per row through mNext in
 * array order. Elements whose name matches none of the six branches are skipped. A JSONException
 * at either level is printed, and whatever was filled in up to that point is returned.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAppQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFreqQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMsgQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotiQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotification;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseThrdQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseUserQueryResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserNotification
{
  /**
   * Keys used to read the batched response: the top-level name and result set keys, the query
   * names parse dispatches on, and one nested interface of row keys per result type.
   */
  public interface FacebookNotification
  {
    String QUERY_NAME = "name";
    String FQL_RESULT_SET = "fql_result_set";
    String FREQ_QUERY_NAME = "freq_query";
    String NOTI_QUERY_NAME = "noti_query";
    String THRD_QUERY_NAME = "thrd_query";
    String APP_QUERY_NAME = "app_query";
    String MSG_QUERY_NAME = "msg_query";
    String USER_QUERY_NAME = "user_query";
    String EVENT_QUERY_NAME = "event_invite_query";


    /**
     * Row keys for freq_query results; time is read as a long and the rest as strings.
     */
    interface SnsFbFreqQuery
    {
      String USER_ID_FROM = "uid_from";
      String USER_ID_TO = "uid_to";
      String MESSAGE = "message";
      String TIME = "time";
      String UNREAD = "unread";
    }

    /**
     * Row keys for noti_query results; only created_time and updated_time are read as longs, and
     * the is_unread and is_hidden flags stay strings.
     */
    interface SnsFbNotiQuery
    {
      String NOTIFICATION_ID = "notification_id";
      String SENDER_ID = "sender_id";
      String RECIPIENT_ID = "recipient_id";
      String OBJECT_ID = "object_id";
      String OBJECT_TYPE = "object_type";
      String CREATED_TIME = "created_time";
      String UPDATED_TIME = "updated_time";
      String TITLE_HTML = "title_html";
      String TITLE_TEXT = "title_text";
      String BODY_HTML = "body_html";
      String BODY_TEXT = "body_text";
      String HREF = "href";
      String APP_ID = "app_id";
      String IS_UNREAD = "is_unread";
      String IS_HIDDEN = "is_hidden";
      String ICON_URL = "icon_url";
    }

    /**
     * Row keys for thrd_query results; only update_time is read as a long, while message_count and
     * unread stay strings.
     */
    interface SnsFbThrdQuery
    {
      String THREAD_ID = "thread_id";
      String FOLDER_ID = "folder_id";
      String SUBJECT = "subject";
      String RECIPIENTS = "recipients";
      String UPDATE_TIME = "update_time";
      String MESSAGE_COUNT = "message_count";
      String UNREAD = "unread";
      String VIEWER_ID = "viewer_id";
    }

    /**
     * Row keys for app_query results, all read as strings.
     */
    interface SnsFbAppQuery
    {
      String APP_ID = "app_id";
      String API_KEY = "api_key";
      String CANVAS_NAME = "canvas_name";
      String DISPLAY_NAME = "display_name";
      String DESCRIPTION = "description";
      String CATEGORY = "category";
      String ICONURL = "icon_url";
    }

    /**
     * Row keys for msg_query results; only created_time is read as a long.
     */
    interface SnsFbMsgQuery
    {
      String MESSAGE_ID = "message_id";
      String THREAD_ID = "thread_id";
      String AUTHOR_ID = "author_id";
      String BODY = "body";
      String CREATED_TIME = "created_time";
      String VIEWER_ID = "viewer_id";
    }

    /**
     * Row keys for user_query results; the uid key fills mUserId.
     */
    interface SnsFbUserQuery
    {
      String USER_ID_TO = "uid";
      String NAME = "name";
      String PIC_SQUARE = "pic";
    }

    interface SnsFbEventQuery
    {
      String EVENT_ID = "eid";
      String EVENT_NAME = "name";
      String DESCRIPTION = "description";
      String HOST = "host";
      String START_TIME = "start_time";
      String END_TIME = "end_time";
      String UPDATE_TIME = "update_time";
      String PRIVACY = "privacy ";
      String CREATOR = "creator";
    }
  }

  /**
   * Parsing facebook notification informaion
   *
   * @param contentObj
   *            contnet object
   */
  public SnsFbResponseNotification parse(String contentObj)
  {
    SnsFbResponseNotification noti = null;

    try
    {
      // Created before any parsing, so invalid outer JSON still returns an empty response object
      // rather than null, and a failure partway keeps the fields already set.
      noti = new SnsFbResponseNotification();
      // The input must be array text; an object or empty string throws JSONException here, which
      // is caught below.
      JSONArray ja = new JSONArray(contentObj);
      for (int i = 0; i < ja.length(); i++)
      {
        // optString yields "" when the name key is missing, which matches no branch, so that
        // element is skipped.
        String queryName = ja.optJSONObject(i).optString(FacebookNotification.QUERY_NAME);
        // The result set is taken as its JSON text and reparsed by the chosen parser; a missing
        // key gives "", which fails to parse there and leaves that field null.
        String queryObject = ja.optJSONObject(i).optString(FacebookNotification.FQL_RESULT_SET);
            
        // Each name overwrites its field, so if two elements share a name, the later one's list
        // wins.
        if (queryName.equals(FacebookNotification.FREQ_QUERY_NAME))
        {
          noti.mFreq = parseFreq(queryObject);
        }
        else if (queryName.equals(FacebookNotification.NOTI_QUERY_NAME))
        {
          noti.mNoti = parseNoti(queryObject);
        }
        else if (queryName.equals(FacebookNotification.THRD_QUERY_NAME))
        {
          noti.mThrd = parseThrd(queryObject);
        }
        else if (queryName.equals(FacebookNotification.APP_QUERY_NAME))
        {
          noti.mApp = parseApp(queryObject);
        }
        else if (queryName.equals(FacebookNotification.MSG_QUERY_NAME))
        {
          noti.mMsg = parseMsg(queryObject);
        }
        else if (queryName.equals(FacebookNotification.USER_QUERY_NAME))
        {
          noti.mUser = parseUser(queryObject);
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return noti;
  }

  /**
   * Parsing facebook notification informaion for freq result
   *
   * @param contentObj
   *            contnet object
   */
  private SnsFbResponseFreqQueryResult parseFreq(String contentObj)
  {
    // Head of the list; it stays null when the result set is empty or fails to parse, so callers
    // see null rather than an empty node.
    SnsFbResponseFreqQueryResult noti = null;

    try
    {
      // Tail pointer, kept so each new row is appended in constant time and the list keeps the
      // array's order.
      SnsFbResponseFreqQueryResult curNoti = null;
      JSONArray ja = new JSONArray(contentObj);
      for (int i = 0; i < ja.length(); i++)
      {
        SnsFbResponseFreqQueryResult newNoti = new SnsFbResponseFreqQueryResult();
        JSONObject jsonObj = ja.optJSONObject(i);
        newNoti.mUserIdFrom = jsonObj.optString(FacebookNotification.SnsFbFreqQuery.USER_ID_FROM);
        newNoti.mUserIdTo = jsonObj.optString(FacebookNotification.SnsFbFreqQuery.USER_ID_TO);
        newNoti.mMessage = jsonObj.optString(FacebookNotification.SnsFbFreqQuery.MESSAGE);
        // optLong gives 0 when time is absent or cannot be converted to a number.
        newNoti.mTime = jsonObj.optLong(FacebookNotification.SnsFbFreqQuery.TIME);
        newNoti.mUnread = jsonObj.optString(FacebookNotification.SnsFbFreqQuery.UNREAD);

        // For three rows A, B, C: A becomes head and tail, then A.mNext = B with tail B, then
        // B.mNext = C with tail C.
        if (noti == null)
        {
          noti = newNoti;
          curNoti = noti;
        }
        else
        {
          curNoti.mNext = newNoti;
          curNoti = curNoti.mNext;
        }
      }
    }
    catch (JSONException e)
    {
      // If parsing fails after some rows are linked, those rows are still returned.
      e.printStackTrace();
    }
    return noti;
  }

  /**
   * Parsing facebook notification informaion for noti result
   *
   * @param contentObj
   *            contnet object
   */
  private SnsFbResponseNotiQueryResult parseNoti(String contentObj)
  {
    // Same head and tail list building as parseFreq, one node per notification row.
    SnsFbResponseNotiQueryResult noti = null;

    try
    {
      SnsFbResponseNotiQueryResult curNoti = null;
      JSONArray ja = new JSONArray(contentObj);
      for (int i = 0; i < ja.length(); i++)
      {
        SnsFbResponseNotiQueryResult newNoti = new SnsFbResponseNotiQueryResult();
        JSONObject jsonObj = ja.optJSONObject(i);
        newNoti.mNotificationId = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.NOTIFICATION_ID);
        newNoti.mSenderId = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.SENDER_ID);
        newNoti.mRecipientID = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.RECIPIENT_ID);
        newNoti.mObjectID = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.OBJECT_ID);
        newNoti.mObjectType = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.OBJECT_TYPE);
        // Both timestamps use optLong, so a missing value reads as 0.
        newNoti.mCreatedTime = jsonObj.optLong(FacebookNotification.SnsFbNotiQuery.CREATED_TIME);
        newNoti.mUpdatedTime = jsonObj.optLong(FacebookNotification.SnsFbNotiQuery.UPDATED_TIME);
        newNoti.mTitleHtml = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.TITLE_HTML);
        newNoti.mTitleText = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.TITLE_TEXT);
        newNoti.mBodyHtml = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.BODY_HTML);
        newNoti.mBodyText = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.BODY_TEXT);
        newNoti.mHref = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.HREF);
        newNoti.mAppId = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.APP_ID);
        // The unread and hidden flags are kept as their text, not converted to booleans.
        newNoti.mIsUnread = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.IS_UNREAD);
        newNoti.mIsHidden = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.IS_HIDDEN);
        newNoti.mIconUrl = jsonObj.optString(FacebookNotification.SnsFbNotiQuery.ICON_URL);

        if (noti == null)
        {
          noti = newNoti;
          curNoti = noti;
        }
        else
        {
          curNoti.mNext = newNoti;
          curNoti = curNoti.mNext;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return noti;
  }

  /**
   * Parsing facebook notification informaion for thrd result
   *
   * @param contentObj
   *            contnet object
   */
  private SnsFbResponseThrdQueryResult parseThrd(String contentObj)
  {
    // Same head and tail list building as parseFreq, one node per thread row.
    SnsFbResponseThrdQueryResult noti = null;

    try
    {
      SnsFbResponseThrdQueryResult curNoti = null;
      JSONArray ja = new JSONArray(contentObj);
      for (int i = 0; i < ja.length(); i++)
      {
        SnsFbResponseThrdQueryResult newNoti = new SnsFbResponseThrdQueryResult();
        JSONObject jsonObj = ja.optJSONObject(i);
        newNoti.mThreadId = jsonObj.optString(FacebookNotification.SnsFbThrdQuery.THREAD_ID);
        newNoti.mFolderId = jsonObj.optString(FacebookNotification.SnsFbThrdQuery.FOLDER_ID);
        newNoti.mSubject = jsonObj.optString(FacebookNotification.SnsFbThrdQuery.SUBJECT);
        newNoti.mRecipients = jsonObj.optString(FacebookNotification.SnsFbThrdQuery.RECIPIENTS);
        // Only the update time is numeric; the message count on the next line stays a string.
        newNoti.mUpdateTime = jsonObj.optLong(FacebookNotification.SnsFbThrdQuery.UPDATE_TIME);
        newNoti.mMessageCount = jsonObj.optString(FacebookNotification.SnsFbThrdQuery.MESSAGE_COUNT);
        newNoti.mIsUnread = jsonObj.optString(FacebookNotification.SnsFbThrdQuery.UNREAD);
        newNoti.mViewerId = jsonObj.optString(FacebookNotification.SnsFbThrdQuery.VIEWER_ID);

        if (noti == null)
        {
          noti = newNoti;
          curNoti = noti;
        }
        else
        {
          curNoti.mNext = newNoti;
          curNoti = curNoti.mNext;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return noti;
  }

  /**
   * Parsing facebook notification informaion for app result
   *
   * @param contentObj
   *            contnet object
   */
  private SnsFbResponseAppQueryResult parseApp(String contentObj)
  {
    // Same head and tail list building as parseFreq, one node per app row; every column is copied
    // as a string, with "" when absent.
    SnsFbResponseAppQueryResult noti = null;

    try
    {
      SnsFbResponseAppQueryResult curNoti = null;
      JSONArray ja = new JSONArray(contentObj);
      for (int i = 0; i < ja.length(); i++)
      {
        SnsFbResponseAppQueryResult newNoti = new SnsFbResponseAppQueryResult();
        JSONObject jsonObj = ja.optJSONObject(i);
        newNoti.mAppId = jsonObj.optString(FacebookNotification.SnsFbAppQuery.APP_ID);
        newNoti.mApiKey = jsonObj.optString(FacebookNotification.SnsFbAppQuery.API_KEY);
        newNoti.mCanvasName = jsonObj.optString(FacebookNotification.SnsFbAppQuery.CANVAS_NAME);
        newNoti.mDisplayName = jsonObj.optString(FacebookNotification.SnsFbAppQuery.DISPLAY_NAME);
        newNoti.mDescription = jsonObj.optString(FacebookNotification.SnsFbAppQuery.DESCRIPTION);
        newNoti.mCategory = jsonObj.optString(FacebookNotification.SnsFbAppQuery.CATEGORY);
        newNoti.mIconUrl = jsonObj.optString(FacebookNotification.SnsFbAppQuery.ICONURL);

        if (noti == null)
        {
          noti = newNoti;
          curNoti = noti;
        }
        else
        {
          curNoti.mNext = newNoti;
          curNoti = curNoti.mNext;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return noti;
  }

  /**
   * Parsing facebook notification informaion for msg result
   *
   * @param contentObj
   *            contnet object
   */
  private SnsFbResponseMsgQueryResult parseMsg(String contentObj)
  {
    // Same head and tail list building as parseFreq, one node per message row.
    SnsFbResponseMsgQueryResult noti = null;

    try
    {
      SnsFbResponseMsgQueryResult curNoti = null;
      JSONArray ja = new JSONArray(contentObj);
      for (int i = 0; i < ja.length(); i++)
      {
        SnsFbResponseMsgQueryResult newNoti = new SnsFbResponseMsgQueryResult();
        JSONObject jsonObj = ja.optJSONObject(i);
        newNoti.mMessageId = jsonObj.optString(FacebookNotification.SnsFbMsgQuery.MESSAGE_ID);
        newNoti.mThreadId = jsonObj.optString(FacebookNotification.SnsFbMsgQuery.THREAD_ID);
        newNoti.mAuthorId = jsonObj.optString(FacebookNotification.SnsFbMsgQuery.AUTHOR_ID);
        newNoti.mBody = jsonObj.optString(FacebookNotification.SnsFbMsgQuery.BODY);
        // A missing creation time reads as 0.
        newNoti.mCreatedTime = jsonObj.optLong(FacebookNotification.SnsFbMsgQuery.CREATED_TIME);
        newNoti.mViwerId = jsonObj.optString(FacebookNotification.SnsFbMsgQuery.VIEWER_ID);

        if (noti == null)
        {
          noti = newNoti;
          curNoti = noti;
        }
        else
        {
          curNoti.mNext = newNoti;
          curNoti = curNoti.mNext;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return noti;
  }

  /**
   * Parsing facebook notification informaion for user result
   *
   * @param contentObj
   *            contnet object
   */
  private SnsFbResponseUserQueryResult parseUser(String contentObj)
  {
    // Same head and tail list building as parseFreq, one node per user row.
    SnsFbResponseUserQueryResult noti = null;

    try
    {
      SnsFbResponseUserQueryResult curNoti = null;
      JSONArray ja = new JSONArray(contentObj);
      for (int i = 0; i < ja.length(); i++)
      {
        SnsFbResponseUserQueryResult newNoti = new SnsFbResponseUserQueryResult();
        JSONObject jsonObj = ja.optJSONObject(i);
        // The uid column supplies the user id.
        newNoti.mUserId = jsonObj.optString(FacebookNotification.SnsFbUserQuery.USER_ID_TO);
        newNoti.mName = jsonObj.optString(FacebookNotification.SnsFbUserQuery.NAME);
        newNoti.mPicSquare = jsonObj.optString(FacebookNotification.SnsFbUserQuery.PIC_SQUARE);

        if (noti == null)
        {
          noti = newNoti;
          curNoti = noti;
        }
        else
        {
          curNoti.mNext = newNoti;
          curNoti = curNoti.mNext;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return noti;
  }
}
