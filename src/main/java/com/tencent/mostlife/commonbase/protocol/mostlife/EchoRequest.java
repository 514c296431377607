/*
 * Wraps a single test string sent as required JCE tag 0, and writeTo and readFrom must agree on
 * that one tag for the echo round trip.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EchoRequest extends JceStruct
{
	public String testString = "";
	
	public EchoRequest()
	{
	}
	
	public EchoRequest(String testString)
	{
		this.testString = testString;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(testString, 0);
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.testString = _is.readString(0, true);
	}
}
