package com.tencent.mostlife.service;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

	/** A lookup without a uid finds no user and returns null. */
	@Test
	public void nullUidFindsNoUser() {
		assertNull(UserCache.getInstance().getUser(null));
	}
}
