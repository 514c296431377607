package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * 图片消息体
 */
public final class PicMsgInfo extends f{
	/**图片url*/
	public String imageUrl = "";
	/**图片宽*/
	public int imageWidth = 0;
	/**图片高*/
	public int imageHeight = 0;

	public PicMsgInfo() {
	}
	public PicMsgInfo(String imageUrl, int imageWidth, int imageHeight) {
		this.imageUrl = imageUrl;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}
	/**
	 * All three fields are passed on without checks, so an imageUrl of null from the constructor
	 * reaches _os.a as null; readFrom reads all with true.
	 */
	public void writeTo(e _os) {
		_os.a(this.imageUrl, 0);
		_os.a(this.imageWidth, 1);
		_os.a(this.imageHeight, 2);
	}
	public void readFrom(d _is) {
		this.imageUrl = _is.a(0, true);
		this.imageWidth = _is.a(this.imageWidth, 1, true);
		this.imageHeight = _is.a(this.imageHeight, 2, true);
	}
}
