package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * Order record whose writeTo and readFrom pair numbers 0 to 22 with the fields in declaration
 * order. isManaual starts at 1, while every other int field starts at 0.
 */
public final class CateringOrderInfo extends f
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
	
	public CateringOrderInfo()
	{
	}
	
	/**
	 * Stores every argument as given, so any reference field can end up null here.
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

	/**
	 * Only payUrl, facilitatorid, desc and cpOrderNo are checked for null before writing. The
	 * other references, orderAbstract included, are passed as they are.
	 */
	public void writeTo(e _os)
	{
		_os.a(orderAbstract, 0);
		_os.a(uid, 1);
		_os.a(orderTime, 2);
		_os.a(userName, 3);
		_os.a(userTitle, 4);
		_os.a(userPhone, 5);
		_os.a(privateRoom, 6);
		_os.a(comment, 7);
		_os.a(restaurantid, 8);
		_os.a(restaurantName, 9);
		_os.a(restaurantAddr, 10);
		_os.a(restaurantPhone, 11);
		_os.a(serviceid, 12);
		_os.a(orderPrice, 13);
		if (null != payUrl)
		{
			_os.a(payUrl, 14);
		}
		_os.a(payTime, 15);
		if (null != facilitatorid)
		{
			_os.a(facilitatorid, 16);
		}
		if (null != desc)
		{
			_os.a(desc, 17);
		}
		if (null != cpOrderNo)
		{
			_os.a(cpOrderNo, 18);
		}
		_os.a(am, 19);
		_os.a(prepayAmouny, 20);
		_os.a(cpRestaurantId, 21);
		_os.a(isManaual, 22);
	}
	
	/**
	 * One OrderAbstract shared by every instance, created once at class load and passed by each
	 * readFrom call at number 0.
	 */
	static OrderAbstract cache_orderAbstract = new OrderAbstract();
	
	/**
	 * Numbers 0 to 12 pass true and 13 to 22 pass false. orderPrice and payTime pass false even
	 * though writeTo always writes them.
	 */
	public void readFrom(d _is)
	{
		this.orderAbstract = (OrderAbstract) _is.a(cache_orderAbstract, 0, true);
		this.uid = _is.a(1, true);
		this.orderTime = _is.a(this.orderTime, 2, true);
		this.userName = _is.a(3, true);
		this.userTitle = _is.a(4, true);
		this.userPhone = _is.a(5, true);
		this.privateRoom = _is.a(this.privateRoom, 6, true);
		this.comment = _is.a(7, true);
		this.restaurantid = _is.a(8, true);
		this.restaurantName = _is.a(9, true);
		this.restaurantAddr = _is.a(10, true);
		this.restaurantPhone = _is.a(11, true);
		this.serviceid = _is.a(12, true);
		this.orderPrice = _is.a(this.orderPrice, 13, false);
		this.payUrl = _is.a(14, false);
		this.payTime = _is.a(this.payTime, 15, false);
		this.facilitatorid = _is.a(16, false);
		this.desc = _is.a(17, false);
		this.cpOrderNo = _is.a(18, false);
		this.am = _is.a(this.am, 19, false);
		this.prepayAmouny = _is.a(this.prepayAmouny, 20, false);
		this.cpRestaurantId = _is.a(this.cpRestaurantId, 21, false);
		this.isManaual = _is.a(this.isManaual, 22, false);
	}
}
