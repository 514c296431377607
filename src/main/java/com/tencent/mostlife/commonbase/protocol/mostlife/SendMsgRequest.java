/*
 * Sends one chat message with a sender type code, as a JCE struct; the ChatMsg at tag 0 and
 * senderType at tag 1 are both required.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMsgRequest extends JceStruct{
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
	public void writeTo(JceOutputStream _os) {
		_os.write(this.sendMsg, 0);
		_os.write(this.senderType, 1);
	}
	public void readFrom(JceInputStream _is) {
		this.sendMsg = (ChatMsg) _is.read(cache_sendMsg, 0, true);
		this.senderType = _is.read(this.senderType, 1, true);
	}
	
	/**
	 * Template ChatMsg handed to read so tag 0 decodes as that struct type.
	 */
	static ChatMsg cache_sendMsg;
	static {
		cache_sendMsg = new ChatMsg();
	}
}
