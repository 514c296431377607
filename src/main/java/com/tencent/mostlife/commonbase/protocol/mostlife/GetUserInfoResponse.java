/*
 * JCE response with a result code, a message and the user's profile. Only ret at tag 0 is required
 * when read, and a null message or profile is skipped when written.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserInfoResponse extends JceStruct
{
	public int ret = 0;
	public String msg = "";
	public UserInfo userInfo = null;
	
	public GetUserInfoResponse()
	{
	}
	
	public GetUserInfoResponse(int ret, String msg, UserInfo userInfo)
	{
		this.ret = ret;
		this.msg = msg;
		this.userInfo = userInfo;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != msg)
		{
			_os.write(msg, 1);
		}
		if (null != userInfo)
		{
			_os.write(userInfo, 2);
		}
	}
	
	/**
	 * Template that tells the reader the struct type at tag 2; every read shares it.
	 */
	static UserInfo cache_userInfo = new UserInfo();
	
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
		this.userInfo = (UserInfo) _is.read(cache_userInfo, 2, false);
	}
}
