package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class GetServiceInfoResponse extends f
{
	public int ret = 0;
	public String msg = "";
	public ServiceInfo serviceInfo = null;
	
	public GetServiceInfoResponse()
	{
	}
	
	public GetServiceInfoResponse(int ret, String msg, ServiceInfo serviceInfo)
	{
		this.ret = ret;
		this.msg = msg;
		this.serviceInfo = serviceInfo;
	}

	public void writeTo(e _os)
	{
		_os.a(ret, 0);
		if (null != msg)
		{
			_os.a(msg, 1);
		}
		if (null != serviceInfo)
		{
			_os.a(serviceInfo, 2);
		}
	}
	
	static ServiceInfo cache_serviceInfo = new ServiceInfo();
	
	public void readFrom(d _is)
	{
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
		this.serviceInfo = (ServiceInfo) _is.a(cache_serviceInfo, 2, false);
	}
}
