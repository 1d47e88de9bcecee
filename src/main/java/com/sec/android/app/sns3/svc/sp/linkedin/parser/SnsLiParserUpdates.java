/*
 * Turns a JSON response listing network updates into an SnsLiResponseUpdates whose map is keyed by
 * each update's key. parse reads the paging values and hands each item of the values array to
 * parseUpdate. parseUpdate branches on the update type and calls helpers for people, shares, jobs,
 * comments, likes, contact details and app activity; several helpers also write fields onto the
 * update they receive. The map is passed through every parseUpdate call, including the recursive
 * one, so a repeated key is merged only for connection updates and skipped otherwise. A person
 * marked private raises PrivateProfileException, which unwinds to parseUpdate and drops the whole
 * update; JSON errors are printed and leave partly filled objects.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseGroups;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.AppUpdates;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.Comment;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.Company;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.CompanyUpdateSubType;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.ContactDetails;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.JobPost;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.Person;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.Position;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.PrivateProfileException;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.RecommendationUpdates;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.Share;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.UpdateType;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and key names. The only state shared between calls is the update map
 * passed into parseUpdate.
 */
public class SnsLiParserUpdates {

    /**
     * Key names read from the response. As interface fields they are implicitly public static
     * final. Several keys share a value and are used at different nesting levels: ID, COMMENT_ID
     * and PERSON_ID are all "id", COMMENT and COMMENT_TEXT are both "comment", and COMMENTS and
     * UPDATE_COMMENTS are both "updateComments".
     */
    public interface LinkedInUpdates {

        /**
         * Paging keys of the top-level response. TOTAL is also read inside the likes, comments and
         * recommendation blocks to decide whether their values array is walked at all.
         */
        String COUNT = "_count";
        String START = "_start";
        String TOTAL = "_total";
        String VALUES = "values";

        String UPDATE_KEY = "updateKey";
        String UPDATE_CONTENT = "updateContent";
        String UPDATE_TYPE = "updateType";
        String TIMESTAMP = "timestamp";
        String SOURCE = "source";
        String SERVICE_PROVIDER = "serviceProvider";

        String NAME = "name";
        String APPLICATION = "application";

        String COMMENTS = "updateComments";

        String ID = "id";
        String COMMENT_ID = "id";
        String COMMENT_TEXT = "comment";
        String SEQUENCE_NUMBER = "sequenceNumber";

        String IS_COMMENTABLE = "isCommentable";
        String IS_LIKABLE = "isLikable";
        String IS_LIKED = "isLiked";
        String LIKES = "likes";
        String NUM_LIKES = "numLikes";

        /**
         * PERSON is read both from updateContent and from inside company person updates, likes and
         * comments. CONNECTIONS holds the new connections of a CONN update.
         */
        String PERSON = "person";
        String CONNECTIONS = "connections";

        String CURRENT_STATUS = "currentStatus";

        String CURRENT_SHARE = "currentShare";
        String SHARE = "share";
        String CONTENT = "content";

        String SUBMITTED_URL = "submittedUrl";
        String TITLE = "title";
        String THUMBNAIL_URL = "thumbnailUrl";
        String COMMENT = "comment";
        String AUTHOR = "author";
        String VISIBILITY = "visibility";
        String CODE = "code";
        String URL = "url";

        /**
         * UPDATED_FIELDS is read from the update item for profile updates and from the company
         * profile update object for company updates. Each value's NAME is trimmed to its last path
         * segment.
         */
        String UPDATED_FIELDS = "updatedFields";
        String UPDATED_FIELD = "updatedField";

        String COMPANY = "company";
        String PRODUCT = "product";
        String EVENT_TYPE = "eventType";
        String COMPANY_JOB_UPDATE = "companyJobUpdate";
        String COMPANY_PERSON_UPDATE = "companyPersonUpdate";
        String COMPANY_PRODUCT_UPDATE = "companyProductUpdate";
        String COMPANY_PROF_UPDATE = "companyProfileUpdate";
        String COMPANY_PROF_EDITOR = "editor";
        String COMPANY_PROF_FIELD = "profileField";

        String JOB = "job";
        String POSITION = "position";
        /**
         * JOB_URL and PERSON_PUBLIC_PROFILE_URL name nested objects, not strings. The link itself
         * is read from their URL key.
         */
        String JOB_URL = "siteJobRequest";
        String JOB_POSTER = "jobPoster";
        String OLD_POSITION = "oldPosition";
        String NEW_POSITION = "newPosition";
        String UPDATE_COMMENTS = "updateComments";

        String COMPANY_STATUS_UPDATE = "companyStatusUpdate";

        String UPDATE_ACTION = "updateAction";
        String ORIGINAL_UPDATE = "originalUpdate";
        String ACTION = "action";

        String PERSON_ID = "id";
        String PERSON_FIRST_NAME = "firstName";
        String PERSON_LAST_NAME = "lastName";
        String PERSON_HEADLINE = "headline";
        String PERSON_PICTURE_URL = "pictureUrl";
        String PERSON_PUBLIC_PROFILE_URL = "siteStandardProfileRequest";

