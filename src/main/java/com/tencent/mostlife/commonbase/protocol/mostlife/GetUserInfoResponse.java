package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class GetUserInfoResponse extends f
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

	public void writeTo(e _os)
	{
		_os.a(ret, 0);
		if (null != msg)
		{
			_os.a(msg, 1);
		}
		if (null != userInfo)
		{
			_os.a(userInfo, 2);
		}
	}
	
	static UserInfo cache_userInfo = new UserInfo();
	
	public void readFrom(d _is)
	{
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
		this.userInfo = (UserInfo) _is.a(cache_userInfo, 2, false);
	}
}
