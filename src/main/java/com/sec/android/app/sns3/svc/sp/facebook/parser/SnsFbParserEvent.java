/*
 * Maps one event JSON object onto an SnsFbResponseEvent. Top-level keys are copied as strings, and
 * the owner object is passed to SnsFbParserFrom.parse. Address and coordinates come from the
 * nested "venue" object, and the picture URL comes from "picture.data.url". Fields are filled in a
 * fixed order, and a JSONException stops the filling, so whatever was set before the failure is
 * kept in the returned event.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserEvent {

    public interface FacebookEvent {
        public final static String DATA = "data";
        public final static String ID = "id";
        public final static String OWNER = "owner";
        public final static String EVENT_NAME = "name";
        public final static String DESCRIPTION = "description";
        public final static String START_TIME = "start_time";
        public final static String END_TIME = "end_time";
        public final static String LOCATION = "location";
        public final static String STREET = "street";
        public final static String CITY = "city";
        public final static String STATE = "state";
        public final static String ZIP = "zip";
        public final static String COUNTRY = "country";
        public final static String LATITUDE = "latitude";
        public final static String LONGITUDE = "longitude";
        public final static String PRIVACY = "privacy";
        public final static String UPDATED_TIME = "updated_time";
        public final static String TYPE = "type";
        public final static String RSVP_STATUS = "rsvp_status";
        public final static String PICTURE = "picture";
        public final static String VENUE = "venue";
        public final static String URL = "url";
        }

    public static SnsFbResponseEvent parse(String contentObj) {
        SnsFbResponseEvent event = new SnsFbResponseEvent();
        try {

            JSONObject jsonObj = new JSONObject(contentObj);

            event.mID = jsonObj.optString(FacebookEvent.ID);
            // Unlike the other nested objects, owner is parsed without a has() check, so an event
            // lacking "owner" passes an empty string to SnsFbParserFrom.parse.
            event.mOwner = SnsFbParserFrom.parse(jsonObj.optString(FacebookEvent.OWNER));
            event.mEventName = jsonObj.optString(FacebookEvent.EVENT_NAME);
            event.mDescription = jsonObj.optString(FacebookEvent.DESCRIPTION);
            event.mStartTime = jsonObj.optString(FacebookEvent.START_TIME);
            event.mEndTime = jsonObj.optString(FacebookEvent.END_TIME);
            // location is copied as text, while the address and coordinate fields below come only
            // from venue.
            event.mLocation = jsonObj.optString(FacebookEvent.LOCATION);
            if (jsonObj.has(FacebookEvent.VENUE)) {
                // getJSONObject throws when venue is present but not an object, for example a bare
                // string; the catch then also skips privacy, updated time, type, RSVP status and
                // picture.
                event.mVenueID = jsonObj.getJSONObject(FacebookEvent.VENUE).optString(
                        FacebookEvent.ID);
                event.mStreet = jsonObj.getJSONObject(FacebookEvent.VENUE).optString(
                        FacebookEvent.STREET);
                event.mCity = jsonObj.getJSONObject(FacebookEvent.VENUE).optString(
                        FacebookEvent.CITY);
                event.mState = jsonObj.getJSONObject(FacebookEvent.VENUE).optString(
                        FacebookEvent.STATE);
                event.mZip = jsonObj.getJSONObject(FacebookEvent.VENUE).optString(
                        FacebookEvent.ZIP);
                event.mCountry = jsonObj.getJSONObject(FacebookEvent.VENUE).optString(
                        FacebookEvent.COUNTRY);
                // Coordinates stay strings, so a latitude of 37.5 is stored as "37.5".
                event.mLatitude = jsonObj.getJSONObject(FacebookEvent.VENUE).optString(
                        FacebookEvent.LATITUDE);
                event.mLongitude = jsonObj.getJSONObject(FacebookEvent.VENUE).optString(
                        FacebookEvent.LONGITUDE);
            }
            event.mPrivacy = jsonObj.optString(FacebookEvent.PRIVACY);
            event.mUpdatedTime = jsonObj.optString(FacebookEvent.UPDATED_TIME);
            event.mType = jsonObj.optString(FacebookEvent.TYPE);
            event.mRsvpStatus = jsonObj.optString(FacebookEvent.RSVP_STATUS);

            if (jsonObj.has(FacebookEvent.PICTURE)) {
                // Both picture and its data member must be objects; if data is missing
                // getJSONObject throws, but because this is the last step every other field is
                // already set.
                event.mEventPicture = jsonObj.getJSONObject(FacebookEvent.PICTURE)
                        .getJSONObject(FacebookEvent.DATA).optString(FacebookEvent.URL);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return event;
    }
}
