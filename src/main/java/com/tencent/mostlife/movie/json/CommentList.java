/*
 * Parses a response holding a list of titled comments, each optionally tied to an event id, into
 * Comment objects.
 */
package com.tencent.mostlife.movie.json;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentList extends BaseParser {
	
	public static class Comment {
		public Comment(String title, String content, String eventId) {
			this.title = title;
			this.content = content;
			this.eventId = eventId;
		}
		public String title;
		public String content;
		
		public String eventId;
	}

	public String message;
	
	public List<Comment> comments;

	public JSONObject parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		message = JsonUtils.getString(o, "msg", null);

		// Any failure here, such as a missing list, a missing title or msg, or a non-object entry,
		// is caught without a trace; comments then keeps only the entries parsed before it, or
		// stays null.
		try {
			JSONArray a = o.getJSONArray("list");
			if( a != null && a.length() > 0 )
			{
				comments = new ArrayList<Comment>(a.length());
				for (int i = 0; i < a.length(); ++i) {
					JSONObject item = (JSONObject) a.get(i);
					// The comment body comes from the item's msg key.
					Comment cmt = new Comment( item.getString( "title" ),
							item.getString( "msg" ), JsonUtils.getString(item, "eventId", null) );
					comments.add(cmt);
				}
			}
		} catch (Exception ex) {

		}

		return o;
	}
}