        String TWITTER_ACCOUNTS = "twitterAccounts";
        String TWITTER_ACCOUNT_NAME = "providerAccountName";
        String TWITTER_ACCOUNT_ID = "providerAccountId";
        String IM_ACCOUNT_NAME = "imAccountName";
        String MEMBER_GROUPS = "memberGroups";
        String MEMBER_GROUP = "memberGroup";
        String PHONE_NUMBERS = "phoneNumbers";
        String PHONE_NUMBER = "phoneNumber";
        String PHONE_NUMBER_ITEM_TYPE = "phoneType";
        String IM_ACCOUNT_TYPE = "imAccountType";
        /**
         * MAIN_ADDRESS is used twice: as the object key on the person, and as the string key
         * inside that object.
         */
        String MAIN_ADDRESS = "mainAddress";
        String IM_ACCOUNTS = "imAccounts";
        String DATE_OF_BIRTH = "dateOfBirth";
        String DATE_OF_BIRTH_DAY = "day";
        String DATE_OF_BIRTH_MONTH = "month";
        String DATE_OF_BIRTH_YEAR = "year";
        String PERSON_ACTIVITIES = "personActivities";
        String ACTIVITY_BODY = "body";
        String ACTIVITY_APP_ID = "appId";

        String RECOMMENDATIONS_RECEIVED = "recommendationsReceived";
        String RECOMMENDATIONS_GIVEN = "recommendationsGiven";
        String RECOMMENDATIONS_TYPE = "recommendationType";
        String RECOMMENDER = "recommender";
        String RECOMMENDEE = "recommendee";
        String RECOMMENDED_URL = "webUrl";
    }

    /**
     * Shared by the warning and error logs in parseUpdate.
     */
    private static String TAG = "SnsLinkedIn";

