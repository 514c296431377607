package com.tencent.mostlife.location;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.chat.ChatScreen;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

	/**
	 * J21: opening the chat reports where the device is; a location-refresh message from the
	 * server makes it report again at once; a device without a fix reports nothing.
	 */
	@Test
	public void j21_locationIsReportedAndRefreshedOnRequest() {
		Backend backend = AppHost.startBackend();
		System.setProperty("mostlife.lat", "22.5362");
		System.setProperty("mostlife.lng", "113.9735");
		Activity chat = AppHost.signInToChat(backend, "openid-j21", "13800000021");
		User user = ChatScreen.user(backend);
		AppHost.waitFor(() -> user.info.currentAddr != null);
		assertEquals("世界之窗", user.info.currentAddr.name);
		assertEquals("深圳市", user.info.currentAddr.city);

		System.setProperty("mostlife.lat", "39.9336");
		System.setProperty("mostlife.lng", "116.454");
		backend.reply(user, 5, "");
		AppHost.waitFor(() -> "北京市".equals(user.info.currentAddr.city));
		assertEquals("三里屯太古里", user.info.currentAddr.name);
		assertEquals(116.454, user.info.currentAddr.longitude, 1e-6);

		System.setProperty("mostlife.lat", "none");
		int reports = backend.calls(ProtocolCommand.REPORT_USER_LOCATION_INFO);
		backend.reply(user, 5, "");
		backend.reply(user, 0, "定位好了吗");
		AppHost.waitFor(() -> ChatScreen.row(chat, "定位好了吗") != null);
		// With a fix again a further refresh reports; the app sends it a ring after it handled the
		// one without a fix, whose report would have come in first.
		System.setProperty("mostlife.lat", "22.5362");
		System.setProperty("mostlife.lng", "113.9735");
		backend.reply(user, 5, "");
		AppHost.waitFor(() -> "世界之窗".equals(user.info.currentAddr.name));
		assertEquals(reports + 1, backend.calls(ProtocolCommand.REPORT_USER_LOCATION_INFO));
		System.clearProperty("mostlife.lat");
		System.clearProperty("mostlife.lng");
		backend.stop();
	}
}
