/*
 * Describes a single update download: the version pair, URL, DownloadManager id, status and local
 * file URI. It is serialized to and from JSON for UpdateStore. isDownloaded needs both the
 * finished status and a file on disk. installApk opens the package installer only after checking
 * the file's package name and signatures against the installed app.
 */
package com.tencent.mostlife.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.commonbase.util.JsonUtils;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 下载更新APK任务
 *
 */
public class UpdateInfo {

    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DOWNLOAD_FINISHED = 2;

    public int oldVersionCode;
    public int newVersionCode;

    public String downloadUrl;
    public int status;

    public long downloadId;

    public String savePath;

    public int fileSize;

    /**
     * savePath is a URI string, so only its path part is checked on disk, and any parse or file
     * error counts as absent.
     */
    private boolean isFileExists() {
        if (!TextUtils.isEmpty(savePath)) {
            try {
                String path = Uri.parse(savePath).getPath();
                if (!TextUtils.isEmpty(path)) {
                    File f = new File(path);
                    return f.exists();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Returns null if building the JSON throws.
     */
    public String toJson() {
        String json = null;
        try {
            JSONObject jo = new JSONObject();
            jo.put("oldVersionCode", oldVersionCode);
            jo.put("newVersionCode", newVersionCode);
            jo.put("downloadUrl", downloadUrl);
            jo.put("status", status);
            jo.put("downloadId", downloadId);
            jo.put("savePath", savePath);
            jo.put("fileSize", fileSize);
            json = jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * oldVersionCode, newVersionCode, savePath and fileSize fall back to defaults, but
     * downloadUrl, status and downloadId are read with throwing getters. If any of those is
     * missing, or the JSON is malformed, the whole result is null, which loadInfo passes on as no
     * record.
     */
    public static UpdateInfo fromJson(String json) {
        UpdateInfo info = null;
        try {
            JSONObject jo = new JSONObject(json);

            info = new UpdateInfo();
            info.oldVersionCode = JsonUtils.getInt(jo, "oldVersionCode", 0);
            info.newVersionCode = JsonUtils.getInt(jo, "newVersionCode", 0);
            info.downloadUrl = jo.getString("downloadUrl");
            info.status = jo.getInt("status");
            info.downloadId = jo.getLong("downloadId");
            info.savePath = JsonUtils.getString(jo, "savePath", null);
            info.fileSize = JsonUtils.getInt(jo, "fileSize", 0);
        } catch (Exception e) {
            info = null;
        }
        return info;
    }

    /**
     * A record marked finished whose file has since been deleted reports false, so the dialog
     * downloads it again.
     */
    public boolean isDownloaded() {
        if (status == UpdateInfo.STATUS_DOWNLOAD_FINISHED) {
            return isFileExists();
        }
        return false;
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and its signature array equals the installed app's element by element. Any
     * exception yields false.
     */
    private boolean isSignedLikeApp(String path) {
        try {
            Context context = MyApplication.getInstance();
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path,
                    PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An empty path, or one that fails the signature check, returns without any message to the
     * user.
     */
    public void installApk() {
        if (!TextUtils.isEmpty(savePath)) {
            String path = Uri.parse(savePath).getPath();
            if (TextUtils.isEmpty(path) || !isSignedLikeApp(path)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The activity is started from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse(savePath),
                    "application/vnd.android.package-archive");
            MyApplication.getInstance().startActivity(intent);
        }
    }
}
