/*
 * Encodes device identifiers for a request head's terminal field: two IMEI slots, two IMSI slots,
 * the MAC address and two Android ids, as seven optional JCE strings under tags 0 to 6.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MlTerminal extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		// A null identifier is skipped, so the peer sees its tag as absent rather than as an empty
		// string.
		if (null != imei)
		{
			_os.write(imei, 0);
		}
		if (null != imei2)
		{
			_os.write(imei2, 1);
		}
		if (null != imsi)
		{
			_os.write(imsi, 2);
		}
		if (null != imsi2)
		{
			_os.write(imsi2, 3);
		}
		if (null != macAdress)
		{
			_os.write(macAdress, 4);
		}
		if (null != androidId)
		{
			_os.write(androidId, 5);
		}
		if (null != androidIdSdCard)
		{
			_os.write(androidIdSdCard, 6);
		}
	}
	
	public void readFrom(JceInputStream _is)
	{
		// Every tag is optional, so a stream whose sender skipped null identifiers still decodes;
		// the tag numbers must stay equal to those in writeTo.
		this.imei = _is.readString(0, false);
		this.imei2 = _is.readString(1, false);
		this.imsi = _is.readString(2, false);
		this.imsi2 = _is.readString(3, false);
		this.macAdress = _is.readString(4, false);
		this.androidId = _is.readString(5, false);
		this.androidIdSdCard = _is.readString(6, false);
	}
}
