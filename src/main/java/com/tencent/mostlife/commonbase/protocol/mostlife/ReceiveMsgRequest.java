/*
 * Pulls chat messages for a user after a client sequence number, encoded as a JCE struct; uid,
 * seqCli and receiverType are required, while flag and lastWellcomeTime are optional and keep
 * their current values when missing.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReceiveMsgRequest extends JceStruct{
	/**用户uid*/
	public String uid = "";
	/**拉取这个序号之后（不包括该seqid）的消息*/
	public long seqCli = 0;
	/**接收对象，美丽客1:客服/美啦助手*/
	public int receiverType = 0;
	/**拉取标志，0:不拉取旧消息，1:拉取小于seqCli的10条旧消息(如果发现seqCli等于0, 直接拉取seqCli之前的最新的10条旧消息， 时间小到大排序)*/
	public int flag = 0;
	/**上次欢迎时间*/
	public int lastWellcomeTime = 0;

	public ReceiveMsgRequest() {
	}
	public ReceiveMsgRequest(String uid, long seqCli, int receiverType, int flag, int lastWellcomeTime) {
		this.uid = uid;
		this.seqCli = seqCli;
		this.receiverType = receiverType;
		this.flag = flag;
		this.lastWellcomeTime = lastWellcomeTime;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.uid, 0);
		_os.write(this.seqCli, 1);
		_os.write(this.receiverType, 2);
		_os.write(this.flag, 3);
		_os.write(this.lastWellcomeTime, 4);
	}
	public void readFrom(JceInputStream _is) {
		this.uid = _is.readString(0, true);
		this.seqCli = _is.read(this.seqCli, 1, true);
		this.receiverType = _is.read(this.receiverType, 2, true);
		// Passing the field as its own default means an absent tag leaves flag at 0, the setting
		// that pulls no old messages, and lastWellcomeTime at 0.
		this.flag = _is.read(this.flag, 3, false);
		this.lastWellcomeTime = _is.read(this.lastWellcomeTime, 4, false);
	}
}
