package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

import java.util.ArrayList;

public final class GetScheduleSeatDetailResponse extends f
{
	public int ret = 0;
	public String msg = "";
	/**
	 * Echoes the request's playTime
	 */
	public String playTime = "";
	public ArrayList<SeatRowInfo> seatRowInfoList = null;
	
	public GetScheduleSeatDetailResponse()
	{
	}
	
	public GetScheduleSeatDetailResponse(int ret, String msg, String playTime, ArrayList<SeatRowInfo> seatRowInfoList)
	{
		this.ret = ret;
		this.msg = msg;
		this.playTime = playTime;
		this.seatRowInfoList = seatRowInfoList;
	}

	public void writeTo(e _os)
	{
		_os.a(ret, 0);
		if (null != msg)
		{
			_os.a(msg, 1);
		}
		if (null != playTime)
		{
			_os.a(playTime, 2);
		}
		if (null != seatRowInfoList)
		{
			_os.a(seatRowInfoList, 3);
		}
	}
	
	static ArrayList<SeatRowInfo> cache_seatRowInfoList = new ArrayList<SeatRowInfo>();
	static
	{
		SeatRowInfo tmp1 = new SeatRowInfo();
		cache_seatRowInfoList.add(tmp1);
	}
	
	public void readFrom(d _is)
	{
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
		this.playTime = _is.a(2, false);
		this.seatRowInfoList = (ArrayList<SeatRowInfo>) _is.a((Object) cache_seatRowInfoList, 3, false);
	}
}
