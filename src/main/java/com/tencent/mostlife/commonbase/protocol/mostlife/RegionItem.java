/*
 * Named region with a numeric id, both required in a JCE struct at tags 0 and 1.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RegionItem extends JceStruct{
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
	public void writeTo(JceOutputStream _os) {
		_os.write(this.regionName, 0);
		// regionId is a long, so ids beyond int range still round-trip.
		_os.write(this.regionId, 1);
	}
	public void readFrom(JceInputStream _is) {
		this.regionName = _is.readString(0, true);
		this.regionId = _is.read(this.regionId, 1, true);
	}
}
