/*
 * Holds one row of seats as a JCE struct whose only field, an optional list of Seat at tag 0, is
 * decoded through the static cache_rowSeats template.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SeatRowInfo extends JceStruct{
	public SeatRowInfo() {
	}
	
	public SeatRowInfo(ArrayList<Seat> rowSeats) {
		this.rowSeats = rowSeats;
	}
	
	/**
	 * 一行座位
	 */
	public ArrayList<Seat> rowSeats = null;
	
	public void writeTo(JceOutputStream _os) {
		// With a null list nothing is written, so the encoded struct carries no fields.
		if (null != this.rowSeats) {
			_os.write(this.rowSeats, 0);
		}
	}
	public void readFrom(JceInputStream _is) {
		this.rowSeats = (ArrayList<Seat>) _is.read((Object) cache_rowSeats, 0, false);
	}
	
	static ArrayList<Seat> cache_rowSeats;
	static {
		cache_rowSeats = new ArrayList<Seat>();
		{
			Seat tmp_in_0 = new Seat();
			cache_rowSeats.add(tmp_in_0);
		}
	}
}
