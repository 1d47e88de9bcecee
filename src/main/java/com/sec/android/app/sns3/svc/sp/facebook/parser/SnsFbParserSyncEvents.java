/*
 * Parses a two-part query reply into a linked chain of events held in a response container. The
 * top-level JSON array must hold a membership result at index 0 and an event result at index 1,
 * each with its rows under fql_result_set. Each event row becomes one node with its ID, name,
 * owner, times, type, description, privacy and picture, plus address fields when a venue key
 * exists. Its RSVP status is taken from the membership row with the same eid. Nodes are appended
 * in row order, and the head is stored in the returned container.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvent;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvents;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFrom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserSyncEvents {

    /**
     * Keys of the query rows; EID appears in both the membership and the event rows and is what
     * links them.
     */
    public interface FacebookSyncEvent {
        String FQL_RESULT_SET = "fql_result_set";
        String EID = "eid";
        String NAME = "name";
        String CREATOR = "creator";
        String HOST = "host";
        String START_TIME = "start_time";
        String LOCATION = "location";
        String EVENT_TYPE = "event_type";
        String END_TIME = "end_time";
        String UPDATE_TIME = "update_time";
        String DESCRIPTION = "description";
        String RSVP_STATUS = "rsvp_status";
        String PRIVACY = "privacy";
        String VENUE = "venue";
        String PIC = "pic";
        String PIC_SMALL = "pic_small";
        String STREET = "street";
        String CITY = "city";
        String STATE = "state";
        String COUNTRY = "country";
        String ZIP = "zip";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
    }

    public static SnsFbResponseEvents parse(String contentObj) {
        // The container is returned even when parsing fails; only its mEvents field depends on
        // success.
        SnsFbResponseEvents eventList = new SnsFbResponseEvents();
        SnsFbResponseEvent events = null;
        SnsFbResponseEvent curEvents = null;

        try {
            JSONArray ja = new JSONArray(contentObj);
            if (ja != null) {
                // optJSONObject gives null for a missing index, so a reply with fewer than two
                // elements throws on the next lines, which the catch below absorbs, leaving
                // mEvents unassigned.
                JSONObject memberQuery = ja.optJSONObject(0);
                JSONObject eventQuery = ja.optJSONObject(1);
                JSONArray memberQueryList = memberQuery.optJSONArray(FacebookSyncEvent.FQL_RESULT_SET);
                JSONArray eventQueryList = eventQuery.optJSONArray(FacebookSyncEvent.FQL_RESULT_SET);

                for (int i=0; i<eventQueryList.length(); i++) {
                    SnsFbResponseEvent newEvent = new SnsFbResponseEvent();
                    JSONObject jsonObjEvent = eventQueryList.optJSONObject(i);
                    newEvent.mID = jsonObjEvent.optString(FacebookSyncEvent.EID);
                    newEvent.mEventName = jsonObjEvent.optString(FacebookSyncEvent.NAME);

                    /* Event owner: creator id and host name */
                    newEvent.mOwner = new SnsFbResponseFrom();
                    newEvent.mOwner.mFromID = jsonObjEvent.optString(FacebookSyncEvent.CREATOR);
                    // isNull is true both for an absent key and for a JSON null, so mFromName is
                    // set only when a host value is present and otherwise keeps its default.
                    if (!jsonObjEvent.isNull(FacebookSyncEvent.HOST)) {
                        newEvent.mOwner.mFromName = jsonObjEvent.optString(FacebookSyncEvent.HOST);
                    }

                    newEvent.mStartTime = jsonObjEvent.optString(FacebookSyncEvent.START_TIME);
                    // Same guard as for the host: mLocation stays at its default when the location
                    // is absent or null.
                    if (!jsonObjEvent.isNull(FacebookSyncEvent.LOCATION)) {
                        newEvent.mLocation = jsonObjEvent.optString(FacebookSyncEvent.LOCATION);
                    }
                    newEvent.mEventType = jsonObjEvent.optString(FacebookSyncEvent.EVENT_TYPE);
                    newEvent.mEndTime = jsonObjEvent.optString(FacebookSyncEvent.END_TIME);
                    newEvent.mUpdatedTime = jsonObjEvent.optString(FacebookSyncEvent.UPDATE_TIME);
                    newEvent.mDescription = jsonObjEvent.optString(FacebookSyncEvent.DESCRIPTION);
                    newEvent.mPrivacy = jsonObjEvent.optString(FacebookSyncEvent.PRIVACY);
                    newEvent.mEventPicture = jsonObjEvent.optString(FacebookSyncEvent.PIC);

                    // Address fields are read from the venue object, and only when a venue key
                    // exists.
                    if (jsonObjEvent.has(FacebookSyncEvent.VENUE)) {
                        // A venue value that is not an object, such as a JSON null or a string,
                        // comes back as null here. Using an empty object instead makes every
                        // address field below an empty string.
                        JSONObject venue = jsonObjEvent.optJSONObject(FacebookSyncEvent.VENUE);
                        if (venue == null) {
                            venue = new JSONObject();
                        }
                        newEvent.mStreet = venue.optString(FacebookSyncEvent.STREET);
                        newEvent.mCity = venue.optString(FacebookSyncEvent.CITY);
                        newEvent.mState = venue.optString(FacebookSyncEvent.STATE);
                        newEvent.mZip = venue.optString(FacebookSyncEvent.ZIP);
                        newEvent.mCountry = venue.optString(FacebookSyncEvent.COUNTRY);
                        // optString turns numeric coordinates into text, so a latitude of 37.5 is
                        // stored as "37.5".
                        newEvent.mLatitude = venue.optString(FacebookSyncEvent.LATITUDE);
                        newEvent.mLongitude = venue.optString(FacebookSyncEvent.LONGITUDE);
                    }

                    // Every event scans all membership rows, so n events and m rows cost n times m
                    // comparisons. If several rows share the eid, the last matching row's status
                    // is kept.
                    for (int j=0; j<memberQueryList.length(); j++) {
                        JSONObject jsonObjMember = memberQueryList.optJSONObject(j);
                        if (jsonObjMember.optString(FacebookSyncEvent.EID).equals(newEvent.mID)) {
                            newEvent.mRsvpStatus = jsonObjMember.optString(FacebookSyncEvent.RSVP_STATUS);
                        }
                    }

                    // The first event becomes the head, and each later one is linked after the
                    // current tail, which then moves forward.
                    if (events == null) {
                        events = newEvent;
                        curEvents = events;
                    } else {
                        curEvents.mNext = newEvent;
                        curEvents = curEvents.mNext;
                    }
                }
            }
            // Reached only when no exception was thrown; a failure part way through discards the
            // nodes already linked, because the head is stored only here.
            eventList.mEvents = events;
        } catch (JSONException je) {
            je.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventList;
    }
}
