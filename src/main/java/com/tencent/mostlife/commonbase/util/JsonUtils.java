/*
 * Wraps the org.json getters so that a missing key or a value of the wrong type gives a default or
 * null instead of a JSONException. It also converts JSONArrays to Java string lists and arrays,
 * and two-dimensional arrays to nested JSONArrays. Only JSONException is caught, so the JSONObject
 * passed in must be non-null.
 */
package com.tencent.mostlife.commonbase.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
    /**
     * org.json coerces the value: a numeric string "12" gives 12 and a double 3.9 gives 3. A
     * missing key or non-numeric text gives defaultValue.
     */
    public static int getInt(final JSONObject json, String key, int defaultValue)
    {
        int value = defaultValue;
        try
        {
            value = json.getInt(key);
        } catch (JSONException e)
        {
        }
        return value;
    }

    /**
     * getString turns numbers into text (5 gives "5"). A JSON null comes back as the text "null",
     * and that case, as well as a literal "null" string, is replaced by defaultValue.
     */
    public static String getString(final JSONObject json, String key, String defaultValue)
    {
        String value = defaultValue;
        try
        {
            value = json.getString(key);
            if (value != null && value.equals("null"))
            {
                value = defaultValue;
            }
        } catch (JSONException e)
        {
        }
        return value;
    }

    /**
     * Returns null when the key is missing or its value is not an object.
     */
    public static JSONObject getJSONObject(final JSONObject json, String key)
    {
        JSONObject obj = null;
        try
        {
            obj = json.getJSONObject(key);
        } catch (JSONException e)
        {
        }
        return obj;
    }

    /**
     * A null or empty array gives null, not an empty list. If any element read throws, the whole
     * result is null rather than a partial list; numbers come back in their text form.
     */
    public static List<String> toStringList(JSONArray array)
    {
        try
        {
            if (array != null && array.length() > 0)
            {
                List<String> result = new ArrayList<String>(array.length());
                for (int i = 0; i < array.length(); i++)
                {
                    result.add(array.getString(i));
                }
                return result;
            }
        } catch (JSONException ex)
        {

        }
        return null;
    }

    /**
     * Same rules as toStringList, but the result is a fixed-size array.
     */
    public static String[] toStringArray(JSONArray array)
    {
        try
        {
            if (array != null && array.length() > 0)
            {
                String[] result = new String[array.length()];
                for (int i = 0; i < array.length(); i++)
                {
                    result[i] = array.getString(i);
                }
                return result;
            }
        } catch (JSONException ex)
        {

        }
        return null;
    }

    /**
     * Returns null when the key is missing or its value is not an array.
     */
    public static JSONArray getJSONArray(final JSONObject json, String key)
    {
        JSONArray arr = null;
        try
        {
            arr = json.getJSONArray(key);
        } catch (JSONException e)
        {
        }
        return arr;
    }

    /**
     * Same coercion and default rules as getInt, but for 64-bit values.
     */
    public static long getLong(final JSONObject json, String key, long defaultValue)
    {
        long ret = defaultValue;
        try
        {
            ret = json.getLong(key);
        } catch (JSONException e)
        {
        }
        return ret;
    }

    /**
     * Accepts a real boolean or the text "true"/"false" in any letter case. Unlike the other
     * getters, a miss is also printed.
     */
    public static boolean getBoolean(final JSONObject jsonObj, final String key, final boolean defaultValue)
    {
        boolean ret = defaultValue;
        try
        {
            ret = jsonObj.getBoolean(key);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A null outer array gives null, and each row becomes its own nested array: {{1,2},{3}} gives
     * [[1,2],[3]]. Every row must be non-null.
     */
    public static JSONArray toJsonArray(int[][] array) {
        JSONArray result = null;
        if (array == null) {
            return null;
        }
        result = new JSONArray();
        for (int i = 0; i < array.length; i++) {
            JSONArray row = new JSONArray();
            for (int j = 0; j < array[i].length; j++) {
                row.put(array[i][j]);
            }
            result.put(row);
        }
        return result;
    }

    /**
     * Same row-by-row layout as the int version, for string rows.
     */
    public static JSONArray toJsonArray(String[][] array) {
        JSONArray result = null;
        if (array == null) {
            return null;
        }
        result = new JSONArray();
        for (int i = 0; i < array.length; i++) {
            JSONArray row = new JSONArray();
            for (int j = 0; j < array[i].length; j++) {
                row.put(array[i][j]);
            }
            result.put(row);
        }
        return result;
    }
}
