// Stands in for the map search SDK's reverse geocoding request (com.tencent.lbssearch.object.param.Geo2AddressParam).
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {
	private Location location;

	public Geo2AddressParam location(Location location) {
		this.location = location;
		return this;
	}

	public Location getLocation() {
		return location;
	}
}
