/*
 * Describes one cinema in a list, with name, address, numeric id, distance text and feature text,
 * as JCE tags 0 to 4. The first four are required on read; movieFeatures is optional and the only
 * field skipped on write when null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CinemaListItem extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(name, 0);
		_os.write(addr, 1);
		_os.write(cinemaId, 2);
		_os.write(distance, 3);
		if (null != movieFeatures)
		{
			_os.write(movieFeatures, 4);
		}
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.name = _is.readString(0, true);
		this.addr = _is.readString(1, true);
		this.cinemaId = _is.read(this.cinemaId, 2, true);
		this.distance = _is.readString(3, true);
		// Because tag 4 is optional, an item sent without features still reads.
		this.movieFeatures = _is.readString(4, false);
	}
}
