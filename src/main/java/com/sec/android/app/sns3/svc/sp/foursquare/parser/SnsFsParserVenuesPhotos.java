/*
 * Parses a venue-photos reply into SnsFsResponseVenuesPhotos. When meta.code is 200 it stores
 * response.photos.count and, if that count is positive, turns each element of items into a
 * VenuePhotos through parsePhotos. parsePhotos catches its own errors, so an incomplete item is
 * still added with the fields read before the failure. Errors in the outer structure are printed,
 * and the object is returned as far as it was filled.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.parser;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenuesPhotos;
import com.sec.android.app.sns3.svc.sp.foursquare.response.VenuePhotos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFsParserVenuesPhotos {

    public interface FourSquareVenuesPhotos {
        String META = "meta";
        String RESPONSE = "response";
        String CODE = "code";
        String PHOTOS = "photos";
        String COUNT = "count";
        String ITEMS = "items";
        String ID = "id";
        String CREATED_AT = "createdAt";
        String SOURCE = "source";
        String SOURCE_NAME = "name";
        String SOURCE_URL = "url";
        String PREFIX = "prefix";
        String SUFFIX = "suffix";
        String PHOTO_WIDTH = "width";
        String PHOTO_HEIGHT = "height";
        String USER = "user";
        String USER_FIRST_NAME = "firstName";
        String USER_LAST_NAME = "lastName";
        String USER_GENDER = "gender";
        String USER_PHOTO = "photo";
        String VISIBILITY = "visibility";
    }

    public static SnsFsResponseVenuesPhotos parse(String contentObj) {
        SnsFsResponseVenuesPhotos photosObj = new SnsFsResponseVenuesPhotos();
        JSONObject con;
        JSONObject meta;

        try {
            con = new JSONObject(contentObj);
            meta = con.getJSONObject(FourSquareVenuesPhotos.META);
            if (meta.getInt(FourSquareVenuesPhotos.CODE) == 200) {
                JSONObject photos = con.getJSONObject(FourSquareVenuesPhotos.RESPONSE).getJSONObject(FourSquareVenuesPhotos.PHOTOS);
                // mCount is taken from count as reported and is not checked against the length of
                // items.
                photosObj.mCount = photos.getInt(FourSquareVenuesPhotos.COUNT);

                // With a count of zero the items array is never read, so it may be absent.
                if (photosObj.mCount > 0) {
                    JSONArray items = photos.getJSONArray(FourSquareVenuesPhotos.ITEMS);
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject itemsObject = items.getJSONObject(i);
                        photosObj.mVenuePhotos.add(parsePhotos(itemsObject));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return photosObj;
    }

    public static VenuePhotos parsePhotos(JSONObject photoItem) {
        VenuePhotos photo = new VenuePhotos();
        try {
            // Fields are read in this order: id, createdAt, prefix, suffix, width, height and
            // visibility are required, so a missing one stops this item and leaves every later
            // field, visibility included, unset.
            photo.mItemId = photoItem.getString(FourSquareVenuesPhotos.ID);
            photo.mCreatedAt = photoItem.getString(FourSquareVenuesPhotos.CREATED_AT);
            // source is optional, but once present both its name and url are required.
            JSONObject source = photoItem.optJSONObject(FourSquareVenuesPhotos.SOURCE);
            if (source != null) {
                photo.mSourceName = source.getString(FourSquareVenuesPhotos.SOURCE_NAME);
                photo.mSourceUrl = source.getString(FourSquareVenuesPhotos.SOURCE_URL);
            }
            photo.mPhotoPrefix = photoItem.getString(FourSquareVenuesPhotos.PREFIX);
            photo.mPhotoSuffix = photoItem.getString(FourSquareVenuesPhotos.SUFFIX);
            photo.mPhotoWidth = photoItem.getInt(FourSquareVenuesPhotos.PHOTO_WIDTH);
            photo.mPhotoHeight = photoItem.getInt(FourSquareVenuesPhotos.PHOTO_HEIGHT);
            // user is optional; when present, its id, first and last name and gender are required,
            // while the user's photo may be left out.
            JSONObject user = photoItem.optJSONObject(FourSquareVenuesPhotos.USER);
            if (user != null) {
                photo.mUserId = user.getString(FourSquareVenuesPhotos.ID);
                photo.mUserFirstName = user.getString(FourSquareVenuesPhotos.USER_FIRST_NAME);
                photo.mUserLastName = user.getString(FourSquareVenuesPhotos.USER_LAST_NAME);
                photo.mUserGender = user.getString(FourSquareVenuesPhotos.USER_GENDER);
                JSONObject userPhoto = user.optJSONObject(FourSquareVenuesPhotos.USER_PHOTO);
                if (userPhoto != null) {
                    photo.mUserPhotoPrefix = userPhoto.getString(FourSquareVenuesPhotos.PREFIX);
                    photo.mUserPhotoSuffix = userPhoto.getString(FourSquareVenuesPhotos.SUFFIX);
                }
            }
            // Because visibility is read last, any earlier failure leaves it unset.
            photo.mVisibility = photoItem.getString(FourSquareVenuesPhotos.VISIBILITY);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return photo;
    }
}
