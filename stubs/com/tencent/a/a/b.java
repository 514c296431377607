// Stands in for the location SDK's position (com.tencent.a.a.b, obfuscated TencentLocation): b() is the latitude,
// c() the longitude.
package com.tencent.a.a;

public class b {
	private final double latitude;
	private final double longitude;

	public b(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double b() {
		return latitude;
	}

	public double c() {
		return longitude;
	}
}
