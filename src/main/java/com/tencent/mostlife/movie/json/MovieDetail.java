/*
 * Parses a movie detail response: title, link, core info and a list of related-info rows with
 * icons, where each row's text is also turned into a SpannableString for display.
 */
package com.tencent.mostlife.movie.json;

import android.text.SpannableString;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mostlife.chat.RichTextParser;
import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieDetail extends BaseParser {

	public String message;
	public String title;
	public String url;
	public String coreInfo;

	public static class RelatedInfo {
		public String iconUrl;
		public String info;
		public SpannableString richInfo;
	}

	public List<RelatedInfo> relatedInfo;

	public JSONObject parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		message = JsonUtils.getString(o, "msg", null);
		// title is the only required key; without it getString throws JSONException.
		title = o.getString("title");
		url = JsonUtils.getString(o, "url", null);
		coreInfo = JsonUtils.getString(o, "coreInfo", null);

		// relatedInfo stays null when the array is absent or empty.
		JSONArray a = JsonUtils.getJSONArray(o, "relatedInfo");
		if (a != null && a.length() > 0) {
			relatedInfo = new ArrayList<RelatedInfo>(a.length());
			for (int i = 0; i < a.length(); ++i) {
				// Each relatedInfo entry must be a JSON object, otherwise the cast throws
				// ClassCastException.
				JSONObject item = (JSONObject) a.get(i);
				RelatedInfo rl = new RelatedInfo();
				rl.iconUrl = JsonUtils.getString(item, "icon", null);
				rl.info = JsonUtils.getString(item, "info", null);
				// richInfo stays null when info is null or empty.
				if (!TextUtils.isEmpty(rl.info)) {

					rl.richInfo = RichTextParser.toSpannable(rl.info);
				}
				relatedInfo.add(rl);
			}
		}

		return o;
	}
}
