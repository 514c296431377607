/*
 * JCE response with a result code, a message, a settings version and the settings as a JSON
 * string. Only ret is required when read; a missing settingVersion keeps the field's current
 * value, because read takes that value as its default.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSettingsResponse extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != msg)
		{
			_os.write(msg, 1);
		}
		// settingVersion is an int, so it is always written, unlike the nullable strings around
		// it.
		_os.write(settingVersion, 2);
		if (null != settingsJsonString)
		{
			_os.write(settingsJsonString, 3);
		}
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
		this.settingVersion = _is.read(this.settingVersion, 2, false);
		this.settingsJsonString = _is.readString(3, false);
	}
}
