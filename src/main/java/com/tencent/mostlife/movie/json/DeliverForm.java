/*
 * Parses a form description: a send template, a handling mode and a list of FormItem groups, each
 * with selectable strings, optional event ids and optional related groups. parse(String) only
 * builds the JSONObject and hands it to parse(JSONObject), which fills this instance and passes
 * each list entry to FormItem.parse.
 */
package com.tencent.mostlife.movie.json;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliverForm extends BaseParser {
	
	public String message;
	
	public static class FormItem {
		public String title;
		public List<String> selectItems;
		// assume it optional
		public List<String> eventIds;
		
		public List<FormItem> relatedItems;
		public static FormItem parse(JSONObject o) throws JSONException {
			FormItem fi = new FormItem();
			fi.title = JsonUtils.getString(o, "title", null);
			// selectItems is required, since getJSONArray throws when the key is missing, while
			// eventIdList is read leniently.
			List<String> list = JsonUtils.toStringList(o.getJSONArray("selectItems"));
			// assume it optional
			fi.eventIds = JsonUtils.toStringList(JsonUtils.getJSONArray(o, "eventIdList"));
			
			fi.selectItems = list;

			JSONObject relativeInfo = JsonUtils.getJSONObject(o, "relativeInfo");
			if (relativeInfo != null) {
	            // Each entry of relativeItems is itself a string array and becomes one related
	            // FormItem carrying the shared relativeInfo title; for example, title T with
	            // [["a","b"],["c"]] yields two items titled T with selectItems [a,b] and [c].
	            JSONArray a = relativeInfo.getJSONArray("relativeItems");
	            String strTitle = JsonUtils.getString(relativeInfo, "title", null);

	            fi.relatedItems = new ArrayList<FormItem>(a.length());
	            for (int i = 0; i < a.length(); ++i) {
	            	FormItem relatedItem = new FormItem();
	            	relatedItem.title = strTitle;
	            	relatedItem.selectItems = JsonUtils.toStringList(a.getJSONArray(i));
	            	
	            	fi.relatedItems.add(relatedItem);
	            }
			}
				
			return fi;
		}
	
	}
	
	public String sendTemplate;
	public int handleType;
	public String handleDeliverContent;
	
	public List<FormItem> items;
	
	public JSONObject parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return parse(o);
    }
	
	public JSONObject parse(JSONObject o) throws JSONException {
        message = JsonUtils.getString(o, "msg", null);
        sendTemplate = o.getString( "sendTemplate" );

        handleType = JsonUtils.getInt(o, "handleType", 0);
        handleDeliverContent = JsonUtils.getString(o, "handleDeliverContent", null);
                
        // list is required, and an empty one leaves items null.
        JSONArray a = o.getJSONArray( "list" );
        if (a.length() > 0) {
        	items = new ArrayList<FormItem>(a.length());
        	for (int i = 0; i < a.length(); ++i) {
        		FormItem fi = FormItem.parse(a.getJSONObject(i));
        		items.add(fi);
        	}
        }
        
        return o;
    }
}
