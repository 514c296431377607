/*
 * Wraps one LocationInfo to report a user's position as a JCE struct, with the nested struct
 * required at tag 0.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportUserLocationInfoRequest extends JceStruct{
	/**定位信息*/
	public LocationInfo locationInfo = null;

	public ReportUserLocationInfoRequest() {
	}
	public ReportUserLocationInfoRequest(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.locationInfo, 0);
	}
	public void readFrom(JceInputStream _is) {
		this.locationInfo = (LocationInfo) _is.read(cache_locationInfo, 0, true);
	}
	
	/**
	 * Template instance passed to read so the stream decodes tag 0 as a LocationInfo; created once
	 * when the class loads.
	 */
	static LocationInfo cache_locationInfo;
	static {
		cache_locationInfo = new LocationInfo();
	}
}
