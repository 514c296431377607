package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class ReportUserLocationInfoRequest extends f{
	/**定位信息*/
	public LocationInfo locationInfo = null;

	public ReportUserLocationInfoRequest() {
	}
	public ReportUserLocationInfoRequest(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}
	public void writeTo(e _os) {
		// locationInfo starts as null and is passed on with no check; readFrom reads it with true,
		// casting to LocationInfo.
		_os.a(this.locationInfo, 0);
	}
	public void readFrom(d _is) {
		this.locationInfo = (LocationInfo) _is.a(cache_locationInfo, 0, true);
	}
	
	static LocationInfo cache_locationInfo;
	static {
		cache_locationInfo = new LocationInfo();
	}
}
