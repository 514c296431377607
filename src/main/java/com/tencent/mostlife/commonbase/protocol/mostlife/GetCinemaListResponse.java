package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

import java.util.ArrayList;

public final class GetCinemaListResponse extends f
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

	/**
	 * msg at 1 and regionList at 6 are skipped when null. items at 3 is passed even when null.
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
		if (null != regionList)
		{
			_os.a(regionList, 6);
		}
	}
	
	/**
	 * Shared static lists, each built once at class load with one default element and passed by
	 * every readFrom call.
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
	
	/**
	 * Reads follow number order 0 to 6, whether they pass true or false. Numbers 1 and 6 pass
	 * false.
	 */
	public void readFrom(d _is)
	{
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
		this.totalSize = _is.a(this.totalSize, 2, true);
		this.items = (ArrayList<CinemaListItem>) _is.a((Object) cache_items, 3, true);
		this.cursor = _is.a(4, true);
		this.hasNext = _is.a(this.hasNext, 5, true);
		this.regionList = (ArrayList<RegionItem>) _is.a((Object) cache_regionList, 6, false);
	}
}
