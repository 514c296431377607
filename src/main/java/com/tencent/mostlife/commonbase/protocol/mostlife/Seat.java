package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class Seat extends f{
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
	/**
	 * Unlike most classes here, the strings come first and are the ones skipped when null;
	 * seatType, number 2, is always passed on and read with true.
	 */
	public void writeTo(e _os) {
		if (null != this.seatRowDesc) {
			_os.a(this.seatRowDesc, 0);
		}
		if (null != this.seatColumnDesc) {
			_os.a(this.seatColumnDesc, 1);
		}
		_os.a(this.seatType, 2);
	}
	public void readFrom(d _is) {
		this.seatRowDesc = _is.a(0, false);
		this.seatColumnDesc = _is.a(1, false);
		this.seatType = _is.a(this.seatType, 2, true);
	}
}
