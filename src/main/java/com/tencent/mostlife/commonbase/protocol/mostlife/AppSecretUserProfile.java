/*
 * Holds one int switch value, written as JCE tag 0 by writeTo and read back by readFrom as a
 * required field.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppSecretUserProfile extends JceStruct
{
	/**
	 * 开关
	 */
	public int switch_secret = 0;
	
	public AppSecretUserProfile()
	{
	}
	
	public AppSecretUserProfile(int switch_secret)
	{
		this.switch_secret = switch_secret;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(switch_secret, 0);
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.switch_secret = _is.read(this.switch_secret, 0, true);
	}
}
