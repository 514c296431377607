package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class GetSettingsRequest extends f
{
	public int clientSettingVersion = 0;
	/**
	 * 1 = Android
	 */
	public int platformType = 0;
	
	public GetSettingsRequest()
	{
	}
	
	public GetSettingsRequest(int clientSettingVersion, int platformType)
	{
		this.clientSettingVersion = clientSettingVersion;
		this.platformType = platformType;
	}

	public void writeTo(e _os)
	{
		_os.a(clientSettingVersion, 0);
		_os.a(platformType, 1);
	}
	
	public void readFrom(d _is)
	{
		this.clientSettingVersion = _is.a(this.clientSettingVersion, 0, true);
		this.platformType = _is.a(this.platformType, 1, true);
	}
}
