package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * A place. The constructor takes longitude before latitude. Every caller passes 0 for type and source.
 */
public final class LocationInfo extends f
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

	public void writeTo(e _os)
	{
		if (null != name)
		{
			_os.a(name, 0);
		}
		if (null != address)
		{
			_os.a(address, 1);
		}
		_os.a(longitude, 2);
		_os.a(latitude, 3);
		if (null != province)
		{
			_os.a(province, 4);
		}
		if (null != city)
		{
			_os.a(city, 5);
		}
		if (null != district)
		{
			_os.a(district, 6);
		}
		_os.a(type, 7);
		_os.a(source, 8);
	}
	
	public void readFrom(d _is)
	{
		this.name = _is.a(0, false);
		this.address = _is.a(1, false);
		this.longitude = _is.a(this.longitude, 2, false);
		this.latitude = _is.a(this.latitude, 3, false);
		this.province = _is.a(4, false);
		this.city = _is.a(5, false);
		this.district = _is.a(6, false);
		this.type = _is.a(this.type, 7, false);
		this.source = _is.a(this.source, 8, false);
	}
}
