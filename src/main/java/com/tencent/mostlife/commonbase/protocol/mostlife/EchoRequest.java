package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class EchoRequest extends f
{
	public String testString = "";
	
	public EchoRequest()
	{
	}
	
	public EchoRequest(String testString)
	{
		this.testString = testString;
	}

	/**
	 * testString keeps number 0 in both writeTo and readFrom.
	 */
	public void writeTo(e _os)
	{
		_os.a(testString, 0);
	}
	
	
	public void readFrom(d _is)
	{
		this.testString = _is.a(0, true);
	}
}
