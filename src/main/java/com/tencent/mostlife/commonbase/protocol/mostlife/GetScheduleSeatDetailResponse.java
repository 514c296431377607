/*
 * JCE response carrying a result code, a message, the echoed play time and the seat rows. Only ret
 * at tag 0 is required when read; null fields are skipped when written, matching their optional
 * reads.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetScheduleSeatDetailResponse extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != msg)
		{
			_os.write(msg, 1);
		}
		if (null != playTime)
		{
			_os.write(playTime, 2);
		}
		if (null != seatRowInfoList)
		{
			_os.write(seatRowInfoList, 3);
		}
	}
	
	/**
	 * Prototype list whose single element tells the JCE reader the element type at tag 3; readFrom
	 * passes it in as the template.
	 */
	static ArrayList<SeatRowInfo> cache_seatRowInfoList = new ArrayList<SeatRowInfo>();
	static
	{
		SeatRowInfo tmp1 = new SeatRowInfo();
		cache_seatRowInfoList.add(tmp1);
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
		this.playTime = _is.readString(2, false);
		// The cast is needed because read returns Object for a list template.
		this.seatRowInfoList = (ArrayList<SeatRowInfo>) _is.read((Object) cache_seatRowInfoList, 3, false);
	}
}
