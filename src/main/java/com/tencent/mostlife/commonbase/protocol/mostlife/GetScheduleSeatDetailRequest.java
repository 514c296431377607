package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class GetScheduleSeatDetailRequest extends f
{
	public String playDate = "";
	public String playTime = "";
	public long movieId = 0L;
	public long cinemaId = 0L;
	public String hall = "";
	
	public GetScheduleSeatDetailRequest()
	{
	}
	
	public GetScheduleSeatDetailRequest(String playDate, String playTime, long movieId, long cinemaId, String hall)
	{
		this.playDate = playDate;
		this.playTime = playTime;
		this.movieId = movieId;
		this.cinemaId = cinemaId;
		this.hall = hall;
	}

	public void writeTo(e _os)
	{
		_os.a(playDate, 0);
		_os.a(playTime, 1);
		_os.a(movieId, 2);
		_os.a(cinemaId, 3);
		if (null != hall)
		{
			_os.a(hall, 4);
		}
	}
	
	public void readFrom(d _is)
	{
		this.playDate = _is.a(0, true);
		this.playTime = _is.a(1, true);
		this.movieId = _is.a(this.movieId, 2, true);
		this.cinemaId = _is.a(this.cinemaId, 3, true);
		this.hall = _is.a(4, false);
	}
}
