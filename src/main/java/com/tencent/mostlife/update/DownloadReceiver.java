/*
 * Handles a download-completion broadcast. It looks up the download's row in DownloadManager, and
 * on success marks the matching stored update record finished, reports a stat event and starts the
 * APK install.
 */
package com.tencent.mostlife.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.tencent.mostlife.stat.StatReporter;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
			// If the extra is missing, the id defaults to 0.
			long downloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);

			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);

			Cursor cursor = downloadManager.query(new DownloadManager.Query()
					.setFilterById(downloadId));
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int status = cursor.getInt(cursor
							.getColumnIndex(DownloadManager.COLUMN_STATUS));
					String filePath = cursor.getString(cursor
							.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					if (status == DownloadManager.STATUS_SUCCESSFUL) {
						UpdateInfo info = UpdateStore.getInstance()
								.updateStatus(downloadId, filePath,
										UpdateInfo.STATUS_DOWNLOAD_FINISHED);
						// updateStatus returns null when the stored record belongs to another
						// download id, so broadcasts for unrelated downloads neither report nor
						// install.
						if (info != null) {
							StatReporter
									.report(context,
											"download_update_finish",
											String.valueOf(info.newVersionCode));
						}
						if (info != null) {
							info.installApk();
						}
					}
				}
				cursor.close();
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
