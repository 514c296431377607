/*
 * Returns a page of restaurants with result code, optional message, total count, items, next
 * cursor and has-next flag as JCE tags 0 to 5. It uses the same tags as the cinema list response
 * but has no region list. Only msg is optional on read, and only msg is null-checked on write.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetRestaurantListResponse extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != msg)
		{
			_os.write(msg, 1);
		}
		_os.write(totalSize, 2);
		_os.write(items, 3);
		_os.write(cursor, 4);
		_os.write(hasNext, 5);
	}
	
	
	/**
	 * Static prototype whose single RestaurantListItem sets the element type for the required read
	 * at tag 3; it is shared by every instance.
	 */
	static ArrayList<RestaurantListItem> cache_items = new ArrayList<RestaurantListItem>();
	static
	{
		RestaurantListItem tmp1 = new RestaurantListItem();
		cache_items.add(tmp1);
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
		this.totalSize = _is.read(this.totalSize, 2, true);
		this.items = (ArrayList<RestaurantListItem>) _is.read((Object) cache_items, 3, true);
		this.cursor = _is.readString(4, true);
		this.hasNext = _is.read(this.hasNext, 5, true);
	}
}
