/*
 * Keeps up to ten picked locations in memory and in a private SharedPreferences file as a JSON
 * array of objects. The constructor loads the saved array. addLocation reorders and trims only the
 * in-memory list and writes nothing, so saveHistory must be called to persist it. getHistory hands
 * out a reversed copy, newest first.
 */
package com.tencent.mostlife.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mostlife.commonbase.protocol.mostlife.LocationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationHistory
{
    private static final String ADDRESS_HISTORY_FILE = "ahis";
    private static final String HISTORY_KEY = "i";

    public LocationHistory(Context context)
    {
        history = new LinkedList<>();
        prefs = context.getSharedPreferences(ADDRESS_HISTORY_FILE, Context.MODE_PRIVATE);

        String json = prefs.getString(HISTORY_KEY, null);

        if (!TextUtils.isEmpty(json)) {
            // If the text is not valid JSON or an entry lacks a field, the exception is printed
            // and the entries read before it are kept.
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        LocationInfo info = parseLocation(obj);
                        history.add(info);
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private SharedPreferences prefs;

    private LocationInfo parseLocation(JSONObject obj) throws JSONException
    {
        LocationInfo info = new LocationInfo();
        info.name = obj.getString("name");
        info.address = obj.getString("address");
        info.city = obj.getString("city");
        info.latitude = obj.getDouble("latitude");
        info.longitude = obj.getDouble("longitude");
        return info;
    }

    private List<LocationInfo> history;

    /**
     * A location whose name equals an existing entry's non-null name replaces it: the first match
     * is removed and the new one goes to the end, so the end always holds the newest. An info with
     * a null name never matches and is simply appended.
     */
    public void addLocation(LocationInfo info)
    {
        if (info != null) {
            if (history.size() > 0) {
                for (int i = 0; i < history.size(); i++) {
                    if (history.get(i).name != null && history.get(i).name.equals(info.name)) {
                        history.remove(i);
                        break;
                    }
                }
            }
            history.add(info);
            // Trims from the front, the oldest end. With 10 entries, a new name makes 11, so
            // exceededSize is 1 and index 0 is dropped.
            int exceededSize = history.size() - 10;
            if (exceededSize > 0) {
                for (int i = 0; i < exceededSize; i++) {
                    history.remove(0);
                }
            }
        }
    }

    /**
     * Rewrites the stored array after each entry is added, so the last write holds the full list.
     * With an empty history nothing is written and the old stored value stays.
     */
    public void saveHistory()
    {
        //保存到本地
        JSONArray array = new JSONArray();
        for (int i = 0; i < history.size(); i++) {
            try {
                array.put(toJson(history.get(i)));
                saveString(HISTORY_KEY, array.toString());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null, not an empty list, when there is no history. Callers get a copy, so changing
     * it does not touch the stored order.
     */
    public List<LocationInfo> getHistory()
    {
        List<LocationInfo> locationHistory = null;
        //地址历史从后往前读
        if (history != null && history.size() != 0) {
            locationHistory = new ArrayList<>(history);
            Collections.reverse(locationHistory);
        }
        return locationHistory;
    }

    private void saveString(String key, String value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * The keys must match the ones parseLocation reads, or saved entries will fail to load on the
     * next start.
     */
    private JSONObject toJson(LocationInfo info) throws JSONException
    {
        JSONObject obj = new JSONObject();
        obj.put("name", info.name);
        obj.put("address", info.address);
        obj.put("city", info.city);
        obj.put("latitude", info.latitude);
        obj.put("longitude", info.longitude);
        return obj;
    }
}
