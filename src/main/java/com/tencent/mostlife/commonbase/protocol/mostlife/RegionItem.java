package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class RegionItem extends f{
	/**地区名称 如：荔湾区*/
	public String regionName = "";
	/**地区ID 如：440103*/
	public long regionId = 0;

	public RegionItem() {
	}
	public RegionItem(String regionName, long regionId) {
		this.regionName = regionName;
		this.regionId = regionId;
	}
	public void writeTo(e _os) {
		_os.a(this.regionName, 0);
		// regionId is long, selecting the long overload here and in readFrom; both fields are read
		// with true.
		_os.a(this.regionId, 1);
	}
	public void readFrom(d _is) {
		this.regionName = _is.a(0, true);
		this.regionId = _is.a(this.regionId, 1, true);
	}
}
