// Stands in for the map search SDK (com.tencent.lbssearch.TencentSearch): reverse geocoding (the nearest place) and
// keyword suggestion (places whose title or address holds the keyword, within the region's city when one is given)
// over the small place list places.json beside this class. Answers arrive on the main thread; a place list that
// can't be read answers onFailure.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each query reads the whole place list afresh, filters or ranks it, and posts the result through
 * succeed or fail; unlike the real SDK, no request goes over the network.
 */
public class TencentSearch {
	/**
	 * The context is ignored; no key or network set-up happens.
	 */
	public TencentSearch(Context context) {
	}

	public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
		Location at = param.getLocation();
		JSONObject nearest = null;
		double nearestDistance = 0;
		try {
			JSONArray places = loadPlaces();
			for (int i = 0; i < places.length(); i++) {
				JSONObject place = places.getJSONObject(i);
				double dLat = place.getDouble("lat") - at.lat;
				double dLng = place.getDouble("lng") - at.lng;
				// Ranks places by squared difference in degrees, a flat approximation rather than
				// the service's geocoding; on a tie the earlier place is kept.
				double distance = dLat * dLat + dLng * dLng;
				if (nearest == null || distance < nearestDistance) {
					nearest = place;
					nearestDistance = distance;
				}
			}
			if (nearest == null) {
				fail(listener, "no place", null);
				return;
			}
			Geo2AddressResultObject object = new Geo2AddressResultObject();
			object.result = new Geo2AddressResultObject.ReverseAddressResult();
			object.result.address = nearest.getString("address");
			object.result.formatted_addresses = new Geo2AddressResultObject.FormattedAddresses();
			object.result.formatted_addresses.recommend = nearest.getString("title");
			object.result.address_component = new Geo2AddressResultObject.AddressComponent();
			object.result.address_component.province = nearest.getString("province");
			object.result.address_component.city = nearest.getString("city");
			object.result.address_component.district = nearest.getString("district");
			succeed(listener, object);
		} catch (Exception e) {
			fail(listener, e.toString(), e);
		}
	}

	public void suggestion(SuggestionParam param, HttpResponseListener listener) {
		String region = param.getRegion();
		String keyword = param.getKeyword();
		try {
			JSONArray places = loadPlaces();
			SuggestionResultObject object = new SuggestionResultObject();
			object.data = new ArrayList<SuggestionResultObject.SuggestionData>();
			for (int i = 0; i < places.length(); i++) {
				JSONObject place = places.getJSONObject(i);
				String city = place.getString("city");
				if (region != null && region.length() > 0 && !city.contains(region) && !region.contains(city)) {
					continue;
				}
				String title = place.getString("title");
				String address = place.getString("address");
				if (!title.contains(keyword) && !address.contains(keyword)) {
					continue;
				}
				SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
				data.title = title;
				data.address = address;
				data.province = place.getString("province");
				data.city = city;
				data.district = place.getString("district");
				data.location = new Location((float) place.getDouble("lat"), (float) place.getDouble("lng"));
				object.data.add(data);
			}
			object.count = object.data.size();
			succeed(listener, object);
		} catch (Exception e) {
			fail(listener, e.toString(), e);
		}
	}

	private static JSONArray loadPlaces() throws Exception {
		InputStream in = TencentSearch.class.getResourceAsStream("places.json");
		if (in == null) {
			throw new IllegalStateException("places.json not on the class path");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new JSONArray(out.toString("UTF-8"));
		} finally {
			in.close();
		}
	}

	private static void succeed(final HttpResponseListener listener, final BaseObject object) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The status 200 and the null headers are fixed values here.
				listener.onSuccess(200, null, object);
			}
		});
	}

	private static void fail(final HttpResponseListener listener, final String message, final Throwable throwable) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFailure(-1, null, message, throwable);
			}
		});
	}
}
