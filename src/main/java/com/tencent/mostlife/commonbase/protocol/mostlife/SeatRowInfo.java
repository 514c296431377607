package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

import java.util.ArrayList;

public final class SeatRowInfo extends f{
	public SeatRowInfo() {
	}
	
	public SeatRowInfo(ArrayList<Seat> rowSeats) {
		this.rowSeats = rowSeats;
	}
	
	/**
	 * 一行座位
	 */
	public ArrayList<Seat> rowSeats = null;
	
	/**
	 * With rowSeats null, writeTo passes nothing at all; readFrom reads number 0 with false.
	 */
	public void writeTo(e _os) {
		if (null != this.rowSeats) {
			_os.a(this.rowSeats, 0);
		}
	}
	public void readFrom(d _is) {
		this.rowSeats = (ArrayList<Seat>) _is.a((Object) cache_rowSeats, 0, false);
	}
	
	/**
	 * Built once with one default Seat, shared by every readFrom.
	 */
	static ArrayList<Seat> cache_rowSeats;
	static {
		cache_rowSeats = new ArrayList<Seat>();
		{
			Seat tmp_in_0 = new Seat();
			cache_rowSeats.add(tmp_in_0);
		}
	}
}
