package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class SendMsgRequest extends f{
	/**要发送的消息*/
	public ChatMsg sendMsg = null;
	/**发起对象消息，美丽客1:客服/美啦助手*/
	public int senderType = 0;

	public SendMsgRequest() {
	}
	public SendMsgRequest(ChatMsg sendMsg, int senderType) {
		this.sendMsg = sendMsg;
		this.senderType = senderType;
	}
	public void writeTo(e _os) {
		// sendMsg starts as null and is passed on unchecked; readFrom reads it with true using the
		// shared cache_sendMsg.
		_os.a(this.sendMsg, 0);
		_os.a(this.senderType, 1);
	}
	public void readFrom(d _is) {
		this.sendMsg = (ChatMsg) _is.a(cache_sendMsg, 0, true);
		this.senderType = _is.a(this.senderType, 1, true);
	}
	
	static ChatMsg cache_sendMsg;
	static {
		cache_sendMsg = new ChatMsg();
	}
}
