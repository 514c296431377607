/*
 * Holds one seat booking: showing details, the seat grid, the chosen seats and optional payment
 * info. parse fills the fields from JSON and derives selectedSeatsText from selectSeats with
 * joinSeats; toJson writes the same keys back, nesting the payment fields under payInfo.
 * toIntMatrix and joinSeats are static helpers usable without an instance.
 */
package com.tencent.mostlife.movie.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeatOrder extends BaseParser {
	public String message;

	public long movieId;

	public long cinemaId;
	public String cinema;
	public String playDate;
	public String playTime;
	public String hall;
	
	public int[][] seatArray;
	public String[][] selectSeats;
	/**
	 * generated text for selectSeats.
	 */
	public String selectedSeatsText;
	
	public String providerIcon;
	public String providerInfo;

	public String orderId;
	public int orderExpiryTime;
	public int payPrice;
	public int payType = 0;
	public String payCode;
	
	public JSONObject parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);

		message = JsonUtils.getString(o, "msg", null);

		// cinemaId, cinema, playDate, playTime, hall and movieId are required; a missing one
		// throws JSONException.
		cinemaId = o.getLong( "cinemaId" );
		cinema = o.getString( "cinema" );
		playDate = o.getString( "playDate" );
		playTime = o.getString( "playTime" );
		hall = o.getString( "hall" );

		movieId = o.getLong( "movieId" );

		providerIcon = JsonUtils.getString(o, "providerIcon", "");
		providerInfo = JsonUtils.getString(o, "providerInfo", "");
		
		JSONArray array = JsonUtils.getJSONArray(o, "seatArray");
		seatArray = toIntMatrix(array);

		{
			List<String> list = null;
			JSONArray a = JsonUtils.getJSONArray(o, "selectSeats");

			// An absent or empty selectSeats leaves selectSeats and selectedSeatsText as they
			// were, which is null on a fresh object.
			if( a != null && a.length() > 0 )
			{
				list = new ArrayList<String>(a.length());
				selectSeats = new String[a.length()][];
				for( int i = 0; i < a.length(); ++i )
				{
					JSONArray item = a.getJSONArray( i );

					// Each entry is read as a pair of row and seat strings; extra elements are
					// ignored, and a shorter entry throws JSONException.
					selectSeats[i] = new String[ 2 ];
					selectSeats[i][0] = item.getString( 0 );
					selectSeats[i][1] = item.getString( 1 );
					
					list.add( selectSeats[i][ 0 ] + "排" + selectSeats[i][ 1 ] + "座" );
				}
				
		        // Labels sort as strings, not numbers: seats ["5","12"] and ["5","3"] give 5排12座
		        // and 5排3座, and since '1' sorts before '3' the text becomes "5排12座 5排3座".
		        Collections.sort(list);
		        selectedSeatsText = joinSeats( list );
			}
		}
		
		JSONObject payInfo = JsonUtils.getJSONObject(o, "payInfo");
		// Inside payInfo, orderId, orderExpiryTime and payPrice are required, payType defaults to
		// 0 and payCode to null; without payInfo these fields keep their previous values.
		if (payInfo != null) {
			orderId = payInfo.getString("orderId");
			orderExpiryTime = payInfo.getInt("orderExpiryTime");
			payPrice = payInfo.getInt("payPrice");
			payType = JsonUtils.getInt(payInfo, "payType", 0);
			payCode = JsonUtils.getString(payInfo, "payCode", null);			
		}
		
		return o;
	}

	/**
	 * Returns null for a null or empty array; otherwise each row keeps its own length, so the
	 * matrix can be jagged. Throws JSONException when a row is not an array or holds a value that
	 * cannot be read as an int.
	 */
	public static int[][] toIntMatrix(JSONArray array) throws JSONException {
		int[][] iMatrix;
		if (array != null && array.length() > 0) {
			iMatrix = new int[array.length()][];
			for (int i = 0; i < array.length(); i++) {

				JSONArray row = array.getJSONArray(i);

				iMatrix[i] = new int[row.length()];

				for (int j = 0; j < row.length(); j++) {

					iMatrix[i][j] = row.getInt(j);

				}
			}
		} else {
			iMatrix = null;
		}
		return iMatrix;
	}

	/**
	 * Joins with a single space between labels and none at the end; an empty list yields an empty
	 * string.
	 */
	public static String joinSeats(List<String> list) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			builder.append(list.get(i));
			if (i < list.size() - 1) {
				builder.append(" ");
			}
		}
		return builder.toString();
	}

	public String toJson() {
		JSONObject o = new JSONObject();
		
		try {
			
			o.put("msg", message);
			o.put( "cinemaId", cinemaId );
			o.put( "cinema", cinema );
			o.put( "selectSeats", JsonUtils.toJsonArray(selectSeats) );
			o.put( "playDate", playDate );
			o.put( "playTime", playTime );
			o.put( "hall", hall );
			o.put( "movieId", movieId );
			o.put( "providerIcon", providerIcon );
			o.put( "providerInfo", providerInfo );
			o.put( "seatArray", JsonUtils.toJsonArray(seatArray) );
			
			// payInfo is always written, even when parse found none, carrying the current field
			// values.
			JSONObject oPayInfo = new JSONObject();
			
			oPayInfo.put("orderId", orderId);
			oPayInfo.put("orderExpiryTime", orderExpiryTime);
			oPayInfo.put("payPrice", payPrice);
			oPayInfo.put("payType", payType);
			oPayInfo.put("payCode", payCode);
			
			o.put("payInfo", oPayInfo);
			
			return o.toString();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return "";
		
	}
}
