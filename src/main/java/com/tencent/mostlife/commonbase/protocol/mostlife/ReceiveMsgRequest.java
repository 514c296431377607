package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class ReceiveMsgRequest extends f{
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
	public void writeTo(e _os) {
		_os.a(this.uid, 0);
		_os.a(this.seqCli, 1);
		_os.a(this.receiverType, 2);
		_os.a(this.flag, 3);
		_os.a(this.lastWellcomeTime, 4);
	}
	public void readFrom(d _is) {
		this.uid = _is.a(0, true);
		// seqCli is long, so this picks the long form of _is.a; changing the field to int would
		// select a different overload.
		this.seqCli = _is.a(this.seqCli, 1, true);
		this.receiverType = _is.a(this.receiverType, 2, true);
		// Only flag and lastWellcomeTime are read with false; writeTo still passes all five.
		this.flag = _is.a(this.flag, 3, false);
		this.lastWellcomeTime = _is.a(this.lastWellcomeTime, 4, false);
	}
}
