/*
 * Returns cinema details (name, longitude, latitude, address, region name) together with a list of
 * MovieScheduleNode entries, a result code and a message, as JCE tags 0 to 7. On read, ret,
 * cinemaName, both coordinates and cinemaAddr are required. msg, scheduleList and regionName are
 * optional, and each is skipped on write when null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetMovieScheduleResponse extends JceStruct
{
	public int ret = 0;
	public String msg = "";
	public String cinemaName = "";
	/**
	 * The coordinates are doubles at tags 3 and 4, with longitude before latitude in both writeTo
	 * and readFrom.
	 */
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != msg)
		{
			_os.write(msg, 1);
		}
		_os.write(cinemaName, 2);
		_os.write(cinemaLongitude, 3);
		_os.write(cinemaLatitude, 4);
		_os.write(cinemaAddr, 5);
		if (null != scheduleList)
		{
			_os.write(scheduleList, 6);
		}
		if (null != regionName)
		{
			_os.write(regionName, 7);
		}
	}
	
	/**
	 * Static prototype list whose single MovieScheduleNode gives read the element type for tag 6;
	 * it is shared by all instances.
	 */
	static ArrayList<MovieScheduleNode> cache_scheduleList = new ArrayList<MovieScheduleNode>();
	static
	{
		MovieScheduleNode tmp1 = new MovieScheduleNode();
		cache_scheduleList.add(tmp1);
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
		this.cinemaName = _is.readString(2, true);
		this.cinemaLongitude = _is.read(this.cinemaLongitude, 3, true);
		this.cinemaLatitude = _is.read(this.cinemaLatitude, 4, true);
		this.cinemaAddr = _is.readString(5, true);
		this.scheduleList = (ArrayList<MovieScheduleNode>) _is.read((Object) cache_scheduleList, 6, false);
		this.regionName = _is.readString(7, false);
	}
}
