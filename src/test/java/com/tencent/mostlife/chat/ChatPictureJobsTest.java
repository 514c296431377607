/*
 * Tests sending pictures. A fake media store, registered under MediaStore.AUTHORITY, answers every
 * query with the file at Gallery.path and records the path passed to call. The pick and capture
 * results are fed back by hand. A 2000×1500 gallery picture must be sent as an uploaded URL with a
 * width of 1000, and a camera photo written at the recorded path is sent too. A URI outside the
 * media store, or one with no row, gives the "选择的图片没找到" toast and sends nothing.
 */
package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.User;

/** Native graphics, as the start command draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatPictureJobsTest {

	/**
	 * The device's media store: every picture it is asked about is the one at {@link #path} (none
	 * while that is null); a file the camera is to write is registered as {@link #scanned}.
	 */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so the test can set it and the provider instance Robolectric creates can read it.
		 */
		static String path;
		/**
		 * Filled in by call with whatever path the app passed there.
		 */
		static String scanned;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// A single DATA column holding a file path; while path is null the cursor is empty.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			if (path != null) {
				cursor.addRow(new Object[] {path});
			}
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The argument is kept as the file the camera is to write; the answer carries a fixed
			// media URI in EXTRA_STREAM.
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a JPEG, whatever it names.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * J14: a picture from the gallery and a photo from the camera are shrunk, uploaded and sent,
	 * and show as sent picture bubbles; a picked picture the gallery can't find, or has no row for,
	 * is refused.
	 */
	@Test
	public void j14_pictureFromGalleryAndCameraIsSent() throws Exception {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j14", "13800000014");
		User user = ChatScreen.user(backend);
		ShadowActivity screen = Shadows.shadowOf(chat);
		// The source picture is 2000×1500; the sent JSON must say imageWidth 1000, so the app
		// halved it before upload.
		Gallery.path = jpeg(new File(chat.getExternalFilesDir("DCIM"), "beach.jpg"), 2000, 1500);
		// Registers the fake under the media store's authority so the app's content queries reach
		// it.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

		chat.findViewById(R.id.pic_btn).performClick();
		ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Robolectric doesn't launch the picker, so its result is delivered directly, carrying a
		// media-store URI.
		screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		AppHost.waitFor(() -> user.sent.size() == 1 && AppHost.screenText(chat).contains("收到图片"));
		String content = new String(user.sent.get(0).content, StandardCharsets.UTF_8);
		// The JSON escapes slashes as "\/", which is why the expected URL has a backslash before
		// each slash.
		assertTrue(content, content.contains("\"imageUrl\":\"http:\\/\\/upload.example\\/pic\\/1.jpg\"") && content.contains("\"imageWidth\":1000"));

		chat.findViewById(R.id.camera_btn).performClick();
		ShadowActivity.IntentForResult shot = screen.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// No camera runs, so the test writes the photo itself at the path the app passed to call,
		// before returning the result.
		jpeg(new File(Gallery.scanned), 640, 480);
		// The camera result carries no data, so the app has to find the photo by the path it
		// chose.
		screen.receiveResult(shot.intent, Activity.RESULT_OK, null);
		AppHost.waitFor(() -> user.sent.size() == 2);

		chat.findViewById(R.id.pic_btn).performClick();
		// A URI from another authority must be refused with the toast, and nothing more is sent.
		screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.example.cloud/pictures/3")));
		assertEquals("选择的图片没找到", ShadowToast.getTextOfLatestToast());
		assertEquals(2, user.sent.size());

		Gallery.path = null;
		// The toast count is taken first because the previous toast has the same text; only a rise
		// in the count proves a new one appeared.
		int toasts = ShadowToast.shownToastCount();
		chat.findViewById(R.id.pic_btn).performClick();
		screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("选择的图片没找到", ShadowToast.getTextOfLatestToast());
		assertEquals(2, user.sent.size());
		backend.stop();
	}

	/** Saves a JPEG as a camera would. */
	private static String jpeg(File file, int width, int height) throws Exception {
		// Creates any missing parent folders and writes an all-black RGB JPEG of the given size.
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file.getPath();
	}
}
