package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

import java.util.ArrayList;

public final class QueryOrderListResponse extends f{
	/**返回码，0 - 成功，1 -  失败 */
	public int ret = 0;
	/**错误描述*/
	public String msg = "";
	/**订单列表*/
	public ArrayList<OrderAbstract> orders = null;
	/**订单总数*/
	public int orderNum = 0;

	public QueryOrderListResponse() {
	}
	public QueryOrderListResponse(int ret, String msg, ArrayList<OrderAbstract> orders, int orderNum) {
		this.ret = ret;
		this.msg = msg;
		this.orders = orders;
		this.orderNum = orderNum;
	}
	public void writeTo(e _os) {
		_os.a(this.ret, 0);
		if (null != this.msg) {
			_os.a(this.msg, 1);
		}
		// orders has no null check though it starts as null; readFrom reads it with true.
		_os.a(this.orders, 2);
		_os.a(this.orderNum, 3);
	}
	public void readFrom(d _is) {
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
		this.orders = (ArrayList<OrderAbstract>) _is.a((Object) cache_orders, 2, true);
		this.orderNum = _is.a(this.orderNum, 3, false);
	}
	
	/**
	 * Built once at class load and shared by all readFrom calls; its single default element
	 * matches the OrderAbstract cast.
	 */
	static ArrayList<OrderAbstract> cache_orders;
	static {
		cache_orders = new ArrayList<OrderAbstract>();
		{
			OrderAbstract tmp_in_0 = new OrderAbstract();
			cache_orders.add(tmp_in_0);
		}
	}
}
