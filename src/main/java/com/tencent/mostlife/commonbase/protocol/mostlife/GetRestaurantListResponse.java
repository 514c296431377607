package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

import java.util.ArrayList;

public final class GetRestaurantListResponse extends f
{
	public int ret = 0;
	public String msg = "";
	public int totalSize = 0;
	public ArrayList<RestaurantListItem> items = null;
	public String cursor = "";
	public int hasNext = 0;
	
	public GetRestaurantListResponse()
	{
	}
	
	public GetRestaurantListResponse(int ret, String msg, int totalSize, ArrayList<RestaurantListItem> items, String cursor, int hasNext)
	{
		this.ret = ret;
		this.msg = msg;
		this.totalSize = totalSize;
		this.items = items;
		this.cursor = cursor;
		this.hasNext = hasNext;
	}

	/**
	 * Only msg at 1 is skipped when null. items at 3 is passed even when null.
	 */
	public void writeTo(e _os)
	{
		_os.a(ret, 0);
		if (null != msg)
		{
			_os.a(msg, 1);
		}
		_os.a(totalSize, 2);
		_os.a(items, 3);
		_os.a(cursor, 4);
		_os.a(hasNext, 5);
	}
	
	
	/**
	 * Shared list holding one default RestaurantListItem. It is built once at class load and
	 * passed by every readFrom call.
	 */
	static ArrayList<RestaurantListItem> cache_items = new ArrayList<RestaurantListItem>();
	static
	{
		RestaurantListItem tmp1 = new RestaurantListItem();
		cache_items.add(tmp1);
	}
	
	public void readFrom(d _is)
	{
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
		this.totalSize = _is.a(this.totalSize, 2, true);
		this.items = (ArrayList<RestaurantListItem>) _is.a((Object) cache_items, 3, true);
		this.cursor = _is.a(4, true);
		this.hasNext = _is.a(this.hasNext, 5, true);
	}
}
