package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class QueryOrderListRequest extends f{
	/**用户id*/
	public String uid = "";
	/**订单类型 0 - 一元排位，1 - 在线点餐，2 - 电影购票，3 - 活动报名，4 - 餐厅订位*/
	public int type = 0;
	/**分页索引*/
	public int pageIndex = 0;
	/**每页数量*/
	public int pageSize = 5;

	public QueryOrderListRequest() {
	}
	public QueryOrderListRequest(String uid, int type, int pageIndex, int pageSize) {
		this.uid = uid;
		this.type = type;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
	public void writeTo(e _os) {
		_os.a(this.uid, 0);
		_os.a(this.type, 1);
		_os.a(this.pageIndex, 2);
		_os.a(this.pageSize, 3);
	}
	/**
	 * pageIndex and pageSize are read with false though writeTo always passes them on; pageSize's
	 * current value, 5 on a fresh instance, goes into the read.
	 */
	public void readFrom(d _is) {
		this.uid = _is.a(0, true);
		this.type = _is.a(this.type, 1, true);
		this.pageIndex = _is.a(this.pageIndex, 2, false);
		this.pageSize = _is.a(this.pageSize, 3, false);
	}
}
