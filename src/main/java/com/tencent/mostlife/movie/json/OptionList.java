/*
 * Parses groups of selectable options, each with a title and an optional parallel array of event
 * ids, into an OptionGroup array. parse(String) only wraps the text and defers to
 * parse(JSONObject); getEventId then maps an option index to its id.
 */
package com.tencent.mostlife.movie.json;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionList extends BaseParser {
	public String message;
	public OptionGroup[] groups;
	
	public class OptionGroup {
		public String title;
		public String[] options;
		public String[] eventIds;
		
		/**
		 * Returns null when the group has no event ids or i is past their end.
		 */
		public String getEventId(int i) {
			if (eventIds != null && eventIds.length > i) {
				return eventIds[i];
			} else {
				return null;
			}
		}
	}
	
	public JSONObject parse(String json) throws JSONException {
		return parse(new JSONObject(json));
	}
	
	public JSONObject parse(JSONObject o) throws JSONException {
		message = JsonUtils.getString(o, "msg", null);
		JSONArray a = JsonUtils.getJSONArray(o, "list");

		// groups stays null when list is absent.
		if (a != null) {
			List<OptionGroup> l = new ArrayList<OptionGroup>(a.length());
			
			for (int i = 0; i < a.length(); ++i) {
				JSONObject item = (JSONObject) a.get(i);
				OptionGroup group = new OptionGroup();
				group.title = JsonUtils.getString(item, "title", null);
				// optionList is required: get throws JSONException when the key is missing, and
				// the cast fails if it is not an array.
				JSONArray optionArray = (JSONArray) item.get("optionList");
				JSONArray eventIdArray = JsonUtils.getJSONArray(item, "eventIdList");
				
				if (optionArray != null) {
					// Event ids are kept only when their count matches the options; for example, 3
					// options with 2 ids drop all the ids, so getEventId returns null for each
					// option.
					if (eventIdArray != null && eventIdArray.length() != optionArray.length()) {
						eventIdArray = null;
					}
					
					String[] options = new String[optionArray.length()];
					// assume it optional
					if (eventIdArray != null) {
						group.eventIds = new String[optionArray.length()];
					}
					for (int j = 0; j < optionArray.length(); ++j) {
						options[j] = optionArray.getString(j);
						if (eventIdArray != null) {
							group.eventIds[j] = eventIdArray.getString(j);
						}
					}
					group.options = options;
				}
				l.add(group);
			} // for
			groups = l.toArray(new OptionGroup[0]);
		} // if
		return o;
	}
}
