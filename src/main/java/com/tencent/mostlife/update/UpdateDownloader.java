/*
 * Enqueues a Wi-Fi-only DownloadManager request for an update APK and records it in UpdateStore as
 * downloading. It also reports a download's current status by id. The file name carries both
 * version codes, so each upgrade path gets its own file.
 */
package com.tencent.mostlife.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.tencent.mostlife.MyApplication;

public class UpdateDownloader {

	public static UpdateInfo startDownload(String downloadUrl,
			int oldVersionCode, int newVersionCode, int fileSize) {
		Context context = MyApplication.getInstance();
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);

		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(downloadUrl));
		// For example, old 10 and new 12 give mostlife_10_12.apk.
		String fileName = "mostlife_" + oldVersionCode + "_" + newVersionCode
				+ ".apk";
		// Android 10 and later accept only a standard public directory here, so the folder sits in
		// Downloads.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "mostlupdate/" + fileName);
		request.setTitle("章鱼助手新版本下载");
		// Only Wi-Fi is allowed, so the download does not proceed over mobile data.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		long downloadId = downloadManager.enqueue(request);

		UpdateInfo info = new UpdateInfo();
		info.oldVersionCode = oldVersionCode;
		info.newVersionCode = newVersionCode;
		info.fileSize = fileSize;
		info.status = UpdateInfo.STATUS_DOWNLOADING;
		info.downloadId = downloadId;
		info.downloadUrl = downloadUrl;
		// savePath is built as a file: URI to the same location the request targets.
		// DownloadReceiver replaces it with the manager's local URI only when that URI starts with
		// file:.
		info.savePath = "file://"
				+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
						.getAbsolutePath() + "/mostlupdate/" + fileName;

		// The store keeps a single entry, so this replaces any earlier record.
		UpdateStore.getInstance().saveInfo(info);
		return info;
	}

	public static int queryDownloadStatus(long downloadId) {
		Context context = MyApplication.getInstance();
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);

		Cursor cursor = downloadManager.query(new DownloadManager.Query()
				.setFilterById(downloadId));
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int status = cursor.getInt(cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
				cursor.close();
				return status;
			}
			cursor.close();
		}
		// An unknown id or a null cursor is reported as STATUS_FAILED, which UpdateDialog treats
		// as a reason to download again.
		return DownloadManager.STATUS_FAILED;
	}
}
