/*
 * Carries the echoed string as required JCE tag 0, the same single-tag layout that EchoRequest
 * uses for its test string.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EchoResponse extends JceStruct
{
	public String echoString = "";
	
	public EchoResponse()
	{
	}
	
	public EchoResponse(String echoString)
	{
		this.echoString = echoString;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(echoString, 0);
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.echoString = _is.readString(0, true);
	}
}
