package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * Envelope of every reply: the head and the command's response struct, serialized.
 */
public final class MlResponse extends f
{
	public MlRspHead head = null;
	/**
	 * JCE bytes of the command's XxxResponse; never empty in a good reply
	 */
	public byte[] body = null;
	
	public MlResponse()
	{
	}
	
	public MlResponse(MlRspHead head, byte[] body)
	{
		this.head = head;
		this.body = body;
	}

	public void writeTo(e _os)
	{
		_os.a(head, 0);
		if (null != body)
		{
			_os.a(body, 1);
		}
	}
	
	static MlRspHead cache_head = new MlRspHead();
	static byte[] cache_body = new byte[1];
	
	public void readFrom(d _is)
	{
		this.head = (MlRspHead) _is.a(cache_head, 0, true);
		this.body = (byte[]) _is.a(cache_body, 1, false);
	}
}
