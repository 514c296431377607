package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class EchoResponse extends f
{
	public String echoString = "";
	
	public EchoResponse()
	{
	}
	
	public EchoResponse(String echoString)
	{
		this.echoString = echoString;
	}

	/**
	 * echoString keeps number 0 in both writeTo and readFrom.
	 */
	public void writeTo(e _os)
	{
		_os.a(echoString, 0);
	}
	
	
	public void readFrom(d _is)
	{
		this.echoString = _is.a(0, true);
	}
}
