/*
 * JCE request for client settings: it sends the settings version the client already has and the
 * platform type. Both ints are always written and both are required when read, at tags 0 and 1.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSettingsRequest extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(clientSettingVersion, 0);
		_os.write(platformType, 1);
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.clientSettingVersion = _is.read(this.clientSettingVersion, 0, true);
		this.platformType = _is.read(this.platformType, 1, true);
	}
}
