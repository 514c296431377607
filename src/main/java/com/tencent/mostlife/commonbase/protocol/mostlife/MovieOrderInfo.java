package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * Tags 0 to 12 are written without null checks and read with true. Tags 13 to 20 are null-checked
 * on write and read with false.
 */
public final class MovieOrderInfo extends f {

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

	/**
	 * Arguments follow tag order, from orderAbstract at 0 to payChannelOrderid at 20. Many
	 * adjacent arguments are Strings, so a swapped pair compiles silently.
	 */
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
	public void writeTo(e os) {
		os.a(orderAbstract, 0);
		os.a(uid, 1);
		os.a(orderTime, 2);
		os.a(cid, 3);
		os.a(orderPrice, 4);
		os.a(name, 5);
		os.a(userPhone, 6);
		os.a(cinemaName, 7);
		os.a(cinemaAddr, 8);
		os.a(cinemaPhone, 9);
		os.a(code, 10);
		os.a(seat, 11);
		os.a(serviceid, 12);
		if (payUrl != null) {
			os.a(payUrl, 13);
		}
		os.a(payTime, 14);
		if (facilitatorid != null) {
			os.a(facilitatorid, 15);
		}
		if (desc != null) {
			os.a(desc, 16);
		}
		os.a(movieid, 17);
		if (cpOrderNo != null) {
			os.a(cpOrderNo, 18);
		}
		if (payCode != null) {
			os.a(payCode, 19);
		}
		if (payChannelOrderid != null) {
			os.a(payChannelOrderid, 20);
		}
	}

	@Override
	public void readFrom(d is) {
		// cache_orderAbstract is a static instance shared by every read of this class.
		orderAbstract = (OrderAbstract) is.a(cache_orderAbstract, 0, true);
		uid = is.a(1, true);
		orderTime = is.a(orderTime, 2, true);
		cid = is.a(cid, 3, true);
		orderPrice = is.a(orderPrice, 4, true);
		name = is.a(5, true);
		userPhone = is.a(6, true);
		cinemaName = is.a(7, true);
		cinemaAddr = is.a(8, true);
		cinemaPhone = is.a(9, true);
		code = is.a(10, true);
		seat = is.a(11, true);
		serviceid = is.a(12, true);
		// From here on each read passes false, matching the null checks in writeTo.
		payUrl = is.a(13, false);
		payTime = is.a(payTime, 14, false);
		facilitatorid = is.a(15, false);
		desc = is.a(16, false);
		movieid = is.a(movieid, 17, false);
		cpOrderNo = is.a(18, false);
		payCode = is.a(19, false);
		payChannelOrderid = is.a(20, false);
	}

	static OrderAbstract cache_orderAbstract = new OrderAbstract();

}
