/*
 * Carries the device's network state (connection type, operator and network-type text, the WAP
 * flag, and the Wi-Fi BSSID and SSID) as a JCE struct under tags 0 to 5, filling a request head's
 * net field.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MlNet extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		// The two byte fields are always written; only the four strings are skipped when null.
		_os.write(netType, 0);
		if (null != extNetworkOperator)
		{
			_os.write(extNetworkOperator, 1);
		}
		if (null != extNetworkType)
		{
			_os.write(extNetworkType, 2);
		}
		_os.write(isWap, 3);
		if (null != wifiBssid)
		{
			_os.write(wifiBssid, 4);
		}
		if (null != wifiSsid)
		{
			_os.write(wifiSsid, 5);
		}
	}
	
	public void readFrom(JceInputStream _is)
	{
		// The field's current byte value selects the byte overload, and every tag in this struct
		// is read as optional.
		this.netType = _is.read(this.netType, 0, false);
		this.extNetworkOperator = _is.readString(1, false);
		this.extNetworkType = _is.readString(2, false);
		this.isWap = _is.read(this.isWap, 3, false);
		this.wifiBssid = _is.readString(4, false);
		this.wifiSsid = _is.readString(5, false);
	}
}
