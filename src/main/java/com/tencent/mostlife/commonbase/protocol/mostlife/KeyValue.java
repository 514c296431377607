package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class KeyValue extends f
{
	public String key = "";
	public String value = "";
	
	public KeyValue()
	{
	}
	
	public KeyValue(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public void writeTo(e _os)
	{
		if (null != key)
		{
			_os.a(key, 0);
		}
		if (null != value)
		{
			_os.a(value, 1);
		}
	}
	
	public void readFrom(d _is)
	{
		this.key = _is.a(0, false);
		this.value = _is.a(1, false);
	}
}
