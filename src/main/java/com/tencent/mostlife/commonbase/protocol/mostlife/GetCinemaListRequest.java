package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class GetCinemaListRequest extends f
{
	public long regionId = 0L;
	public int wantRegionList = 0;
	public String playDate = "";
	public String cursor = "";
	public long movieId = 0L;
	
	public GetCinemaListRequest()
	{
	}
	
	public GetCinemaListRequest(long regionId, int wantRegionList, String playDate, String cursor, long movieId)
	{
		this.regionId = regionId;
		this.wantRegionList = wantRegionList;
		this.playDate = playDate;
		this.cursor = cursor;
		this.movieId = movieId;
	}

	/**
	 * All five fields are written without a null check. readFrom passes true for every number from
	 * 0 to 4.
	 */
	public void writeTo(e _os)
	{
		_os.a(regionId, 0);
		_os.a(wantRegionList, 1);
		_os.a(playDate, 2);
		_os.a(cursor, 3);
		_os.a(movieId, 4);
	}
	
	
	public void readFrom(d _is)
	{
		this.regionId = _is.a(this.regionId, 0, true);
		this.wantRegionList = _is.a(this.wantRegionList, 1, true);
		this.playDate = _is.a(2, true);
		this.cursor = _is.a(3, true);
		this.movieId = _is.a(this.movieId, 4, true);
	}
}
