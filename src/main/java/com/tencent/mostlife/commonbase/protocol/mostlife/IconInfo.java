package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class IconInfo extends f
{
	public String url = "";
	public String name = "";
	
	public IconInfo()
	{
	}
	
	public IconInfo(String url, String name)
	{
		this.url = url;
		this.name = name;
	}

	public void writeTo(e _os)
	{
		if (null != url)
		{
			_os.a(url, 0);
		}
		if (null != name)
		{
			_os.a(name, 1);
		}
	}
	
	public void readFrom(d _is)
	{
		this.url = _is.a(0, false);
		this.name = _is.a(1, false);
	}
}
