package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class GetSettingsResponse extends f
{
	public int ret = 0;
	public String msg = "";
	public int settingVersion = 0;
	public String settingsJsonString = "";
	
	public GetSettingsResponse()
	{
	}
	
	public GetSettingsResponse(int ret, String msg, int settingVersion, String settingsJsonString)
	{
		this.ret = ret;
		this.msg = msg;
		this.settingVersion = settingVersion;
		this.settingsJsonString = settingsJsonString;
	}

	public void writeTo(e _os)
	{
		_os.a(ret, 0);
		if (null != msg)
		{
			_os.a(msg, 1);
		}
		_os.a(settingVersion, 2);
		if (null != settingsJsonString)
		{
			_os.a(settingsJsonString, 3);
		}
	}
	
	public void readFrom(d _is)
	{
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
		this.settingVersion = _is.a(this.settingVersion, 2, false);
		this.settingsJsonString = _is.a(3, false);
	}
}
