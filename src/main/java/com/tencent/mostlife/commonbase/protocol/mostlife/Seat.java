/*
 * One seat of a hall map as a JCE struct, with optional row and column labels at tags 0 and 1 and
 * a required status code at tag 2.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Seat extends JceStruct{
	/**座位描述 表示行*/
	public String seatRowDesc = "";
	/**座位描述 表示列*/
	public String seatColumnDesc = "";
	/**座位状态 -1 不存在的座位 1 可卖*/
	public int seatType = 0;

	public Seat() {
	}
	public Seat(String seatRowDesc, String seatColumnDesc, int seatType) {
		this.seatRowDesc = seatRowDesc;
		this.seatColumnDesc = seatColumnDesc;
		this.seatType = seatType;
	}
	public void writeTo(JceOutputStream _os) {
		// Row and column labels are optional here, unlike most strings in this protocol, so null
		// labels are skipped and may come back null from readFrom.
		if (null != this.seatRowDesc) {
			_os.write(this.seatRowDesc, 0);
		}
		if (null != this.seatColumnDesc) {
			_os.write(this.seatColumnDesc, 1);
		}
		_os.write(this.seatType, 2);
	}
	public void readFrom(JceInputStream _is) {
		this.seatRowDesc = _is.readString(0, false);
		this.seatColumnDesc = _is.readString(1, false);
		this.seatType = _is.read(this.seatType, 2, true);
	}
}
