/*
 * Requests the schedule of one movie at one cinema on a play date, with a list of selected
 * play-time strings and an optional hall, as JCE tags 0 to 4. Tags 0 to 3 are required on read.
 * The list is written without a null check and starts as null, while hall is omitted on write when
 * null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetMovieScheduleRequest extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(movieId, 0);
		_os.write(cinemaId, 1);
		_os.write(playDate, 2);
		_os.write(selectSchedulePlayTimeList, 3);
		if (null != hall)
		{
			_os.write(hall, 4);
		}
	}
	
	/**
	 * A single empty-string element marks the prototype list as String-typed for the required read
	 * at tag 3.
	 */
	static ArrayList<String> cache_selectSchedulePlayTimeList = new ArrayList<String>();
	static
	{
		String tmp1 = "";
		cache_selectSchedulePlayTimeList.add(tmp1);
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.movieId = _is.read(this.movieId, 0, true);
		this.cinemaId = _is.read(this.cinemaId, 1, true);
		this.playDate = _is.readString(2, true);
		this.selectSchedulePlayTimeList = (ArrayList<String>) _is.read((Object) cache_selectSchedulePlayTimeList, 3, true);
		this.hall = _is.readString(4, false);
	}
}
