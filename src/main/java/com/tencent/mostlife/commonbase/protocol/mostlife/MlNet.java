package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class MlNet extends f
{
	public byte netType = 0;
	public String extNetworkOperator = "";
	public String extNetworkType = "";
	/**
	 * 1 for a WAP connection
	 */
	public byte isWap = 0;
	public String wifiBssid = "";
	public String wifiSsid = "";
	
	public MlNet()
	{
	}
	
	public MlNet(byte netType, String extNetworkOperator, String extNetworkType, byte isWap, String wifiBssid, String wifiSsid)
	{
		this.netType = netType;
		this.extNetworkOperator = extNetworkOperator;
		this.extNetworkType = extNetworkType;
		this.isWap = isWap;
		this.wifiBssid = wifiBssid;
		this.wifiSsid = wifiSsid;
	}

	public void writeTo(e _os)
	{
		_os.b(netType, 0);
		if (null != extNetworkOperator)
		{
			_os.a(extNetworkOperator, 1);
		}
		if (null != extNetworkType)
		{
			_os.a(extNetworkType, 2);
		}
		_os.b(isWap, 3);
		if (null != wifiBssid)
		{
			_os.a(wifiBssid, 4);
		}
		if (null != wifiSsid)
		{
			_os.a(wifiSsid, 5);
		}
	}
	
	public void readFrom(d _is)
	{
		this.netType = _is.a(this.netType, 0, false);
		this.extNetworkOperator = _is.a(1, false);
		this.extNetworkType = _is.a(2, false);
		this.isWap = _is.a(this.isWap, 3, false);
		this.wifiBssid = _is.a(4, false);
		this.wifiSsid = _is.a(5, false);
	}
}
