package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class MlTerminal extends f
{
	public String imei = "";
	public String imei2 = "";
	public String imsi = "";
	public String imsi2 = "";
	public String macAdress = "";
	public String androidId = "";
	public String androidIdSdCard = "";
	
	public MlTerminal()
	{
	}
	
	public MlTerminal(String imei, String imei2, String imsi, String imsi2, String macAdress, String androidId, String androidIdSdCard)
	{
		this.imei = imei;
		this.imei2 = imei2;
		this.imsi = imsi;
		this.imsi2 = imsi2;
		this.macAdress = macAdress;
		this.androidId = androidId;
		this.androidIdSdCard = androidIdSdCard;
	}

	public void writeTo(e _os)
	{
		if (null != imei)
		{
			_os.a(imei, 0);
		}
		if (null != imei2)
		{
			_os.a(imei2, 1);
		}
		if (null != imsi)
		{
			_os.a(imsi, 2);
		}
		if (null != imsi2)
		{
			_os.a(imsi2, 3);
		}
		if (null != macAdress)
		{
			_os.a(macAdress, 4);
		}
		if (null != androidId)
		{
			_os.a(androidId, 5);
		}
		if (null != androidIdSdCard)
		{
			_os.a(androidIdSdCard, 6);
		}
	}
	
	public void readFrom(d _is)
	{
		this.imei = _is.a(0, false);
		this.imei2 = _is.a(1, false);
		this.imsi = _is.a(2, false);
		this.imsi2 = _is.a(3, false);
		this.macAdress = _is.a(4, false);
		this.androidId = _is.a(5, false);
		this.androidIdSdCard = _is.a(6, false);
	}
}
