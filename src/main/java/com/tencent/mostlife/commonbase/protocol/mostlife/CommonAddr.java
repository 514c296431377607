package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class CommonAddr extends f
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

	/**
	 * Numbers 0 and 1 must stay paired with addr and count, as in readFrom.
	 */
	public void writeTo(e _os)
	{
		_os.a(addr, 0);
		_os.a(count, 1);
	}
	
	
	public void readFrom(d _is)
	{
		this.addr = _is.a(0, true);
		this.count = _is.a(this.count, 1, true);
	}
}
