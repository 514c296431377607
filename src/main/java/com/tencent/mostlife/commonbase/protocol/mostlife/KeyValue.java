/*
 * Carries one string pair as a JCE struct, with key under tag 0 and value under tag 1; writeTo and
 * readFrom must keep these tags in step with the peer.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class KeyValue extends JceStruct
{
	public String key = "";
	public String value = "";
	
	public KeyValue()
	{
	}
	
	public KeyValue(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null string is skipped, so a reader sees that tag as absent.
		if (null != key)
		{
			_os.write(key, 0);
		}
		if (null != value)
		{
			_os.write(value, 1);
		}
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.key = _is.readString(0, false);
		this.value = _is.readString(1, false);
	}
}
