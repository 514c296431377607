/*
 * Parses the showtimes for one movie into Schedule entries, each with its cinema, time, hall,
 * price, other play times and an optional seat grid, plus a moreAction paging hint. Schedule.parse
 * reads the per-showing fields and returns itself so it can be chained after new; the outer parse
 * then overwrites each schedule's movieId and fills its seat grid.
 */
package com.tencent.mostlife.movie.json;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleResponse extends BaseParser {
	public String message;
	public long movieId;

	public String moreText;
	public String moreCursor;
	public String morePlayDate;

	public List<Schedule> schedules;

	public static class Schedule {
		public long cinemaId;
		public String cinema;
		public String playDate;
		public String playTime;
		public String hall;
		public String movieType;
		public String movieFeatures;
		public String regionName;
		public String price;

		public String[] otherPlayTimes;
		public int[][] seatArrays;
		
		public long movieId;
		
		public Schedule parse(JSONObject obj) throws JSONException {

			// cinemaId, cinema, playDate, playTime, hall and price are required and throw
			// JSONException when missing; regionName falls back to "", and the other lenient keys
			// to null or 0.
			cinemaId = obj.getLong("cinemaId");
			cinema = obj.getString("cinema");
			playDate = obj.getString("playDate");
			playTime = obj.getString("playTime");
			hall = obj.getString("hall");
			movieType = JsonUtils.getString(obj, "movieType", null);
			movieFeatures = JsonUtils.getString(obj, "movieFeatures", null);
			regionName = JsonUtils.getString(obj, "regionName", "");
			price = obj.getString("price");
			JSONArray array = JsonUtils.getJSONArray(obj, "otherPlayTime");
			otherPlayTimes = JsonUtils.toStringArray(array);
			
			movieId = JsonUtils.getLong(obj, "movieId", 0L);

			return this;
		}
	}

	public JSONObject parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);

		message = JsonUtils.getString(o, "msg", null);
		movieId = JsonUtils.getLong(o, "movieId", 0L);

		JSONArray a = o.getJSONArray("scheduleList");
		if (a != null && a.length() > 0) {
			schedules = new ArrayList<Schedule>(a.length());
			for (int i = 0; i < a.length(); ++i) {
				JSONObject item = (JSONObject) a.get(i);
				Schedule s = new Schedule().parse(item);
				
				// The response-level movieId replaces whatever the item held: an item with movieId
				// 42 under a response lacking movieId ends up with 0.
				s.movieId = movieId;
				
				
				JSONArray arr = JsonUtils.getJSONArray(item, "seatArray");
				if (arr != null && arr.length() > 0) {
					// Rows may differ in length, so [[1,0,1],[1]] becomes a jagged matrix with a
					// 3-element row and a 1-element row; seatArrays stays null when the key is
					// absent or empty.
					int[][] seatArrays = new int[arr.length()][];
					
					for (int rowIndex = 0; rowIndex < arr.length(); rowIndex++) {
						
						JSONArray row = arr.getJSONArray(rowIndex);
						
						seatArrays[rowIndex] = new int[row.length()];	
						
						for (int seatIndex = 0; seatIndex < row.length(); seatIndex++) {
							
							seatArrays[rowIndex][seatIndex] = row.getInt(seatIndex);
							
						}
						
					}
					
					s.seatArrays = seatArrays;
					
				}
				

				schedules.add(s);
			}
		}

		JSONObject moreAction = JsonUtils.getJSONObject(o, "moreAction");
		if (moreAction != null) {
			// When moreAction is present, text and playDate are required, while cursor may be
			// absent.
			moreText = moreAction.getString("text");
			moreCursor =  JsonUtils.getString(moreAction, "cursor", null);
			morePlayDate = moreAction.getString("playDate");
		}

		return o;
	}

}
