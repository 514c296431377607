package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

import java.util.ArrayList;

public final class GetMovieScheduleResponse extends f
{
	public int ret = 0;
	public String msg = "";
	public String cinemaName = "";
	public double cinemaLongitude = 0.0;
	public double cinemaLatitude = 0.0;
	public String cinemaAddr = "";
	public ArrayList<MovieScheduleNode> scheduleList = null;
	public String regionName = "";
	
	public GetMovieScheduleResponse()
	{
	}
	
	public GetMovieScheduleResponse(int ret, String msg, String cinemaName, double cinemaLongitude, double cinemaLatitude, String cinemaAddr, ArrayList<MovieScheduleNode> scheduleList, String regionName)
	{
		this.ret = ret;
		this.msg = msg;
		this.cinemaName = cinemaName;
		this.cinemaLongitude = cinemaLongitude;
		this.cinemaLatitude = cinemaLatitude;
		this.cinemaAddr = cinemaAddr;
		this.scheduleList = scheduleList;
		this.regionName = regionName;
	}

	/**
	 * msg, scheduleList and regionName are skipped when null. cinemaName and cinemaAddr are passed
	 * without a check.
	 */
	public void writeTo(e _os)
	{
		_os.a(ret, 0);
		if (null != msg)
		{
			_os.a(msg, 1);
		}
		_os.a(cinemaName, 2);
		_os.a(cinemaLongitude, 3);
		_os.a(cinemaLatitude, 4);
		_os.a(cinemaAddr, 5);
		if (null != scheduleList)
		{
			_os.a(scheduleList, 6);
		}
		if (null != regionName)
		{
			_os.a(regionName, 7);
		}
	}
	
	/**
	 * Shared list holding one default MovieScheduleNode, built once at class load.
	 */
	static ArrayList<MovieScheduleNode> cache_scheduleList = new ArrayList<MovieScheduleNode>();
	static
	{
		MovieScheduleNode tmp1 = new MovieScheduleNode();
		cache_scheduleList.add(tmp1);
	}
	
	
	/**
	 * Numbers 1, 6 and 7 pass false, the same fields that writeTo may skip. All the others pass
	 * true.
	 */
	public void readFrom(d _is)
	{
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
		this.cinemaName = _is.a(2, true);
		this.cinemaLongitude = _is.a(this.cinemaLongitude, 3, true);
		this.cinemaLatitude = _is.a(this.cinemaLatitude, 4, true);
		this.cinemaAddr = _is.a(5, true);
		this.scheduleList = (ArrayList<MovieScheduleNode>) _is.a((Object) cache_scheduleList, 6, false);
		this.regionName = _is.a(7, false);
	}
}
