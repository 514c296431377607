package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server finds the user from the ticket in the head.
 */
public final class GetUserInfoRequest extends JceStruct
{
	public GetUserInfoRequest()
	{
	}

	public void writeTo(JceOutputStream _os)
	{
	}
	
	public void readFrom(JceInputStream _is)
	{
	}
}