    /**
     * Returns null only for a null input or the literal text "null". Any other input yields an
     * object, even text that is not valid JSON; in that case the stack trace is printed and the
     * result has an empty map and no totals read.
     */
    public static SnsLiResponseUpdates parse(String response) {

        SnsLiResponseUpdates feeds = new SnsLiResponseUpdates();
        // The check compares the exact string, so "NULL" or " null" go on to the JSON parser and
        // fail there.
        if (response == null || response.equals("null")) {
            return null;
        }

        try {
            // The map is created before parsing, so it is non-null even when the text fails to
            // parse or holds no updates. It is also the map parseUpdate consults for repeated
            // keys.
            feeds.mUpdates = new HashMap<String, SnsLiResponseUpdate>();
            JSONObject responseJson = new JSONObject(response);
            // optInt gives 0 when _total is missing, so such a response is treated as empty and
            // count and start are never read.
            feeds.mTotal = responseJson.optInt(LinkedInUpdates.TOTAL);
            if (feeds.mTotal > 0) {
                feeds.mCount = responseJson.optInt(LinkedInUpdates.COUNT);
                // A missing or zero _count falls back to the total. For example, _total 7 with no
                // _count gives mCount 7.
                if (feeds.mCount == 0) {
                    feeds.mCount = feeds.mTotal;
                }
                feeds.mStart = responseJson.optInt(LinkedInUpdates.START);

                JSONObject updateItem;
                JSONArray ja = responseJson.optJSONArray(LinkedInUpdates.VALUES);
                if (ja != null) {
                    // Items are handled in array order. The first item with a key decides the
                    // entry, and later connection items with the same key are merged into it.
                    for (int i = 0; i < ja.length(); i++) {
                        updateItem = ja.optJSONObject(i);
                        SnsLiResponseUpdate update = parseUpdate(updateItem, feeds.mUpdates);
                        // parseUpdate returns null for skipped duplicates, private profiles and
                        // items without an update key. An update cut short by a JSON error is
                        // still non-null and is stored. Re-putting a merged connection update
                        // stores the same object under the same key.
                        if (update != null) {
                            feeds.mUpdates.put(update.mUpdateKey, update);
                        }
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return feeds;
    }

    /**
     * Builds or extends one update from an item of the values array. It reads the common flags
     * first, then the person in updateContent, then a type-specific branch, then comments and
     * likes. When the key was already in the map, the returned object is the one already stored
     * there. This method never puts into the map itself, not even for the VIRL recursion; only
     * parse does.
     */
    private static SnsLiResponseUpdate parseUpdate(JSONObject updateItem,
            Map<String, SnsLiResponseUpdate> mUpdates) {

        SnsLiResponseUpdate update = null;

        try {
            // getString throws when updateKey is absent. The JSONException catch below then
            // returns the still-null update, so the item is dropped.
            String updateKey = updateItem.getString(LinkedInUpdates.UPDATE_KEY);
            update = mUpdates.get(updateKey);
            if (update != null) {
                // a repeated update key is only merged for new connections, other types are skipped
                if (update.mUpdateType != UpdateType.CONN) {
                    return null;
                }
            }
            else {
                // A fresh update gets an empty connection list so the CONN branch can append
                // without a null check. A merged update keeps its list, and the new connections go
                // after the earlier ones.
                update = new SnsLiResponseUpdate();
                update.mNewConnections = new ArrayList<SnsLiResponseUpdate.Person>();
            }

            // isCommentable and isLikable are required. If either is missing, the JSONException
            // catch ends parsing of this item with whatever was set so far.
            update.isCommentable = updateItem.getBoolean(LinkedInUpdates.IS_COMMENTABLE);
            update.isLikable = updateItem.getBoolean(LinkedInUpdates.IS_LIKABLE);
            // When the update is not likable, isLiked is forced to false and mNumLikes is set to
            // -1, which also keeps the likes block at the end from running. A likable update with
            // no numLikes gets 0.
            update.isLiked = update.isLikable ? updateItem.optBoolean(LinkedInUpdates.IS_LIKED)
                    : false;
            update.mNumLikes = update.isLikable ? updateItem.optInt(LinkedInUpdates.NUM_LIKES) : -1;
            // optLong gives 0 when the timestamp is missing.
            update.mTimeStamp = updateItem.optLong(LinkedInUpdates.TIMESTAMP);
            update.mUpdateKey = updateKey;
            // The key and type are written after the flags, so a merged CONN update is re-tagged
            // from this item. When updateType is missing, UpdateType.parse receives an empty
            // string.
            update.mUpdateType = UpdateType.parse(updateItem.optString(LinkedInUpdates.UPDATE_TYPE));

            // updateContent is required. The person inside it is optional: parsePerson returns
            // null for a missing one, and throws for a private one, which drops this update.
            JSONObject updateContent = updateItem.getJSONObject(LinkedInUpdates.UPDATE_CONTENT);
            JSONObject personObject = updateContent.optJSONObject(LinkedInUpdates.PERSON);
            update.mConnection = parsePerson(update, personObject);

            JSONObject action;
            JSONObject updatedfieldsObject;
            JSONArray updatedFields;
            String updatedField;
            // Each case reads its own part of the content. MSFC, the job, profile and person forms
            // of CMPY, and JOBP through parseJob may replace the mConnection set above with
            // another person.
            switch (update.mUpdateType) {
                // optString yields an empty string when currentStatus is absent.
                case STAT:
                    update.mCurrentStatus = personObject
                            .optString(LinkedInUpdates.CURRENT_STATUS);
                    break;

                // currentShare is required here. Its absence throws and ends parsing of this
                // update with the fields set so far.
                case SHAR:
                    JSONObject shareObject = personObject
                            .getJSONObject(LinkedInUpdates.CURRENT_SHARE);
                    update.mCurrentShare = parseShare(update, shareObject);
                    break;

                // Each item's connections are appended to mNewConnections. For a merged key the
                // list grows: a first item with 2 connections and a second with 3 give a list of
                // 5.
                case CONN:
                    JSONObject newConnections = personObject
                            .getJSONObject(LinkedInUpdates.CONNECTIONS);
                    JSONArray connectionsList = newConnections
                            .getJSONArray(LinkedInUpdates.VALUES);

                    for (int j = 0; j < connectionsList.length(); j++) {
                        update.mNewConnections
                                .add(parsePerson(update, connectionsList.getJSONObject(j)));
                    }
                    break;

                case PROF:
                    // Unlike the company profile case, updatedFields is read from the item itself,
                    // not from updateContent.
                    updatedfieldsObject = updateItem.optJSONObject(LinkedInUpdates.UPDATED_FIELDS);
                    if (updatedfieldsObject != null) {
                        updatedFields = updatedfieldsObject
                                .getJSONArray(LinkedInUpdates.VALUES);
                        StringBuilder fields = new StringBuilder();
                        for (int i = 0; i < updatedFields.length(); i++) {
                            updatedField = updatedFields.getJSONObject(i).optString(
                                    LinkedInUpdates.NAME);
                            // The name is cut after its last slash, so "person/skills" becomes
                            // "skills". A name without a slash is kept whole.
                            if (updatedField != null && updatedField.contains("/")) {
                                updatedField = updatedField
                                        .substring(updatedField.lastIndexOf("/") + 1);
                            }
                            // Every name is followed by a comma, and the last comma is then
                            // removed. Two fields "person/skills" and "headline" end as
                            // "skills,headline". An empty values array leaves mUpdatedFields
                            // untouched.
                            fields.append(updatedField).append(",");
                        }
                        if (fields.length() > 0) {
                            update.mUpdatedFields = fields.deleteCharAt(fields.lastIndexOf(","))
                                    .toString();
                        }
                    }
                    break;

                case MSFC:
                    // The company, companyPersonUpdate, its person and its action are all
                    // required. The person replaces the one read from updateContent.person.
                    JSONObject company = updateContent.getJSONObject(LinkedInUpdates.COMPANY);
                    update.mCompany = new Company(company.optLong(LinkedInUpdates.ID),
                            company.optString(LinkedInUpdates.NAME));

                    JSONObject personUpdate = updateContent
                            .getJSONObject(LinkedInUpdates.COMPANY_PERSON_UPDATE);
                    update.mConnection = parsePerson(update, personUpdate
                            .getJSONObject(LinkedInUpdates.PERSON));
                    update.mActionCode = personUpdate.getJSONObject(LinkedInUpdates.ACTION).optString(
                            LinkedInUpdates.CODE);
                    break;

                case CMPY:
                    // The company sub-objects are tried in a fixed order: status, job, profile,
                    // person, product. Only the first one present is parsed and sets
                    // mCompanyUpdateSubType. If none is present, the update is logged and its
                    // subtype is left unset.
                    JSONObject updateCompany = updateContent.getJSONObject(LinkedInUpdates.COMPANY);
                    update.mCompany = new Company(updateCompany.optLong(LinkedInUpdates.ID),
                            updateCompany.optString(LinkedInUpdates.NAME));
                    JSONObject statusUpdate = updateContent
                            .optJSONObject(LinkedInUpdates.COMPANY_STATUS_UPDATE);
                    if (statusUpdate != null) {
                        // Status updates reuse parseShare on the share object, so their author,
                        // comment and link land in mCurrentShare.
                        update.mCurrentShare = parseShare(update, statusUpdate
                                .getJSONObject(LinkedInUpdates.SHARE));
                        update.mCompanyUpdateSubType = CompanyUpdateSubType.COMPANY_STATUS_UPDATE;
                    }
                    else {
                        JSONObject companyJobUpdate = updateContent
                                .optJSONObject(LinkedInUpdates.COMPANY_JOB_UPDATE);
                        if (companyJobUpdate != null) {
                            update.mActionCode = companyJobUpdate
                                    .getJSONObject(LinkedInUpdates.ACTION).optString(
                                            LinkedInUpdates.CODE);
                            // parseJob also replaces mConnection with the job poster when one is
                            // given.
                            update.mJobPost = parseJob(update, companyJobUpdate
                                    .getJSONObject(LinkedInUpdates.JOB));
                            update.mCompanyUpdateSubType = CompanyUpdateSubType.COMPANY_JOB_UPDATE;
                        }
                        else {
                            JSONObject companyProfileUpdate = updateContent
                                    .optJSONObject(LinkedInUpdates.COMPANY_PROF_UPDATE);
                            if (companyProfileUpdate != null) {
                                update.mActionCode = companyProfileUpdate.getJSONObject(
                                        LinkedInUpdates.ACTION).optString(LinkedInUpdates.CODE);
                                JSONObject editorObject = companyProfileUpdate
                                        .getJSONObject(LinkedInUpdates.COMPANY_PROF_EDITOR);
                                // The editor of the company profile becomes mConnection.
                                update.mConnection = parsePerson(update, editorObject);
                                JSONArray companyProfileFieldList = companyProfileUpdate
                                        .getJSONObject(LinkedInUpdates.UPDATED_FIELDS)
                                        .getJSONArray(LinkedInUpdates.VALUES);
                                // Field names are trimmed and joined exactly as in the PROF case,
                                // with the trailing comma removed.
                                StringBuilder fieldsList = new StringBuilder();
                                for (int i = 0; i < companyProfileFieldList.length(); i++) {
                                    updatedField = companyProfileFieldList.getJSONObject(i)
                                            .optString(LinkedInUpdates.NAME);
                                    if (updatedField != null && updatedField.contains("/")) {
                                        updatedField = updatedField
                                                .substring(updatedField.lastIndexOf("/") + 1);
                                    }
                                    fieldsList.append(updatedField).append(",");
                                }
                                if (fieldsList.length() > 0) {
                                    update.mUpdatedFields = fieldsList.deleteCharAt(
                                            fieldsList.lastIndexOf(",")).toString();
                                }
                                update.mCompanyUpdateSubType = CompanyUpdateSubType.COMPANY_PROFILE_UPDATE;
                            }
                            else {
                                JSONObject companyPersonUpdate = updateContent
                                        .optJSONObject(LinkedInUpdates.COMPANY_PERSON_UPDATE);
                                if (companyPersonUpdate != null) {
                                    JSONObject editorObject = companyPersonUpdate
                                            .getJSONObject(LinkedInUpdates.PERSON);
                                    update.mConnection = parsePerson(update, editorObject);
                                    update.mActionCode = companyPersonUpdate.getJSONObject(
                                            LinkedInUpdates.ACTION).optString(LinkedInUpdates.CODE);
                                    // The old and new positions are each optional. When present,
                                    // both their title and their company name are required.
                                    JSONObject oldPositionObject = companyPersonUpdate
                                            .optJSONObject(LinkedInUpdates.OLD_POSITION);
                                    if (oldPositionObject != null) {
                                        update.mOldPosition = new Position();
                                        update.mOldPosition.mTitle = oldPositionObject
                                                .getString(LinkedInUpdates.TITLE);
                                        update.mOldPosition.mCompany = oldPositionObject
                                                .getJSONObject(LinkedInUpdates.COMPANY).getString(
                                                        LinkedInUpdates.NAME);
                                    }
                                    // The same variable is reused for the new position.
                                    oldPositionObject = companyPersonUpdate
                                            .optJSONObject(LinkedInUpdates.NEW_POSITION);
                                    if (oldPositionObject != null) {
                                        update.mNewPosition = new Position();
                                        update.mNewPosition.mTitle = oldPositionObject
                                                .getString(LinkedInUpdates.TITLE);
                                        update.mNewPosition.mCompany = oldPositionObject
                                                .getJSONObject(LinkedInUpdates.COMPANY).getString(
                                                        LinkedInUpdates.NAME);
                                    }

                                    update.mCompanyUpdateSubType = CompanyUpdateSubType.COMPANY_PERSON_UPDATE;
                                }
                                else {
                                    JSONObject companyProductUpdate = updateContent
                                            .optJSONObject(LinkedInUpdates.COMPANY_PRODUCT_UPDATE);
                                    if (companyProductUpdate != null) {
                                        // In a product update the action, event type and product
                                        // are each optional. A present one must carry its code or
                                        // name, or parsing of this update stops there.
                                        action = companyProductUpdate
                                                .optJSONObject(LinkedInUpdates.ACTION);
                                        if (action != null) {
                                            update.mActionCode = action
                                                    .getString(LinkedInUpdates.CODE);
                                        }
                                        JSONObject eventType = companyProductUpdate
                                                .optJSONObject(LinkedInUpdates.EVENT_TYPE);
                                        if (eventType != null) {
                                            update.mEventType = eventType
                                                    .getString(LinkedInUpdates.CODE);
                                        }
                                        JSONObject product = companyProductUpdate
                                                .optJSONObject(LinkedInUpdates.PRODUCT);
                                        if (product != null) {
                                            update.mProductName = product
                                                    .getString(LinkedInUpdates.NAME);
                                        }
                                        update.mCompanyUpdateSubType = CompanyUpdateSubType.COMPANY_PRODUCT_UPDATE;
                                    }
                                    else {
                                        // The whole updateContent object is written to the log.
                                        Log.secE(TAG, "unexpected update: " + updateContent);
                                    }
                                }
                            }
                        }
                    }
                    break;

                case JGRP:
                    // Only the first group in memberGroups is kept. An empty values list makes
                    // getJSONObject(0) throw, which ends this update's parsing.
                    JSONObject groupObject = personObject.getJSONObject(LinkedInUpdates.MEMBER_GROUPS)
                            .getJSONArray(LinkedInUpdates.VALUES).getJSONObject(0);
                    update.mGroup = new SnsLiResponseGroups();
                    update.mGroup.setGroupId(groupObject.getString(LinkedInUpdates.ID));
                    update.mGroup.setGroupName(groupObject.getString(LinkedInUpdates.NAME));
                    break;

                case JOBP:
                    JSONObject jobObject = updateContent.getJSONObject(LinkedInUpdates.JOB);
                    update.mJobPost = parseJob(update, jobObject);
                    break;

                case APPM:
                    // personActivities is required. parseAppUpdates keeps only the last activity.
                    JSONObject personActivity = personObject
                            .getJSONObject(LinkedInUpdates.PERSON_ACTIVITIES);
                    update.mAppUpdate = parseAppUpdates(update, personActivity);
                    break;

                case VIRL:
                    // The original update is parsed recursively with the same map. It returns null
                    // for a missing key, a private person inside it, or a key already stored under
                    // a type other than CONN. Any of these reaches the throw below, which drops
                    // this update as well.
                    JSONObject actionObject = updateContent
                            .getJSONObject(LinkedInUpdates.UPDATE_ACTION);
                    update.mActionCode = actionObject.getJSONObject(LinkedInUpdates.ACTION).optString(
                            LinkedInUpdates.CODE);
                    JSONObject origUpdateObject = actionObject
                            .getJSONObject(LinkedInUpdates.ORIGINAL_UPDATE);
                    update.mVirlUpdate = parseUpdate(origUpdateObject, mUpdates);
                    if (update.mVirlUpdate == null) {
                        throw new PrivateProfileException(
                                "Original post's author details are not accessible");
                    }
                    break;

                case PRFX:
                    // parseContactDetails also writes into mUpdatedFields the list of detail kinds
                    // present on the person.
                    update.mContactDetails = parseContactDetails(update, personObject);
                    break;

                case PREC:
                    // mRecommendationUpdate is always created, even when no recommendations are
                    // present. Each item overwrites the same id, type and URL fields. After both
                    // loops they hold values from the last given recommendation if there is one,
                    // otherwise from the last received one.
                    JSONObject recommendation = personObject
                            .optJSONObject(LinkedInUpdates.RECOMMENDATIONS_RECEIVED);
                    update.mRecommendationUpdate = new RecommendationUpdates();
                    if (recommendation != null
                            && recommendation.optInt(LinkedInUpdates.TOTAL) > 0) {
                        // This inner catch keeps a malformed recommendation from ending the whole
                        // update, and items before the bad one stay applied. A private recommender
                        // still propagates and drops the update.
                        try {
                            JSONArray recommendationArray = recommendation
                                    .getJSONArray(LinkedInUpdates.VALUES);
                            if (recommendationArray != null) {
                                for (int i = 0; i < recommendationArray.length(); i++) {
                                    JSONObject recommendationItem = recommendationArray
                                            .optJSONObject(i);
                                    // For received recommendations the id and the type code are
                                    // required. For given ones below, a missing id reads as 0.
                                    update.mRecommendationUpdate.mRecommendationId = recommendationItem
                                            .getLong(LinkedInUpdates.ID);
                                    JSONObject recommendationType = recommendationItem
                                            .getJSONObject(LinkedInUpdates.RECOMMENDATIONS_TYPE);
                                    update.mRecommendationUpdate.mRecommendationType = recommendationType
                                            .getString(LinkedInUpdates.CODE);
                                    JSONObject recommender = recommendationItem
                                            .optJSONObject(LinkedInUpdates.RECOMMENDER);
                                    if (recommender != null) {
                                        update.mRecommendationUpdate.mRecommender = parsePerson(
                                                update, recommender);
                                    }
                                    update.mRecommendationUpdate.mRecommondedUrl = recommendationItem
                                            .optString(LinkedInUpdates.RECOMMENDED_URL);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    JSONObject recommendationGiven = personObject
                            .optJSONObject(LinkedInUpdates.RECOMMENDATIONS_GIVEN);
                    if (recommendationGiven != null
                            && recommendationGiven.optInt(LinkedInUpdates.TOTAL) > 0) {
                        try {
                            JSONArray recommendationGivenArray = recommendationGiven
                                    .getJSONArray(LinkedInUpdates.VALUES);
                            if (recommendationGivenArray != null) {
                                for (int i = 0; i < recommendationGivenArray.length(); i++) {

                                    JSONObject recommendationGivenItem = recommendationGivenArray
                                            .getJSONObject(i);
                                    update.mRecommendationUpdate.mRecommendationId = recommendationGivenItem
                                            .optLong(LinkedInUpdates.ID);
                                    JSONObject recommendationType = recommendationGivenItem
                                            .optJSONObject(LinkedInUpdates.RECOMMENDATIONS_TYPE);
                                    // optJSONObject returns null for a missing type, and the
                                    // type is then left as it was.
                                    if (recommendationType != null) {
                                        update.mRecommendationUpdate.mRecommendationType = recommendationType
                                                .optString(LinkedInUpdates.CODE);
                                    }
                                    JSONObject recommendee = recommendationGivenItem
                                            .optJSONObject(LinkedInUpdates.RECOMMENDEE);
                                    if (recommendee != null) {
                                        update.mRecommendationUpdate.mRecommedee = parsePerson(
                                                update, recommendee);
                                    }
                                    update.mRecommendationUpdate.mRecommondedUrl = recommendationGivenItem
                                            .optString(LinkedInUpdates.RECOMMENDED_URL);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Types without a case keep only the common fields, the person, and the comments
                // and likes read below.
                default:
                    Log.e(TAG, "[SnsLiParserUpdates] parseUpdate Invalid update type: "
                            + update.mUpdateType);
            }

            // A missing updateComments object yields an empty list and leaves mNumComments unset.
            if (update.isCommentable) {
                // Contents comments
                update.mComments = parseComments(update, updateItem
                        .optJSONObject(LinkedInUpdates.UPDATE_COMMENTS));
            }

            // Once numLikes is positive, likes is required. If it is absent, the JSONException
            // leaves mLikes unset, but the update is still returned.
            if (update.isLikable && update.mNumLikes > 0) {
                // Content likes
                update.mLikes = parseLikes(update, updateItem
                        .getJSONObject(LinkedInUpdates.LIKES));
            }
        } catch (JSONException e) {
            // A JSON error anywhere above returns the update as filled so far. For a merged CONN
            // update, that object is already the one in the map.
            e.printStackTrace();
        }
        catch (PrivateProfileException e) {
            Log.w(TAG, "Update involving a private profile skipped. " + e);
            return null;
        }
        return update;
    }

    /**
     * Reads a job posting. The id, position title, company name and job URL are required and read
     * in that order. A missing one skips the later reads, and the partly filled JobPost is
     * returned rather than null.
     */
    private static JobPost parseJob(SnsLiResponseUpdate update, JSONObject jobObject) {
        JobPost job = new JobPost();
        try {
            job.mJobId = jobObject.getString(LinkedInUpdates.ID);
            job.mPosition = jobObject.getJSONObject(LinkedInUpdates.POSITION).getString(
                    LinkedInUpdates.TITLE);
            job.mCompanyName = jobObject.getJSONObject(LinkedInUpdates.COMPANY).getString(
                    LinkedInUpdates.NAME);

            // jobPoster is optional. When present, it replaces the update's mConnection; a private
            // poster throws out of this method to parseUpdate.
            Person jobPoster = parsePerson(update, jobObject
                    .optJSONObject(LinkedInUpdates.JOB_POSTER));
            if (jobPoster != null) {
                update.mConnection = jobPoster;
            }
            job.mJobUrl = jobObject.getJSONObject(LinkedInUpdates.JOB_URL).getString(
                    LinkedInUpdates.URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    /**
     * Returns null only for a null share object. Otherwise it returns a Share that may be partly
     * filled if a required key is missing.
     */
    private static Share parseShare(SnsLiResponseUpdate update, JSONObject shareObject) {

        Share currentShare = null;
        if (shareObject == null) {

        }
        else {
            currentShare = new Share();
            try {
                // id, visibility, source and its serviceProvider are required, and a failure stops
                // reading at that point. For example, a missing visibility leaves the comment,
                // content, source and author unset.
                currentShare.mId = shareObject.getString(LinkedInUpdates.ID);
                currentShare.mTimeStamp = shareObject.optLong(LinkedInUpdates.TIMESTAMP);
                currentShare.mVisiblity = shareObject.getJSONObject(LinkedInUpdates.VISIBILITY)
                        .optString(LinkedInUpdates.CODE);
                currentShare.mComment = shareObject.optString(LinkedInUpdates.COMMENT);

                // Link details come from content, or from updateContent when content is absent.
                // With neither, the URL and title fields stay unset.
                JSONObject contentObject = shareObject.optJSONObject(LinkedInUpdates.CONTENT);
                if (contentObject == null) {
                    contentObject = shareObject.optJSONObject(LinkedInUpdates.UPDATE_CONTENT);
                }
                if (contentObject != null) {
                    currentShare.mSubmittedUrl = contentObject
                            .optString(LinkedInUpdates.SUBMITTED_URL);
                    currentShare.mThumbnailUrl = contentObject
                            .optString(LinkedInUpdates.THUMBNAIL_URL);
                    currentShare.mTitle = contentObject.optString(LinkedInUpdates.TITLE);
                }

                JSONObject sourceObject = shareObject.getJSONObject(LinkedInUpdates.SOURCE);
                currentShare.mSourceSPName = sourceObject.getJSONObject(
                        LinkedInUpdates.SERVICE_PROVIDER).optString(LinkedInUpdates.NAME);
                JSONObject appObj = sourceObject.optJSONObject(LinkedInUpdates.APPLICATION);
                if (appObj != null) {
                    currentShare.mSourceApplication = appObj.optString(LinkedInUpdates.NAME);
                }
                // The author is optional and read last, so it is skipped whenever an earlier
                // required key was missing.
                currentShare.mAuthor = parsePerson(update, shareObject
                        .optJSONObject(LinkedInUpdates.AUTHOR));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return currentShare;
    }

    /**
     * Returns null for a null object; otherwise it returns a Person. An id equal to "private" in
     * any letter case throws PrivateProfileException instead. That exception is not declared, so
     * it is unchecked and passes through every helper that catches only JSONException.
     */
    public static Person parsePerson(SnsLiResponseUpdate update, JSONObject personObject) {

        Person person = null;

        if (personObject == null) {

        }
        else {
            person = new Person();
            try {
                person.mId = personObject.getString(LinkedInUpdates.PERSON_ID);
                /*
                 * A person whose details are not accessible is marked with "private" in the PERSON_ID field.
                 */
                if ("private".equalsIgnoreCase(person.mId)) {
                    throw new PrivateProfileException(
                            "Person's details are not accessible");
                }

                // firstName is required. If it is missing, the Person is returned with only its id
                // set.
                person.mFirstName = personObject.getString(LinkedInUpdates.PERSON_FIRST_NAME);
                // the last name field is optional
                person.mLastName = personObject.optString(LinkedInUpdates.PERSON_LAST_NAME);
                person.mHeadline = personObject
                        .optString(LinkedInUpdates.PERSON_HEADLINE);
                person.mPictureUrl = personObject
                        .optString(LinkedInUpdates.PERSON_PICTURE_URL);
                // The profile link sits in a nested object and is read only when that object is
                // present.
                JSONObject profileUrlObj = personObject
                        .optJSONObject(LinkedInUpdates.PERSON_PUBLIC_PROFILE_URL);
                if (profileUrlObj != null) {
                    person.mPublicProfileUrl = profileUrlObj.optString(LinkedInUpdates.URL);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return person;
    }

    /**
     * Returns an empty list, never null, when likes is null or its total is not positive. Each
     * value must hold a person object; a missing one ends the loop, and the likers read so far are
     * returned.
     */
    public static List<Person> parseLikes(SnsLiResponseUpdate updates, JSONObject likesObject) {

        List<Person> LikesList = new ArrayList<Person>();
        if (likesObject != null && likesObject.optInt(LinkedInUpdates.TOTAL) > 0) {
            try {
                JSONArray ja = likesObject.getJSONArray(LinkedInUpdates.VALUES);
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        Person person = parsePerson(updates, ja.getJSONObject(i).getJSONObject(
                                LinkedInUpdates.PERSON));
                        LikesList.add(person);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return LikesList;

    }

    /**
     * Like parseLikes, it returns an empty list rather than null. It also stores the count on the
     * update, taken from _total rather than from the size of the list.
     */
    private static List<Comment> parseComments(SnsLiResponseUpdate update,
            JSONObject commentsObject) {

        List<Comment> CommentsList = new ArrayList<Comment>();
        if (commentsObject != null && commentsObject.optInt(LinkedInUpdates.TOTAL) > 0) {
            try {
                update.mNumComments = commentsObject.optInt(LinkedInUpdates.TOTAL);
                JSONArray ja = commentsObject
                        .getJSONArray(LinkedInUpdates.VALUES);
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject commentItem = ja.getJSONObject(i);
                        Comment comment = new Comment();
                        // Each comment needs an id, text, sequence number, timestamp and person.
                        // The first missing one ends the loop, keeping the earlier comments.
                        comment.mId = commentItem.getLong(LinkedInUpdates.COMMENT_ID);
                        comment.mCommentText = commentItem.getString(LinkedInUpdates.COMMENT_TEXT);
                        comment.mSequenceNumber = commentItem
                                .getInt(LinkedInUpdates.SEQUENCE_NUMBER);
                        comment.mTimeStamp = commentItem.getLong(LinkedInUpdates.TIMESTAMP);
                        Person person = parsePerson(update, commentItem
                                .getJSONObject(LinkedInUpdates.PERSON));
                        comment.mCommentor = person;
                        CommentsList.add(comment);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return CommentsList;
    }

    /**
     * Returns null for a null person object and then leaves mUpdatedFields as it was. Otherwise it
     * fills one ContactDetails and records on the update which kinds of details were present.
     */
    public static ContactDetails parseContactDetails(SnsLiResponseUpdate updates,
            JSONObject personObject) {

        ContactDetails contact = null;
        // sb collects labels in a fixed order, comma-separated: PhoneNumber, IMAccount,
        // TwitterAccount, MainAddress, DateOfBirth. A person with phone numbers and a birth date
        // gives "PhoneNumber,DateOfBirth".
        StringBuilder sb = new StringBuilder();
        if (personObject == null) {

        }
        else {
            contact = new ContactDetails();

            try {
                JSONObject phoneNumber = personObject
                        .optJSONObject(LinkedInUpdates.PHONE_NUMBERS);
                if (phoneNumber != null) {
                    // ContactDetails holds one value per kind, so the loop leaves the last entry's
                    // number and type. The label is added even when the array is empty.
                    JSONArray phoneinfoList = phoneNumber.getJSONArray(LinkedInUpdates.VALUES);
                    sb.append("PhoneNumber");
                    // Need to identify this each one is mapped and how we use it from the server
                    // with respect to UI.
                    for (int k = 0; k < phoneinfoList.length(); k++) {
                        JSONObject phoneinfo = phoneinfoList.optJSONObject(k);
                        // Null entries are skipped, so the number and type come from the last
                        // non-null entry.
                        if (phoneinfo != null) {
                            contact.mPhoneNumber = phoneinfo
                                    .optString(LinkedInUpdates.PHONE_NUMBER);
                            contact.mPhoneNumberType = phoneinfo
                                    .optString(LinkedInUpdates.PHONE_NUMBER_ITEM_TYPE);
                        }
                    }
                }
                JSONObject imAccount = personObject.optJSONObject(LinkedInUpdates.IM_ACCOUNTS);
                if (imAccount != null) {
                    JSONArray imAccountinfoList = imAccount.getJSONArray(LinkedInUpdates.VALUES);
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append("IMAccount");
                    // Need to identify this each one is mapped and how we use it from the server
                    // with respect to UI.
                    for (int k = 0; k < imAccountinfoList.length(); k++) {
                        JSONObject imAccountinfo = imAccountinfoList.optJSONObject(k);
                        contact.mImAccountName = imAccountinfo
                                .optString(LinkedInUpdates.IM_ACCOUNT_NAME);
                        contact.mImAccountType = imAccountinfo
                                .optString(LinkedInUpdates.IM_ACCOUNT_TYPE);
                    }
                }
                JSONObject twitterAccount = personObject
                        .optJSONObject(LinkedInUpdates.TWITTER_ACCOUNTS);
                if (twitterAccount != null) {
                    JSONArray twitterAccountinfoList = twitterAccount
                            .getJSONArray(LinkedInUpdates.VALUES);
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append("TwitterAccount");
                    // Need to identify this each one is mapped and how we use it from the server
                    // with respect to UI.
                    for (int k = 0; k < twitterAccountinfoList.length(); k++) {
                        JSONObject twitterAccountinfo = twitterAccountinfoList.optJSONObject(k);
                        contact.mProviderAccountId = twitterAccountinfo
                                .optString(LinkedInUpdates.TWITTER_ACCOUNT_ID);
                        contact.mProviderAccountName = twitterAccountinfo
                                .optString(LinkedInUpdates.TWITTER_ACCOUNT_NAME);
                    }
                }

                JSONObject mainAddress = personObject.optJSONObject(LinkedInUpdates.MAIN_ADDRESS);
                if (mainAddress != null) {
                    // The address text is read from a key of the same name inside the mainAddress
                    // object.
                    contact.mMainAddress = mainAddress.optString(LinkedInUpdates.MAIN_ADDRESS);
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append("MainAddress");
                }
                JSONObject dateofbirth = personObject.optJSONObject(LinkedInUpdates.DATE_OF_BIRTH);
                if (dateofbirth != null) {
                    // Day, month and year are kept as strings; a missing part reads as an empty
                    // string.
                    contact.mDateOfBirthDay = dateofbirth
                            .optString(LinkedInUpdates.DATE_OF_BIRTH_DAY);
                    contact.mDateOfBirthMonth = dateofbirth
                            .optString(LinkedInUpdates.DATE_OF_BIRTH_MONTH);
                    contact.mDateOfBirthYear = dateofbirth
                            .optString(LinkedInUpdates.DATE_OF_BIRTH_YEAR);
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append("DateOfBirth");
                }
                // mUpdatedFields is written only if every step succeeded. A present block whose
                // values array is missing throws first and leaves it unchanged, while contact
                // keeps what was read before.
                updates.mUpdatedFields = sb.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contact;
    }

    /**
     * Always returns an AppUpdates, even for a null input. With several activities, only the last
     * one's body and app id remain, because each pass overwrites them. A missing appId reads as 0.
     */
    public static AppUpdates parseAppUpdates(SnsLiResponseUpdate updates, JSONObject personActivity) {
        AppUpdates appUpdates = new AppUpdates();
        if (personActivity != null) {
            try {
                JSONArray personActivityArray = personActivity
                        .getJSONArray(LinkedInUpdates.VALUES);
                if (personActivityArray != null) {
                    for (int i = 0; i < personActivityArray.length(); i++) {
                        JSONObject actvityItem = personActivityArray.optJSONObject(i);
                        appUpdates.mActivityBody = actvityItem
                                .optString(LinkedInUpdates.ACTIVITY_BODY);
                        appUpdates.mAppId = actvityItem.optInt(LinkedInUpdates.ACTIVITY_APP_ID);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return appUpdates;
    }
}
