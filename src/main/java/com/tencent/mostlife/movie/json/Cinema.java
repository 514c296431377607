/*
 * Turns one JSON object into a Cinema whose public fields mirror its keys. Only name and url are
 * read strictly, so a missing one makes parse print the exception and return null; every other key
 * goes through JsonUtils with null passed as the default.
 */
package com.tencent.mostlife.movie.json;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cinema {

	public String url;
	
	public String name;
	public String score;
	public String avgPrice;
	
	public String categories;
	public String regions;
	public String distance;
	public List<String> recommendIcons;
	public String recommend;
	public String photo;
	
	public String pgcTitle;
	public String pgcCid;
	public String pgcAbstract;
	public String pgcIcon;
	
	/**
	 * Returns null for null input or on any exception, so callers have to skip null results, as
	 * CinemaList does.
	 */
	public static Cinema parse(JSONObject o) {
		if (o != null) {
			try {
				Cinema cnm = new Cinema();
				cnm.name = o.getString("name");
				cnm.score = JsonUtils.getString(o, "score", null);
				cnm.avgPrice = JsonUtils.getString(o, "avgPrice", null);
				
				cnm.categories = JsonUtils.getString(o, "categories", null);
				cnm.regions = JsonUtils.getString(o, "regions", null);
				cnm.distance = JsonUtils.getString(o, "distance", null);
				JSONArray icons = JsonUtils.getJSONArray(o, "recommendIcon");
				// recommendIcons stays null, not an empty list, when the array is absent or has no
				// entries.
				if(icons != null && icons.length() > 0) {
					cnm.recommendIcons = new ArrayList<String>(icons.length());					
					for (int i = 0; i < icons.length(); ++i) {
						cnm.recommendIcons.add(icons.getString(i));
					}
				}
				
				cnm.recommend = JsonUtils.getString(o, "recommend", null);
				cnm.photo = JsonUtils.getString(o, "photo", null);
				
				cnm.url = o.getString("url");
				
				
				cnm.pgcTitle = JsonUtils.getString(o, "pgcTitle", null);
				cnm.pgcCid = JsonUtils.getString(o, "pgcCid", null);
				cnm.pgcAbstract = JsonUtils.getString(o, "pgcAbstract", null);
				cnm.pgcIcon = JsonUtils.getString(o, "pgcIcon", null);
				
				return cnm;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return null;
	}

}
