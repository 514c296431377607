/*
 * Parses a cinema search response into a list of Cinema objects, plus the message and the paging
 * text and cursor from moreAction. parse fills this instance's fields and returns the root
 * JSONObject, so callers can still read keys not copied here.
 */
package com.tencent.mostlife.movie.json;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CinemaList extends BaseParser {
	public String message;

	public List<Cinema> cinemas;
	
	public boolean hasMore = false;
	public String moreText;
	public String moreCursor;
	
	public JSONObject parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        message = JsonUtils.getString(o, "msg", null);

        // a single "info" entry takes the place of the "list" array
        if (o.has("info")) {
        	cinemas = new ArrayList<Cinema>(1);

        	Cinema cinema = Cinema.parse(o.getJSONObject("info"));
        	if (cinema != null) {
        		cinemas.add(cinema);
        	}
        } else {
	        // With no "info" key, "list" is required: getJSONArray throws JSONException when it is
	        // missing, which aborts parse, and an empty array leaves cinemas null.
	        JSONArray a = o.getJSONArray("list");
	        if (a != null && a.length() > 0) {
	        	cinemas = new ArrayList<Cinema>(a.length());
	        	for (int i = 0; i < a.length(); ++i) {
	        		// Entries that Cinema.parse rejects are dropped, so cinemas can be shorter
	        		// than the array.
	        		Cinema cinema = Cinema.parse(a.getJSONObject(i));
	        		if (cinema != null) {
	        			cinemas.add(cinema);
	        		}
	        	}
	        } 
        }
        
        {
        	JSONObject moreAction = JsonUtils.getJSONObject(o, "moreAction");
        	if (moreAction != null) {
        		moreText = JsonUtils.getString(moreAction, "text", null);
        		moreCursor = JsonUtils.getString(moreAction, "cursor", null);        		
        	}
        }
        
        return o;
    }
	
}
