/*
 * Serves one page through the Web proxy, opens it through the link handler, and has the page call
 * the bridge's sendChatMessage. The test checks the reply, the chat screen started next, the
 * browser finishing and the text the backend received. stop tears down both the backend and the
 * proxy, which also clears the proxy properties.
 */
package com.tencent.mostlife.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.config.TerminalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class BridgeSendChatTest {

	private Backend backend;
	private Web web;

	@After
	public void stop() {
		backend.stop();
		web.stop();
	}

	/** J37: a page's sendChatMessage sends the text to the assistant, opens the chat and closes the page. */
	@Test
	public void j37_sendChatMessageOpensChat() throws Exception {
		backend = AppHost.startBackend();
		web = new Web();
		web.pages.put("http://m.qq.com/movie.html", "<title>电影</title>");
		AppHost.signInToChat(backend, "openid-j37b", "13800000137");
		Activity browser = Web.openLink("mostl://webview?url=" + Uri.encode("http://m.qq.com/movie.html"), "电影");

		assertEquals("{\"code\":0}", Web.bridge(browser, "sendChatMessage?text=" + Uri.encode("我想看电影")));
		Activity chat = AppHost.waitForNext(browser);
		assertEquals(MainChatActivity.class, chat.getClass());
		assertTrue(browser.isFinishing());
		User user = backend.user(TerminalInfo.getAccountId());
		// The message reaches the backend some time after the bridge call returns, so the test
		// polls until the user holds exactly one sent message.
		AppHost.waitFor(() -> user.sent.size() == 1);
		assertEquals("我想看电影", new String(user.sent.get(0).content, StandardCharsets.UTF_8));
	}
}
