package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class AppSecretUserProfile extends f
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

	/**
	 * Number 0 here and in readFrom must stay paired with switch_secret.
	 */
	public void writeTo(e _os)
	{
		_os.a(switch_secret, 0);
	}
	
	
	public void readFrom(d _is)
	{
		this.switch_secret = _is.a(this.switch_secret, 0, true);
	}
}
