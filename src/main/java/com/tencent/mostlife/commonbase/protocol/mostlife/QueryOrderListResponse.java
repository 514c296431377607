/*
 * One page of order summaries plus the total count, as a JCE struct; readFrom decodes the list
 * using the static cache_orders template.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryOrderListResponse extends JceStruct{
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
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.msg) {
			_os.write(this.msg, 1);
		}
		// orders is written with no null check, unlike msg, and readFrom treats tag 2 as required.
		_os.write(this.orders, 2);
		_os.write(this.orderNum, 3);
	}
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
		this.orders = (ArrayList<OrderAbstract>) _is.read((Object) cache_orders, 2, true);
		this.orderNum = _is.read(this.orderNum, 3, false);
	}
	
	/**
	 * Prototype list holding one empty OrderAbstract; read inspects it to learn the element type,
	 * and it is built once when the class loads.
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
