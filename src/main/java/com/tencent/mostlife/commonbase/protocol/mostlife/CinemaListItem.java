package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class CinemaListItem extends f
{
	public String name = "";
	public String addr = "";
	public long cinemaId = 0L;
	public String distance = "";
	/**
	 * 影院特色
	 */
	public String movieFeatures = "";
	
	public CinemaListItem()
	{
	}
	
	public CinemaListItem(String name, String addr, long cinemaId, String distance, String movieFeatures)
	{
		this.name = name;
		this.addr = addr;
		this.cinemaId = cinemaId;
		this.distance = distance;
		this.movieFeatures = movieFeatures;
	}

	/**
	 * movieFeatures at 4 is the only field skipped when null. It is also the only one that
	 * readFrom passes false for.
	 */
	public void writeTo(e _os)
	{
		_os.a(name, 0);
		_os.a(addr, 1);
		_os.a(cinemaId, 2);
		_os.a(distance, 3);
		if (null != movieFeatures)
		{
			_os.a(movieFeatures, 4);
		}
	}
	
	
	public void readFrom(d _is)
	{
		this.name = _is.a(0, true);
		this.addr = _is.a(1, true);
		this.cinemaId = _is.a(this.cinemaId, 2, true);
		this.distance = _is.a(3, true);
		this.movieFeatures = _is.a(4, false);
	}
}
