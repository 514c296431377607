/*
 * Image message body as a JCE struct, with URL, width and height under tags 0, 1 and 2, all
 * required when read.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 图片消息体
 */
public final class PicMsgInfo extends JceStruct{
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
	public void writeTo(JceOutputStream _os) {
		_os.write(this.imageUrl, 0);
		_os.write(this.imageWidth, 1);
		_os.write(this.imageHeight, 2);
	}
	public void readFrom(JceInputStream _is) {
		// Every field is read as required, so a missing tag makes the read fail instead of falling
		// back to a default.
		this.imageUrl = _is.readString(0, true);
		this.imageWidth = _is.read(this.imageWidth, 1, true);
		this.imageHeight = _is.read(this.imageHeight, 2, true);
	}
}
