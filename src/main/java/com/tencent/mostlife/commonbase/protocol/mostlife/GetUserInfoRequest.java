package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * The server finds the user from the ticket in the head.
 */
public final class GetUserInfoRequest extends f
{
	public GetUserInfoRequest()
	{
	}

	public void writeTo(e _os)
	{
	}
	
	public void readFrom(d _is)
	{
	}
}
