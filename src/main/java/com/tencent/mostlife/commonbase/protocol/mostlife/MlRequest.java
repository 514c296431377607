package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * Envelope of every request: the head and the command's request struct, serialized.
 */
public final class MlRequest extends f
{
	public MlReqHead head = null;
	/**
	 * JCE bytes of the command's XxxRequest
	 */
	public byte[] body = null;
	
	public MlRequest()
	{
	}
	
	public MlRequest(MlReqHead head, byte[] body)
	{
		this.head = head;
		this.body = body;
	}

	public void writeTo(e _os)
	{
		_os.a(head, 0);
		_os.a(body, 1);
	}
	
	static MlReqHead cache_head = new MlReqHead();
	static byte[] cache_body = new byte[1];
	
	public void readFrom(d _is)
	{
		this.head = (MlReqHead) _is.a(cache_head, 0, true);
		this.body = (byte[]) _is.a(cache_body, 1, true);
	}
}
