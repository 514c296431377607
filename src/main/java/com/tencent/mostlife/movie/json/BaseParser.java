/*
 * Gives parser subclasses two lookup helpers that read an int or a string from a JSON object
 * through JsonUtils, with a default the caller chooses.
 */
package com.tencent.mostlife.movie.json;

import com.tencent.mostlife.commonbase.util.JsonUtils;

import org.json.JSONObject;

public abstract class BaseParser
{
	protected int optInt( JSONObject json, String key, int nDefault )
	{
        return JsonUtils.getInt(json, key, nDefault);
	}
	
	protected String optString( JSONObject json, String key, String strDefault )
	{
	    return JsonUtils.getString(json, key, strDefault);
	}
}
