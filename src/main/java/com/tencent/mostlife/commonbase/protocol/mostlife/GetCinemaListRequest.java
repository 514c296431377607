/*
 * Asks for a page of cinemas filtered by region, play date and movie, with a flag asking for the
 * region list as well and a cursor for paging. All five fields are written unconditionally as JCE
 * tags 0 to 4 and all are required on read, so each String needs a value; the empty-string
 * defaults supply one.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetCinemaListRequest extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(regionId, 0);
		_os.write(wantRegionList, 1);
		_os.write(playDate, 2);
		_os.write(cursor, 3);
		_os.write(movieId, 4);
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.regionId = _is.read(this.regionId, 0, true);
		this.wantRegionList = _is.read(this.wantRegionList, 1, true);
		this.playDate = _is.readString(2, true);
		this.cursor = _is.readString(3, true);
		this.movieId = _is.read(this.movieId, 4, true);
	}
}
