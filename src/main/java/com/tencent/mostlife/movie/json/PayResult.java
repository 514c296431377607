/*
 * Converts a payment result between JSON and fields: parse requires orderId, payPrice and
 * payResult and lets payCode default to null, and toJson writes all four keys back.
 */
package com.tencent.mostlife.movie.json;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult extends BaseParser {

	public String orderId = "";
	public String payCode = "";
	public int payPrice = 0;
	public int payResult = 0;

	public JSONObject parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);

		orderId = o.getString("orderId");
		payCode = JsonUtils.getString( o, "payCode", null );
		payPrice = o.getInt("payPrice");
		payResult = o.getInt("payResult");
		return o;
	}

	public String toJson() {
		try {
			JSONObject o = new JSONObject();
			o.put("orderId", orderId);
			o.put("payCode", payCode);
			o.put("payPrice", payPrice);
			o.put("payResult", payResult);

			return o.toString();
		} catch (JSONException e) {
		}

		// Reached only when building the object throws JSONException.
		return "";
	}
}
