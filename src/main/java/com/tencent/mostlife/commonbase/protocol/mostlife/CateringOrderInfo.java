/*
 * Describes one catering order, with a nested OrderAbstract plus user, restaurant, service, price,
 * payment and partner fields, mapped to JCE tags 0 to 22 in declaration order. writeTo and
 * readFrom must give each field the same tag. Tags 0 to 12 are read as required and 13 onward as
 * optional, so a stream carrying only tags 0 to 12 is accepted. Only the String fields at tags 14,
 * 16, 17 and 18 are skipped on write when null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CateringOrderInfo extends JceStruct
{
	public OrderAbstract orderAbstract = null;
	public String uid = "";
	public int orderTime = 0;
	public String userName = "";
	public String userTitle = "";
	public String userPhone = "";
	public int privateRoom = 0;
	public String comment = "";
	public String restaurantid = "";
	public String restaurantName = "";
	public String restaurantAddr = "";
	public String restaurantPhone = "";
	public String serviceid = "";
	public int orderPrice = 0;
	public String payUrl = "";
	public int payTime = 0;
	public String facilitatorid = "";
	public String desc = "";
	/**
	 * cp订单号
	 */
	public String cpOrderNo = "";
	public int am = 0;
	
	public int prepayAmouny = 0;

	/**
	 * cp餐厅id
	 */
	public int cpRestaurantId = 0;
	
	/**
     * 是否手动单
     */
	public int isManaual=1;
	
	/**
	 * Leaves the field initializers in place: every int starts at 0 except isManaual, which starts
	 * at 1.
	 */
	public CateringOrderInfo()
	{
	}
	
	/**
	 * Parameters follow tag order, so positional callers must keep each value in its slot, since
	 * many neighbouring parameters share the String type and a swap still compiles.
	 */
	public CateringOrderInfo(OrderAbstract orderAbstract, String uid, int orderTime, String userName, String userTitle, String userPhone, int privateRoom, String comment, String restaurantid, String restaurantName, String restaurantAddr, String restaurantPhone, String serviceid, int orderPrice, String payUrl, int payTime, String facilitatorid, String desc, String cpOrderNo, int am, int prepayAmouny, int cpRestaurantId, int isManaual)
	{
		this.orderAbstract = orderAbstract;
		this.uid = uid;
		this.orderTime = orderTime;
		this.userName = userName;
		this.userTitle = userTitle;
		this.userPhone = userPhone;
		this.privateRoom = privateRoom;
		this.comment = comment;
		this.restaurantid = restaurantid;
		this.restaurantName = restaurantName;
		this.restaurantAddr = restaurantAddr;
		this.restaurantPhone = restaurantPhone;
		this.serviceid = serviceid;
		this.orderPrice = orderPrice;
		this.payUrl = payUrl;
		this.payTime = payTime;
		this.facilitatorid = facilitatorid;
		this.desc = desc;
		this.cpOrderNo = cpOrderNo;
		this.am = am;
		this.prepayAmouny = prepayAmouny;
		this.cpRestaurantId = cpRestaurantId;
		this.isManaual = isManaual;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(orderAbstract, 0);
		_os.write(uid, 1);
		_os.write(orderTime, 2);
		_os.write(userName, 3);
		_os.write(userTitle, 4);
		_os.write(userPhone, 5);
		_os.write(privateRoom, 6);
		_os.write(comment, 7);
		_os.write(restaurantid, 8);
		_os.write(restaurantName, 9);
		_os.write(restaurantAddr, 10);
		_os.write(restaurantPhone, 11);
		_os.write(serviceid, 12);
		_os.write(orderPrice, 13);
		// This null check pairs with the optional read of tag 14; an empty string is not null and
		// is still written.
		if (null != payUrl)
		{
			_os.write(payUrl, 14);
		}
		_os.write(payTime, 15);
		if (null != facilitatorid)
		{
			_os.write(facilitatorid, 16);
		}
		if (null != desc)
		{
			_os.write(desc, 17);
		}
		if (null != cpOrderNo)
		{
			_os.write(cpOrderNo, 18);
		}
		// Tags 19 to 22 are ints written unconditionally, even though readFrom treats them as
		// optional.
		_os.write(am, 19);
		_os.write(prepayAmouny, 20);
		_os.write(cpRestaurantId, 21);
		_os.write(isManaual, 22);
	}
	
	/**
	 * Static prototype passed to read for tag 0 so the nested struct type is known; it is shared
	 * across instances.
	 */
	static OrderAbstract cache_orderAbstract = new OrderAbstract();
	
	public void readFrom(JceInputStream _is)
	{
		// The required reads for tags 0 to 12 come first, in the same tag order that writeTo uses.
		this.orderAbstract = (OrderAbstract) _is.read(cache_orderAbstract, 0, true);
		this.uid = _is.readString(1, true);
		this.orderTime = _is.read(this.orderTime, 2, true);
		this.userName = _is.readString(3, true);
		this.userTitle = _is.readString(4, true);
		this.userPhone = _is.readString(5, true);
		this.privateRoom = _is.read(this.privateRoom, 6, true);
		this.comment = _is.readString(7, true);
		this.restaurantid = _is.readString(8, true);
		this.restaurantName = _is.readString(9, true);
		this.restaurantAddr = _is.readString(10, true);
		this.restaurantPhone = _is.readString(11, true);
		this.serviceid = _is.readString(12, true);
		// From tag 13 on every read is optional, and each int read passes the field's current
		// value as its default argument, for example 1 for isManaual on a freshly built object.
		this.orderPrice = _is.read(this.orderPrice, 13, false);
		this.payUrl = _is.readString(14, false);
		this.payTime = _is.read(this.payTime, 15, false);
		this.facilitatorid = _is.readString(16, false);
		this.desc = _is.readString(17, false);
		this.cpOrderNo = _is.readString(18, false);
		this.am = _is.read(this.am, 19, false);
		this.prepayAmouny = _is.read(this.prepayAmouny, 20, false);
		this.cpRestaurantId = _is.read(this.cpRestaurantId, 21, false);
		this.isManaual = _is.read(this.isManaual, 22, false);
	}
}
