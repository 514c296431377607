/*
 * A mutable holder pairing a SnapshotProvider with float x and y, all public and set by the
 * constructor.
 */
package com.tencent.mostlife.usercache.geometry;

import com.tencent.mostlife.component.SnapshotProvider;

/**
 * 相对定位的锚点
 * */
public class AnchorPoint {

	public SnapshotProvider component;

	public float x;

	public float y;

	public AnchorPoint(SnapshotProvider component, float x, float y) {
		this.component = component;
		this.x = x;
		this.y = y;
	}
}
