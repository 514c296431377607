package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MlRspHead extends JceStruct
{
	/**
	 * Echoes the request's cmdId; names the response class
	 */
	public int cmdId = 0;
	public int requestId = 0;
	/**
	 * -100: the session is no longer valid
	 */
	public int ret = 0;
	/**
	 * A type other than 0 hands the client a new MlTicketOAuth2 in value
	 */
	public MlTicket ticket = null;
	/**
	 * Server clock, epoch ms
	 */
	public long svrTimestamp = 0L;
	
	public MlRspHead()
	{
	}
	
	public MlRspHead(int cmdId, int requestId, int ret, MlTicket ticket, long svrTimestamp)
	{
		this.cmdId = cmdId;
		this.requestId = requestId;
		this.ret = ret;
		this.ticket = ticket;
		this.svrTimestamp = svrTimestamp;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(cmdId, 0);
		_os.write(requestId, 1);
		_os.write(ret, 2);
		if (null != ticket)
		{
			_os.write(ticket, 3);
		}
		_os.write(svrTimestamp, 4);
	}
	
	static MlTicket cache_ticket = new MlTicket();
	
	public void readFrom(JceInputStream _is)
	{
		this.cmdId = _is.read(this.cmdId, 0, true);
		this.requestId = _is.read(this.requestId, 1, false);
		this.ret = _is.read(this.ret, 2, true);
		this.ticket = (MlTicket) _is.read(cache_ticket, 3, false);
		this.svrTimestamp = _is.read(this.svrTimestamp, 4, false);
	}
}
