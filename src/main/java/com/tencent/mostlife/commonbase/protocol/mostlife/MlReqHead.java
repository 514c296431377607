package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class MlReqHead extends f
{
	/**
	 * ProtocolCommand code of the body
	 */
	public int cmdId = 0;
	public int requestId = 0;
	public String phoneGuid = "";
	/**
	 * Login ticket, null before login
	 */
	public MlTicket ticket = null;
	public String qua = "";
	public MlNet net = null;
	public MlTerminal terminal = null;
	/**
	 * Device clock, epoch ms
	 */
	public long clientTimestamp = 0L;
	
	public MlReqHead()
	{
	}
	
	public MlReqHead(int cmdId, int requestId, String phoneGuid, MlTicket ticket, String qua, MlNet net, MlTerminal terminal, long clientTimestamp)
	{
		this.cmdId = cmdId;
		this.requestId = requestId;
		this.phoneGuid = phoneGuid;
		this.ticket = ticket;
		this.qua = qua;
		this.net = net;
		this.terminal = terminal;
		this.clientTimestamp = clientTimestamp;
	}

	public void writeTo(e _os)
	{
		_os.a(cmdId, 0);
		_os.a(requestId, 1);
		if (null != phoneGuid)
		{
			_os.a(phoneGuid, 2);
		}
		if (null != ticket)
		{
			_os.a(ticket, 3);
		}
		if (null != qua)
		{
			_os.a(qua, 4);
		}
		if (null != net)
		{
			_os.a(net, 5);
		}
		if (null != terminal)
		{
			_os.a(terminal, 6);
		}
		_os.a(clientTimestamp, 7);
	}
	
	static MlTicket cache_ticket = new MlTicket();
	static MlNet cache_net = new MlNet();
	static MlTerminal cache_terminal = new MlTerminal();
	
	public void readFrom(d _is)
	{
		this.cmdId = _is.a(this.cmdId, 0, true);
		this.requestId = _is.a(this.requestId, 1, true);
		this.phoneGuid = _is.a(2, false);
		this.ticket = (MlTicket) _is.a(cache_ticket, 3, false);
		this.qua = _is.a(4, false);
		this.net = (MlNet) _is.a(cache_net, 5, false);
		this.terminal = (MlTerminal) _is.a(cache_terminal, 6, false);
		this.clientTimestamp = _is.a(this.clientTimestamp, 7, false);
	}
}
