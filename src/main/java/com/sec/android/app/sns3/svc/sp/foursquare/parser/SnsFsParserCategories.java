/*
 * Turns a category-tree JSON reply into an SnsFsResponseCategories object. parse reads meta.code
 * and, only when it is 200, walks the response.categories array. It hands each element to
 * parseCategories and appends the returned Category to mCategories in array order. Parsing errors
 * are printed rather than thrown, so callers always get an object back, possibly with an empty or
 * partial list.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.parser;

import com.sec.android.app.sns3.svc.sp.foursquare.response.Category;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseCategories;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFsParserCategories {
    
    /**
     * This class interface represent constants for FourSquare Categories. 
     */
    public interface FourSquareCategories {
        
        String META = "meta";
        
        String RESPONSE = "response";
        
        String CODE = "code";
        
        String CATEGORIES = "categories";
        
        String ID = "id";
        
        String NAME = "name";
        
        String PLURAL_NAME = "pluralName";
        
        String ICON = "icon";
        
        /** The prefix of icon URL*/
        String ICON_PREFIX = "prefix";
        
        /** The suffix of icon URL*/
        String ICON_SUFFIX = "suffix";
    }
    
    /**
     * Get the information about category tree from the response content.
     *  
     * @param contentObj String of json returned from server.
     * @return CategoriesResponse.
     */
    public static SnsFsResponseCategories parse(String contentObj) {
        SnsFsResponseCategories categoriesObject = new SnsFsResponseCategories();
        
        JSONObject con;
        try {
            con = new JSONObject(contentObj);
            
            JSONObject meta = con.getJSONObject(FourSquareCategories.META);
            // Any code other than 200 leaves mCategories empty without raising an error; a missing
            // meta or code throws and lands in the catch below.
            if (meta.getInt(FourSquareCategories.CODE) == 200) {
                
                JSONObject response = con.getJSONObject(FourSquareCategories.RESPONSE);
                
                JSONArray categories = response.getJSONArray(FourSquareCategories.CATEGORIES);
                for (int i = 0; i < categories.length(); i++) {
                    
                    JSONObject categoriesJsonObject = categories.getJSONObject(i);
                    // parseCategories catches its own errors, so a malformed element still yields
                    // a Category, possibly half-filled, and the loop goes on; only a non-object
                    // element stops the loop, and the entries added before it are kept.
                    categoriesObject.mCategories.add(parseCategories(categoriesJsonObject));
                }
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return categoriesObject;
    }
    
    /** Parse categories json object to category object. */
    private static Category parseCategories(JSONObject categoriesJsonObject) {
        Category category = new Category();
        
        try {
            // Fields are set in order, so if a later key such as icon is missing, id, name and
            // pluralName keep their values and mIconUrl is left unset.
            category.mId = categoriesJsonObject.getString(FourSquareCategories.ID);
            category.mName = categoriesJsonObject.getString(FourSquareCategories.NAME);
            category.mPluralName = categoriesJsonObject.getString(FourSquareCategories.PLURAL_NAME);
            
            JSONObject iconJSONObj = categoriesJsonObject.getJSONObject(FourSquareCategories.ICON);
            String suffix = iconJSONObj.getString(FourSquareCategories.ICON_SUFFIX);
            String prefix = iconJSONObj.getString(FourSquareCategories.ICON_PREFIX);
            // Builds the icon URL by putting bg_88 between the two parts; for example prefix "P/"
            // and suffix ".png" give "P/bg_88.png".
            category.mIconUrl = prefix + "bg_88" + suffix;
        }
        
        catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }
    
}
