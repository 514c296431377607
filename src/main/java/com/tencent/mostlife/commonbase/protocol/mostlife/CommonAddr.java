/*
 * Pairs an address string with an int count and serialises both as required JCE tags 0 and 1, with
 * writeTo and readFrom using the same tag order.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommonAddr extends JceStruct
{
	public String addr = "";
	public int count = 0;
	
	public CommonAddr()
	{
	}
	
	public CommonAddr(String addr, int count)
	{
		this.addr = addr;
		this.count = count;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(addr, 0);
		_os.write(count, 1);
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.addr = _is.readString(0, true);
		this.count = _is.read(this.count, 1, true);
	}
}
