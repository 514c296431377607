/*
 * Reads an order's id, message, expiry time, price, payment type and pay code from JSON; orderId,
 * orderExpiryTime and payPrice are required and throw JSONException when missing.
 */
package com.tencent.mostlife.movie.json;

import android.text.SpannableString;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo extends BaseParser{
	public String orderId = "";
	public String orderMsg = "";
	public String payCode;

	public SpannableString highlightedText;
	
	public int orderExpiryTime = 0;
	public int payPrice = 0;
	public int payType = 0;
	
	public JSONObject parse( String json ) throws JSONException {
		JSONObject o = new JSONObject( json );

		orderId = o.getString( "orderId" );
		orderMsg = optString( o, "orderMsg", "" );
		orderExpiryTime = o.getInt( "orderExpiryTime" );
		payPrice = o.getInt( "payPrice" );
		// payType defaults to 1 here, while SeatOrder defaults it to 0.
		payType = optInt( o, "payType", 1 );
		payCode = optString( o, "payCode", "" );
		
		return o;
	}

}
