/*
 * Paged query for a user's orders of one type, encoded as a JCE struct; uid and type are required,
 * and the two paging fields are optional.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryOrderListRequest extends JceStruct{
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
	public void writeTo(JceOutputStream _os) {
		_os.write(this.uid, 0);
		_os.write(this.type, 1);
		_os.write(this.pageIndex, 2);
		_os.write(this.pageSize, 3);
	}
	public void readFrom(JceInputStream _is) {
		this.uid = _is.readString(0, true);
		this.type = _is.read(this.type, 1, true);
		// Optional paging tags are read with the current value as default, so a missing tag keeps
		// 0 for pageIndex and 5 for pageSize from the field initialisers.
		this.pageIndex = _is.read(this.pageIndex, 2, false);
		this.pageSize = _is.read(this.pageSize, 3, false);
	}
}
