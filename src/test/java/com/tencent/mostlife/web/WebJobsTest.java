/*
 * Exercises the in-app browser end to end. Pages come from the Web proxy or, in the load-failure
 * test, from a server started late on a free port. The tests open them through the chat or the
 * link handler, and play the user and the page's script with Web's tapLink and bridge. Results are
 * read from the Web request log, shadow intents and toasts, and UserAction events. stop stops the
 * proxy only when the test made one, since the load-failure test leaves web null.
 */
package com.tencent.mostlife.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.beacon.event.UserAction;
import com.tencent.mostlife.activity.BrowserActivity;
import com.tencent.mostlife.activity.DialPhoneActivity;
import com.tencent.mostlife.activity.FullBrowserActivity;
import com.tencent.mostlife.activity.ImageViewActivity;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.link.LinkProxyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

	private Backend backend;
	private Web web;

	@After
	public void stop() {
		backend.stop();
		if (web != null) {
			web.stop();
		}
	}

	/**
	 * J36: the order list opens in the browser with the page's title; a link to a qq.com page
	 * carries the user's login cookies; back walks the history, then closes the page.
	 */
	@Test
	public void j36_webPageLoadsWithCookiesAndBackWalksHistory() throws Exception {
		backend = AppHost.startBackend();
		web = new Web();
		// Keyed by path alone, so the page is served whatever host the order button points at; the
		// movie page is keyed by its full URL.
		web.pages.put("/open/yyb/newapp/order/html/list.html", "<html><head><title>我的订单</title></head><body>订单</body></html>");
		web.pages.put("http://m.qq.com/movie.html", "<html><head><title>电影详情</title></head></html>");
		Activity chat = AppHost.signInToChat(backend, "openid-j36", "13800000036");

		chat.findViewById(R.id.order_btn).performClick();
		Activity browser = AppHost.waitForNext(chat);
		assertEquals(BrowserActivity.class, browser.getClass());
		AppHost.waitFor(() -> AppHost.screenText(browser).contains("我的订单"));
		assertEquals(View.GONE, browser.findViewById(R.id.empty_view).getVisibility());

		Web.tapLink(browser, "http://m.qq.com/movie.html");
		AppHost.waitFor(() -> AppHost.screenText(browser).contains("电影详情"));
		// The newest logged request is the movie page's, and its cookie header must carry the
		// signed-in openid and the login type.
		String qqRequest = web.requests.get(web.requests.size() - 1);
		assertTrue(qqRequest, qqRequest.startsWith("http://m.qq.com/movie.html ") && qqRequest.contains("openid=openid-j36")
				&& qqRequest.contains("logintype=1"));
		// The first request, for the order list, was sent without those cookies.
		assertFalse(web.requests.get(0), web.requests.get(0).contains("openid"));

		pressBack(browser);
		AppHost.waitFor(() -> AppHost.screenText(browser).contains("我的订单"));
		// Three requests: the list, the movie page, and the list again when back reloads it.
		assertEquals(3, web.requests.size());
		assertFalse(browser.isFinishing());
		// With no history left, back closes the browser instead.
		pressBack(browser);
		assertTrue(browser.isFinishing());
	}

	/**
	 * J36: a page whose server can't be reached shows the retry view in the full-screen browser
	 * (mostl://webview with naviHideType=2, the url without its http://); tapping it once the
	 * server is up shows the page.
	 */
	@Test
	public void j36_loadFailureShowsRetryViewInFullBrowser() throws Exception {
		backend = AppHost.startBackend();
		AppHost.signInToChat(backend, "openid-j36b", "13800000136");
		int port;
		// Binding port 0 and then closing the socket yields a port nothing listens on, so the
		// first load fails; the late server binds that same port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String url = "127.0.0.1:" + port + "/news.html";
		AtomicInteger served = new AtomicInteger();

		Activity proxy = AppHost.start(new Intent(Intent.ACTION_VIEW,
				Uri.parse("mostl://webview?naviHideType=2&url=" + Uri.encode(url))).setClass(RuntimeEnvironment.getApplication(), LinkProxyActivity.class));
		Activity browser = AppHost.waitForNext(proxy);
		assertEquals(FullBrowserActivity.class, browser.getClass());
		View error = browser.findViewById(R.id.full_empty_view);
		AppHost.waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertTrue(AppHost.screenText(browser).contains(browser.getString(R.string.url_load_fail_retry)));

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			served.incrementAndGet();
			Web.answer(exchange, "<title>新闻</title>");
		});
		server.start();
		error.performClick();
		View progress = browser.findViewById(R.id.full_load_progress);
		// The progress view shows right after the tap, before the retry load ends.
		assertEquals(View.VISIBLE, progress.getVisibility());
		// Each poll also advances the main looper by 100 ms, so main-thread work posted with a
		// delay gets to run.
		AppHost.waitFor(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return progress.getVisibility() == View.GONE;
		});
		server.stop(0);
		// Exactly one request reached the server, the retry, because the first load came before
		// the server started.
		assertEquals(1, served.get());
		assertEquals(View.GONE, error.getVisibility());
	}

	/**
	 * J37: a qq.com page calls the bridge: each action answers {"code":0} and acts (toast, stat,
	 * pictures, another page whose navigation bar it hides and shows, error view, close).
	 */
	@Test
	public void j37_bridgeActionsAnswerAndAct() throws Exception {
		backend = AppHost.startBackend();
		web = new Web();
		web.pages.put("http://m.qq.com/event.html", "<title>活动</title>");
		web.pages.put("http://m.qq.com/rules.html", "<title>规则</title>");
		AppHost.signInToChat(backend, "openid-j37", "13800000037");
		Activity browser = Web.openLink("mostl://webview?url=" + Uri.encode("http://m.qq.com/event.html"), "活动");

		assertEquals("{\"code\":0}", Web.bridge(browser, "toast?text=" + Uri.encode("领取成功")));
		AppHost.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		android.webkit.WebView page = Web.page(browser);
		Shadows.shadowOf(page).getWebChromeClient().onConsoleMessage(new ConsoleMessage(
				"jsb://bridge/gbridge/app/toast?text=" + Uri.encode("控制台"), "event.html", 1, ConsoleMessage.MessageLevel.LOG));
		AppHost.waitFor(() -> "控制台".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("{\"code\":0}", Web.bridge(browser, "reportStat?eventId=click_event_share&addtion="
				+ Uri.encode("[{\"name\":\"pos\",\"val\":\"2\"}]")));
		// The stat is read as the newest event with no wait, so the bridge must record it before
		// its reply returns.
		UserAction.Event stat = UserAction.events.get(UserAction.events.size() - 1);
		assertEquals("click_event_share", stat.name);
		assertEquals("2", stat.params.get("pos"));

		assertEquals("{\"code\":0}", Web.bridge(browser, "showPictures?showIndex=1&urlList="
				+ Uri.encode("[\"http://m.qq.com/a.jpg\",\"http://m.qq.com/b.jpg\"]")));
		// The picture viewer is only asked to start, so the test reads its intent's extras from
		// the shadow instead of waiting for the screen.
		Intent pictures = nextIntent(browser);
		assertEquals(ImageViewActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals(2, pictures.getStringArrayExtra("_piclist").length);
		assertEquals(1, pictures.getIntExtra("_showindex", 0));

		assertEquals("{\"code\":0}", Web.bridge(browser, "openPage?hideNavi=1&url=" + Uri.encode("http://m.qq.com/rules.html")));
		Activity rules = AppHost.waitForNext(browser);
		// Two logged requests: the event page and the rules page the new screen loads.
		AppHost.waitFor(() -> web.requests.size() == 2);
		View naviBar = rules.findViewById(R.id.navi_bar);
		assertEquals(View.GONE, naviBar.getVisibility());
		assertEquals("{\"code\":0}", Web.bridge(rules, "showNaviBar"));
		AppHost.waitFor(() -> naviBar.getVisibility() == View.VISIBLE);
		assertEquals("{\"code\":0}", Web.bridge(rules, "hideNaviBar"));
		AppHost.waitFor(() -> naviBar.getVisibility() == View.GONE);

		assertEquals("{\"code\":0}", Web.bridge(rules, "showErrorPage?text=" + Uri.encode("活动已结束")));
		AppHost.waitFor(() -> AppHost.screenText(rules).contains("活动已结束"));
		assertEquals("{\"code\":0}", Web.bridge(rules, "closePage"));
		AppHost.waitFor(rules::isFinishing);
	}

	/**
	 * The bridge answers an action it doesn't know with {"code":-2}, and a page outside qq.com
	 * with {"code":-1} without acting.
	 */
	@Test
	public void bridgeRefusesUnknownActionsAndOtherHosts() throws Exception {
		backend = AppHost.startBackend();
		web = new Web();
		web.pages.put("http://m.qq.com/event.html", "<title>活动</title>");
		web.pages.put("http://news.example/today.html", "<title>新闻</title>");
		AppHost.signInToChat(backend, "openid-jsb", "13800000237");

		Activity qqPage = Web.openLink("mostl://webview?url=" + Uri.encode("http://m.qq.com/event.html"), "活动");
		// The page's host is one the bridge serves, so this refusal comes from the action name
		// alone.
		assertEquals("{\"code\":-2}", Web.bridge(qqPage, "installApp?pkg=x"));

		Activity otherPage = Web.openLink("mostl://webview?url=" + Uri.encode("http://news.example/today.html"), "新闻");
		assertEquals("{\"code\":-1}", Web.bridge(otherPage, "toast?text=" + Uri.encode("伪造")));
		// The condition is already true, so the toast check comes after one pass through
		// AppHost.waitFor rather than straight after the call.
		AppHost.waitFor(() -> true);
		assertFalse("伪造".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * J38: makePhoneCall lists the page's numbers with a cancel button; tapping one dials it
	 * without its hyphens, cancel and a touch outside close the list.
	 */
	@Test
	public void j38_dialPhoneDialsChosenNumber() throws Exception {
		backend = AppHost.startBackend();
		web = new Web();
		web.pages.put("http://m.qq.com/cinema.html", "<title>影院</title>");
		AppHost.signInToChat(backend, "openid-j38", "13800000038");
		Activity browser = Web.openLink("mostl://webview?url=" + Uri.encode("http://m.qq.com/cinema.html"), "影院");

		// Numbers are split on ';'. The list shows them as given, hyphen kept, and dials without
		// it: 0755-86013388 becomes tel:075586013388.
		assertEquals("{\"code\":0}", Web.bridge(browser, "makePhoneCall?numbers=" + Uri.encode("0755-86013388;10086")));
		Intent dial = nextIntent(browser);
		// The dial intent is started by hand because the shadow only records it; it is kept so the
		// dialog can be started a second time below.
		Activity dialog = AppHost.start(dial);
		assertEquals(DialPhoneActivity.class, dialog.getClass());
		assertTrue(AppHost.screenText(dialog).endsWith("0755-86013388\n10086\n取消\n"));
		ViewGroup list = dialog.findViewById(R.id.dial_phone_view);
		// The first child is the first number's row; the last child is cancel, matching the shown
		// text ending in 取消.
		list.getChildAt(0).performClick();
		Intent call = Shadows.shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:075586013388", call.getData().toString());
		list.getChildAt(list.getChildCount() - 1).performClick();
		assertTrue(dialog.isFinishing());

		Activity again = AppHost.start(dial);
		// A down event at (1, 1) of the window counts as a touch outside the list, and the dialog
		// must finish on it.
		again.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(again.isFinishing());
	}

	/**
	 * J36: a page's links to an app page with no query (mostl://msg) open that page, and a tel:
	 * link leaves the browser standing.
	 */
	@Test
	public void j36_appLinksInPageOpen() throws Exception {
		backend = AppHost.startBackend();
		web = new Web();
		web.pages.put("http://m.qq.com/event.html", "<title>活动</title>");
		AppHost.signInToChat(backend, "openid-j36c", "13800000236");
		Activity browser = Web.openLink("mostl://webview?url=" + Uri.encode("http://m.qq.com/event.html"), "活动");

		Web.tapLink(browser, "mostl://msg");
		Intent chat = Shadows.shadowOf(browser).getNextStartedActivity();
		assertEquals(MainChatActivity.class.getName(), chat.getComponent().getClassName());
		// A tel: link must leave the browser open; only that is checked here.
		Web.tapLink(browser, "tel:075586013388");
		assertFalse(browser.isFinishing());
	}

	/**
	 * Works like RestaurantChat.nextIntent but polls with AppHost.waitFor. Reading
	 * getNextStartedActivity takes the intent off the shadow's queue, so the array keeps the one
	 * read inside the lambda.
	 */
	private static Intent nextIntent(Activity from) {
		Intent[] next = new Intent[1];
		AppHost.waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Sends a full key press, down then up, as the platform delivers it; an activity's default
	 * back handling acts on the up event.
	 */
	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
