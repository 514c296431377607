/*
 * Returns one page of cinemas: result code and message, total count, the items, the next cursor, a
 * has-next flag and an optional region list, as JCE tags 0 to 6. ret, totalSize, items, cursor and
 * hasNext are required on read. msg and regionList are optional and are the only fields skipped on
 * write when null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetCinemaListResponse extends JceStruct
{
	public int ret = 0;
	public String msg = "";
	public int totalSize = 0;
	public ArrayList<CinemaListItem> items = null;
	public String cursor = "";
	public int hasNext = 0;
	public ArrayList<RegionItem> regionList = null;
	
	public GetCinemaListResponse()
	{
	}
	
	public GetCinemaListResponse(int ret, String msg, int totalSize, ArrayList<CinemaListItem> items, String cursor, int hasNext, ArrayList<RegionItem> regionList)
	{
		this.ret = ret;
		this.msg = msg;
		this.totalSize = totalSize;
		this.items = items;
		this.cursor = cursor;
		this.hasNext = hasNext;
		this.regionList = regionList;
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
		if (null != regionList)
		{
			_os.write(regionList, 6);
		}
	}
	
	/**
	 * Static one-element prototypes for tags 3 and 6, whose single default element only tells read
	 * which element type to build; they are shared by every instance.
	 */
	static ArrayList<CinemaListItem> cache_items = new ArrayList<CinemaListItem>();
	static
	{
		CinemaListItem tmp1 = new CinemaListItem();
		cache_items.add(tmp1);
	}
	
	static ArrayList<RegionItem> cache_regionList = new ArrayList<RegionItem>();
	static
	{
		RegionItem tmp1 = new RegionItem();
		cache_regionList.add(tmp1);
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		// msg is optional even though it sits between the required tags 0 and 2.
		this.msg = _is.readString(1, false);
		this.totalSize = _is.read(this.totalSize, 2, true);
		this.items = (ArrayList<CinemaListItem>) _is.read((Object) cache_items, 3, true);
		this.cursor = _is.readString(4, true);
		this.hasNext = _is.read(this.hasNext, 5, true);
		this.regionList = (ArrayList<RegionItem>) _is.read((Object) cache_regionList, 6, false);
	}
}
