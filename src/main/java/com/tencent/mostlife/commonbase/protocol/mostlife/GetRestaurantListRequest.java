/*
 * Carries only the paging cursor, written and read as required JCE tag 0, so an unset cursor is
 * still sent as its empty-string default.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetRestaurantListRequest extends JceStruct
{
	public String cursor = "";
	
	public GetRestaurantListRequest()
	{
	}
	
	public GetRestaurantListRequest(String cursor)
	{
		this.cursor = cursor;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(cursor, 0);
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.cursor = _is.readString(0, true);
	}
}
