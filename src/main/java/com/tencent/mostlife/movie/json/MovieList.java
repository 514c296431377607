/*
 * Parses a movie listing into MovieItem objects, passing six required fields of each entry to the
 * MovieItem constructor.
 */
package com.tencent.mostlife.movie.json;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieList extends BaseParser {
	public String message;
	
	public List<MovieItem> movies;
	public JSONObject parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		message = JsonUtils.getString(o, "msg", null);
		// movies is created even for an empty array, so an empty list yields an empty, non-null
		// list; a missing list or any missing item field throws JSONException instead.
		JSONArray a = o.getJSONArray("list");
		movies = new ArrayList<MovieItem>(a.length());
		for (int i = 0; i < a.length(); ++i) {
			JSONObject item = (JSONObject) a.get(i);
			MovieItem mv = new MovieItem(
					item.getString("url"),
					item.getString("name"),
					(float) item.getDouble("grade"),
					item.getString("describe1"),
					item.getString("describe2"),
					item.getString("poster"));
			movies.add(mv);
		}
		return o;
	}
}
