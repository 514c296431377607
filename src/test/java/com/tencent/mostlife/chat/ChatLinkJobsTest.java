package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * Native graphics give a real text layout, which tapLink reads to place its touch on the link's
 * characters.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatLinkJobsTest {

	/** J17: a tap on an address in a message opens it in the browser screen; a bare domain gets "http://". */
	@Test
	public void j17_linkOpensBrowser() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j17", "13800000017");
		backend.reply(ChatScreen.user(backend), 0, "详情见 www.example.com 哦");
		backend.reply(ChatScreen.user(backend), 0, "片单 https://movie.example.com/list");
		AppHost.waitFor(() -> ChatScreen.row(chat, "片单 https://movie.example.com/list") != null);

		ChatScreen.tapLink((TextView) ChatScreen.row(chat, "详情见 www.example.com 哦").findViewById(R.id.msg_text));
		Activity browser = AppHost.waitForNext(chat);
		assertEquals(BrowserActivity.class, browser.getClass());
		assertEquals("http://www.example.com", browser.getIntent().getStringExtra("url"));

		ChatScreen.tapLink((TextView) ChatScreen.row(chat, "片单 https://movie.example.com/list").findViewById(R.id.msg_text));
		// An address that already has its scheme passes through unchanged.
		assertEquals("https://movie.example.com/list", AppHost.waitForNext(chat).getIntent().getStringExtra("url"));

		// An address in brackets keeps its first letter.
		backend.reply(ChatScreen.user(backend), 0, "详情见[www.example.org]");
		AppHost.waitFor(() -> ChatScreen.row(chat, "详情见[www.example.org]") != null);
		ChatScreen.tapLink((TextView) ChatScreen.row(chat, "详情见[www.example.org]").findViewById(R.id.msg_text));
		assertEquals("http://www.example.org", AppHost.waitForNext(chat).getIntent().getStringExtra("url"));
		backend.stop();
	}
}
