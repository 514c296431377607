/*
 * Serializes a named place as a JCE struct, with its address, coordinates, administrative names
 * and two ints under tags 0 to 8 in field order. writeTo skips any null string, and readFrom
 * treats every tag as optional.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A place. The constructor takes longitude before latitude. Every caller passes 0 for type and source.
 */
public final class LocationInfo extends JceStruct
{
	public String name = "";
	public String address = "";
	public double longitude = 0;
	public double latitude = 0;
	public String province = "";
	public String city = "";
	public String district = "";
	public int type = 0;
	public int source = 0;
	
	public LocationInfo()
	{
	}
	
	public LocationInfo(String name, String address, double longitude, double latitude, String province, String city, String district, int type, int source)
	{
		this.name = name;
		this.address = address;
		this.longitude = longitude;
		this.latitude = latitude;
		this.province = province;
		this.city = city;
		this.district = district;
		this.type = type;
		this.source = source;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != name)
		{
			_os.write(name, 0);
		}
		if (null != address)
		{
			_os.write(address, 1);
		}
		// The doubles and ints have no null state, so they are always on the wire, even when they
		// hold the default 0.
		_os.write(longitude, 2);
		_os.write(latitude, 3);
		if (null != province)
		{
			_os.write(province, 4);
		}
		if (null != city)
		{
			_os.write(city, 5);
		}
		if (null != district)
		{
			_os.write(district, 6);
		}
		_os.write(type, 7);
		_os.write(source, 8);
	}
	
	public void readFrom(JceInputStream _is)
	{
		// Tags here must match writeTo one for one; renumbering a field breaks decoding of data
		// written with the old tag.
		this.name = _is.readString(0, false);
		this.address = _is.readString(1, false);
		// Passing the field's own value selects the double overload of read; the int fields below
		// do the same for int.
		this.longitude = _is.read(this.longitude, 2, false);
		this.latitude = _is.read(this.latitude, 3, false);
		this.province = _is.readString(4, false);
		this.city = _is.readString(5, false);
		this.district = _is.readString(6, false);
		this.type = _is.read(this.type, 7, false);
		this.source = _is.read(this.source, 8, false);
	}
}
