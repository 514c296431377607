/*
 * Full record of one movie ticket order, nesting an OrderAbstract at tag 0, followed by buyer,
 * cinema, seat and payment fields up to tag 20. Tags 0 to 12 are mandatory in both directions:
 * writeTo always writes them and readFrom requires each one. Tags 13 to 20 are optional: the
 * string ones are written only when non-null, and readFrom tolerates any of them being missing.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MovieOrderInfo extends JceStruct {

	public OrderAbstract orderAbstract = null;
	public String uid = "";
	public int orderTime = 0;
	public int cid = 0;
	public int orderPrice = 0;
	public String name = "";
	public String userPhone = "";
	public String cinemaName = "";
	public String cinemaAddr = "";
	public String cinemaPhone = "";
	public String code = "";
	public String seat = "";
	public String serviceid = "";
	public String payUrl = "";
	public int payTime = 0;
	public String facilitatorid = "";
	public String desc = "";
	public int movieid = 0;
	public String cpOrderNo = "";
	public String payCode = "";
	public String payChannelOrderid = "";

	public MovieOrderInfo() {
	}

	public MovieOrderInfo(OrderAbstract orderAbstract, String uid, int orderTime, int cid, int orderPrice, String name, String userPhone, String cinemaName, String cinemaAddr, String cinemaPhone, String code, String seat, String serviceid,
			String payUrl, int payTime, String facilitatorid, String desc, int movieid, String cpOrderNo, String payCode, String payChannelOrderid) {
		this.orderAbstract = orderAbstract;
		this.uid = uid;
		this.orderTime = orderTime;
		this.cid = cid;
		this.orderPrice = orderPrice;
		this.name = name;
		this.userPhone = userPhone;
		this.cinemaName = cinemaName;
		this.cinemaAddr = cinemaAddr;
		this.cinemaPhone = cinemaPhone;
		this.code = code;
		this.seat = seat;
		this.serviceid = serviceid;
		this.payUrl = payUrl;
		this.payTime = payTime;
		this.facilitatorid = facilitatorid;
		this.desc = desc;
		this.movieid = movieid;
		this.cpOrderNo = cpOrderNo;
		this.payCode = payCode;
		this.payChannelOrderid = payChannelOrderid;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		// Tags 0 to 12 are always written, matching readFrom, which requires every one of them.
		os.write(orderAbstract, 0);
		os.write(uid, 1);
		os.write(orderTime, 2);
		os.write(cid, 3);
		os.write(orderPrice, 4);
		os.write(name, 5);
		os.write(userPhone, 6);
		os.write(cinemaName, 7);
		os.write(cinemaAddr, 8);
		os.write(cinemaPhone, 9);
		os.write(code, 10);
		os.write(seat, 11);
		os.write(serviceid, 12);
		// From tag 13 on, null strings are skipped; the int tags 14 and 17 are still always
		// written even though readFrom treats them as optional.
		if (payUrl != null) {
			os.write(payUrl, 13);
		}
		os.write(payTime, 14);
		if (facilitatorid != null) {
			os.write(facilitatorid, 15);
		}
		if (desc != null) {
			os.write(desc, 16);
		}
		os.write(movieid, 17);
		if (cpOrderNo != null) {
			os.write(cpOrderNo, 18);
		}
		if (payCode != null) {
			os.write(payCode, 19);
		}
		if (payChannelOrderid != null) {
			os.write(payChannelOrderid, 20);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// The nested summary is decoded using cache_orderAbstract as its type template, and the
		// required flag makes a payload without tag 0 fail here before any other field is read.
		orderAbstract = (OrderAbstract) is.read(cache_orderAbstract, 0, true);
		uid = is.readString(1, true);
		orderTime = is.read(orderTime, 2, true);
		cid = is.read(cid, 3, true);
		orderPrice = is.read(orderPrice, 4, true);
		name = is.readString(5, true);
		userPhone = is.readString(6, true);
		cinemaName = is.readString(7, true);
		cinemaAddr = is.readString(8, true);
		cinemaPhone = is.readString(9, true);
		code = is.readString(10, true);
		seat = is.readString(11, true);
		serviceid = is.readString(12, true);
		// Optional reads start at tag 13; for payTime and movieid the current field value is
		// passed as the fallback used when the tag is absent.
		payUrl = is.readString(13, false);
		payTime = is.read(payTime, 14, false);
		facilitatorid = is.readString(15, false);
		desc = is.readString(16, false);
		movieid = is.read(movieid, 17, false);
		cpOrderNo = is.readString(18, false);
		payCode = is.readString(19, false);
		payChannelOrderid = is.readString(20, false);
	}

	/**
	 * Shared empty OrderAbstract used only as the template for decoding tag 0.
	 */
	static OrderAbstract cache_orderAbstract = new OrderAbstract();

}
