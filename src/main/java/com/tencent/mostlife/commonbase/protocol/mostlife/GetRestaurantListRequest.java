package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class GetRestaurantListRequest extends f
{
	public String cursor = "";
	
	public GetRestaurantListRequest()
	{
	}
	
	public GetRestaurantListRequest(String cursor)
	{
		this.cursor = cursor;
	}

	/**
	 * cursor keeps number 0 here and in readFrom, with no null check.
	 */
	public void writeTo(e _os)
	{
		_os.a(cursor, 0);
	}
	
	
	public void readFrom(d _is)
	{
		this.cursor = _is.a(0, true);
	}
}
