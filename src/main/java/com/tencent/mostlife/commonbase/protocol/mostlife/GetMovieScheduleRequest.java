package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

import java.util.ArrayList;

public final class GetMovieScheduleRequest extends f
{
	public long movieId = 0L;
	public long cinemaId = 0L;
	public String playDate = "";
	public ArrayList<String> selectSchedulePlayTimeList = null;
	public String hall = "";
	
	public GetMovieScheduleRequest()
	{
	}
	
	public GetMovieScheduleRequest(long movieId, long cinemaId, String playDate, ArrayList<String> selectSchedulePlayTimeList, String hall)
	{
		this.movieId = movieId;
		this.cinemaId = cinemaId;
		this.playDate = playDate;
		this.selectSchedulePlayTimeList = selectSchedulePlayTimeList;
		this.hall = hall;
	}

	/**
	 * selectSchedulePlayTimeList at 3 has no null check, and readFrom passes true for it. hall at
	 * 4 is the only field skipped.
	 */
	public void writeTo(e _os)
	{
		_os.a(movieId, 0);
		_os.a(cinemaId, 1);
		_os.a(playDate, 2);
		_os.a(selectSchedulePlayTimeList, 3);
		if (null != hall)
		{
			_os.a(hall, 4);
		}
	}
	
	/**
	 * Shared list holding one empty string. It is built once at class load and passed by every
	 * readFrom call at number 3.
	 */
	static ArrayList<String> cache_selectSchedulePlayTimeList = new ArrayList<String>();
	static
	{
		String tmp1 = "";
		cache_selectSchedulePlayTimeList.add(tmp1);
	}
	
	
	public void readFrom(d _is)
	{
		this.movieId = _is.a(this.movieId, 0, true);
		this.cinemaId = _is.a(this.cinemaId, 1, true);
		this.playDate = _is.a(2, true);
		this.selectSchedulePlayTimeList = (ArrayList<String>) _is.a((Object) cache_selectSchedulePlayTimeList, 3, true);
		this.hall = _is.a(4, false);
	}
}
