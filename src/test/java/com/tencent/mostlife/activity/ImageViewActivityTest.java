/*
 * Checks that tapping a chat picture opens ImageViewActivity with the large image's address when
 * the message has one, and the small one otherwise. upload posts two generated JPEGs to the
 * backend over HTTP. The backend then sends two picture messages to the signed-in user, and the
 * test waits for both rows before tapping them.
 */
package com.tencent.mostlife.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.chat.ChatScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

	/**
	 * J18: a tap on a picture in the chat shows it full screen, the large version when there is
	 * one; the close button goes back.
	 */
	@Test
	public void j18_pictureOpensFullScreen() throws Exception {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j18", "13800000018");
		User user = ChatScreen.user(backend);
		// The sizes 200×150 and 800×600 are told apart by width; an 800-wide bitmap in the viewer
		// shows that the large picture was loaded.
		String small = upload(backend, 200, 150);
		String big = upload(backend, 800, 600);
		backend.reply(user, 1, "{\"imageUrl\":\"" + small + "\",\"bigImageUrl\":\"" + big + "\",\"imageWidth\":200,\"imageHeight\":150}");
		backend.reply(user, 1, "{\"imageUrl\":\"" + small + "\",\"imageWidth\":200,\"imageHeight\":150}");
		AppHost.waitFor(() -> ChatScreen.rowsWith(chat, R.id.msg_pic).size() == 2);
		// The message that carries the big address sits at index 1 and the small-only message at
		// index 0, as the taps below expect.
		List<View> pictures = ChatScreen.rowsWith(chat, R.id.msg_pic);

		pictures.get(1).findViewById(R.id.msg_pic).performClick();
		Activity viewer = AppHost.waitForNext(chat);
		assertEquals(ImageViewActivity.class, viewer.getClass());
		// Only the big address is passed, not the small one as well.
		assertArrayEquals(new String[] {big}, viewer.getIntent().getStringArrayExtra("_piclist"));
		assertEquals(View.GONE, viewer.findViewById(R.id.pic_text).getVisibility());
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_viewpager);
		// The pager loads its page asynchronously, so the test waits until its single page holds a
		// decoded bitmap 800 wide.
		AppHost.waitFor(() -> pager.getChildCount() == 1 && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 800);
		viewer.findViewById(R.id.close_btn).performClick();
		assertTrue(viewer.isFinishing());

		pictures.get(0).findViewById(R.id.msg_pic).performClick();
		assertArrayEquals(new String[] {small}, AppHost.waitForNext(chat).getIntent().getStringArrayExtra("_piclist"));
		backend.stop();
	}

	/** Puts a JPEG on the backend's picture store, as a picture the assistant sends; returns its address. */
	private static String upload(Backend backend, int width, int height) throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		// Posts the raw JPEG bytes to /AppUploadPic on the backend's local port.
		HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/AppUploadPic").openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			out.write(jpeg.toByteArray());
		}
		String answer = new String(post.getInputStream().readAllBytes(), "UTF-8");
		// A regex takes the value of the reply's "url" field and turns "\/" into "/". If the reply
		// has no url field, the text comes back unchanged.
		return answer.replaceAll(".*\"url\":\"([^\"]*)\".*", "$1").replace("\\/", "/");
	}
}
