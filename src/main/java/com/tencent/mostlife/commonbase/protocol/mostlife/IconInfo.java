/*
 * Holds an icon's url and name as a JCE struct: writeTo emits them under tags 0 and 1, and
 * readFrom reads both back as optional strings.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IconInfo extends JceStruct
{
	public String url = "";
	public String name = "";
	
	public IconInfo()
	{
	}
	
	public IconInfo(String url, String name)
	{
		this.url = url;
		this.name = name;
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null field is left out of the stream rather than written as an empty string.
		if (null != url)
		{
			_os.write(url, 0);
		}
		if (null != name)
		{
			_os.write(name, 1);
		}
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.url = _is.readString(0, false);
		this.name = _is.readString(1, false);
	}
}
