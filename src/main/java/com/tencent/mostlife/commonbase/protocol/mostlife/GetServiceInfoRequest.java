/*
 * JCE request naming one service by its id; tag 0 is always written and is required when read.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetServiceInfoRequest extends JceStruct
{
	public String serviceId = "";
	
	public GetServiceInfoRequest()
	{
	}
	
	public GetServiceInfoRequest(String serviceId)
	{
		this.serviceId = serviceId;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(serviceId, 0);
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.serviceId = _is.readString(0, true);
	}
}
