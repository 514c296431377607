/*
 * Parses a list of quick-select groups, each with a title, a list of choices, an optional scroll
 * anchor and a mustSelected flag, into SelectOption objects.
 */
package com.tencent.mostlife.movie.json;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickSelect extends BaseParser {
	public static class SelectOption {
		public String optionalTitle;
		// stays null when the list is empty
		public String[] optionalList;
		public String defaultScrollAnchor;
		public boolean mustSelected = false;
	
	}
	
	public String message;
	public List<SelectOption> options;
	
	public JSONObject parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        
        message = JsonUtils.getString(o, "msg", null);
        
        // quickSelectList is required; an empty array leaves options null.
        JSONArray a = o.getJSONArray("quickSelectList");
        if (a != null && a.length() > 0) {
        	options = new ArrayList<SelectOption>(a.length());
        	for (int i = 0; i < a.length(); ++i) {
        		JSONObject item = a.getJSONObject(i);
        		SelectOption op = new SelectOption();
        		// optionalTitle is required, so a group without it aborts parse with
        		// JSONException.
        		op.optionalTitle = item.getString("optionalTitle");
        		
        		// false is passed as the default for a missing mustSelected.
        		op.mustSelected = JsonUtils.getBoolean(item, "mustSelected", false);                		
        		op.defaultScrollAnchor = JsonUtils.getString(item, "defaultScrollAnchor", null);
        		
        		// optionalList must be present in each group, since getJSONArray throws when it is
        		// missing, even though an empty one is accepted.
        		JSONArray optionalArray = item.getJSONArray("optionalList");

        		if (optionalArray != null && optionalArray.length() > 0) {
        			
        			op.optionalList = new String[optionalArray.length()];
            		
            		for (int j = 0; j < optionalArray.length(); ++j) {
            			op.optionalList[j] = optionalArray.getString(j);
            		}
        		}        		
        			
        		options.add(op);
        	}
        }
        
        return o;
    }
}
