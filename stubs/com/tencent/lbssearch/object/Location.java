// Stands in for the map search SDK's coordinate (com.tencent.lbssearch.object.Location).
package com.tencent.lbssearch.object;

public class Location {
	public float lat;
	public float lng;

	public Location(float lat, float lng) {
		this.lat = lat;
		this.lng = lng;
	}
}
