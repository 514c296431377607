/*
 * Shows the update prompt built from the remote config's update info. checkUpdateType picks 0 (no
 * prompt), 1 (optional, with a dismiss button) or 2 (forced, with no dismiss button), and the
 * dialog cannot be cancelled in either shown case. The confirm button installs an APK that is
 * already downloaded. It does nothing while a download is pending or running, and otherwise starts
 * a download through UpdateDownloader, which records it in UpdateStore.
 */
package com.tencent.mostlife.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mostlife.commonbase.util.AppEnv;
import com.tencent.mostlife.service.AppConfig;
import com.tencent.mostlife.service.AppConfig.ConfigBundle;

public class UpdateDialog {

    public static void showUpdateDialog(Context context) {
        final ConfigBundle bundle = AppConfig.getInstance().getConfig();
        if (bundle == null || bundle.updateInfo == null) {
            return;
        }
        final int newVersionCode = bundle.updateInfo.newVersionCode;
        int updateType = checkUpdateType(bundle.updateInfo);
        if(updateType==0){
            return;
        }
        AlertDialog.Builder dlg = new AlertDialog.Builder(context)
                .setTitle("版本更新").setMessage(bundle.updateInfo.features)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int oldVersionCode = AppEnv.getVersionCode();
                        // The stored record must match both the installed and the offered version,
                        // so a record left from another upgrade path is ignored and a fresh
                        // download starts.
                        UpdateInfo info = UpdateStore.getInstance()
                                .findByVersion(oldVersionCode, newVersionCode);
                        if (info != null) {
                            if (info.isDownloaded()) {
                                info.installApk();
                                return;
                            }

                            int status = UpdateDownloader
                                    .queryDownloadStatus(info.downloadId);
                            // Any other status falls through to a new download, including the
                            // STATUS_FAILED that queryDownloadStatus returns for an unknown id.
                            if (status == DownloadManager.STATUS_RUNNING
                                    || status == DownloadManager.STATUS_PENDING) {
                                return;
                            }
                        }

                        try {
                            UpdateDownloader.startDownload(
                                    bundle.updateInfo.downloadUrl,
                                    oldVersionCode, newVersionCode,
                                    bundle.updateInfo.fileSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).setCancelable(false);
        if (updateType == 1) {
            dlg.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // checkUpdateType compares the value saved here, read back through
                    // AppConfig.getDataVersion, with newVersionCode to suppress a repeat optional
                    // prompt.
                    AppConfig.getInstance().saveDataVersion();
                }
            });
        }
        dlg.create().show();
    }

    /**
     * Returns 0 unless the offered version is newer than the installed one, and the forced range
     * is checked before the recommended one. For example, with installed 10,
     * forceUpdateMaxVersionCode 12, recommendUpdateMaxVersionCode 15 and new 20, the result is 2.
     * With installed 13 it is 1, or 0 if getDataVersion equals 20. With installed 16 it is 0.
     */
    public static int checkUpdateType(ConfigBundle.UpdateInfo updateInfo){
        int updateType = 0;
        if(updateInfo!=null && updateInfo.newVersionCode>AppEnv.getVersionCode()){
            final int newVersionCode = updateInfo.newVersionCode;
            int oktoNotifyDataVersionCode = AppConfig.getInstance().getDataVersion();
            int oldVersionCode = AppEnv.getVersionCode();
            if(oldVersionCode<=updateInfo.forceUpdateMaxVersionCode){
                updateType = 2;
            }
            else if(oldVersionCode<=updateInfo.recommendUpdateMaxVersionCode){
                updateType = 1;
            }
            if(updateType == 1 && newVersionCode==oktoNotifyDataVersionCode){
                updateType = 0;
            }
        }
        return updateType;
    }
}
