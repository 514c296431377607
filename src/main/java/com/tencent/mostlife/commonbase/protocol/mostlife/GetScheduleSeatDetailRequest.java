/*
 * JCE request struct for the seat detail of one screening, keyed by play date, time, movie, cinema
 * and hall. writeTo and readFrom use the same tags, 0 to 4, in the same order; tags 0 to 3 are
 * required when read, and hall is optional.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetScheduleSeatDetailRequest extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(playDate, 0);
		_os.write(playTime, 1);
		_os.write(movieId, 2);
		_os.write(cinemaId, 3);
		// A null hall is left out of the stream, which readFrom accepts because tag 4 is optional.
		if (null != hall)
		{
			_os.write(hall, 4);
		}
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.playDate = _is.readString(0, true);
		this.playTime = _is.readString(1, true);
		this.movieId = _is.read(this.movieId, 2, true);
		this.cinemaId = _is.read(this.cinemaId, 3, true);
		this.hall = _is.readString(4, false);
	}
}
