/*
 * Uploads one image file as the raw body of an HTTP POST to a fixed URL and reports start,
 * progress, success or error through an UploadListener. upload runs on the caller's thread and
 * blocks until the server answers. The request carries the logged-in account as a cookie built by
 * getCookie. The reply must be JSON with code 0 and a non-empty url for onSuccess.
 */
package com.tencent.mostlife.service;

import android.text.TextUtils;

import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.account.LoginInfo;
import com.tencent.mostlife.commonbase.util.JsonUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class PhotoUploader
{

    /**
     * id is the caller's own tag, passed back unchanged to every callback, so several uploads can
     * share one listener.
     */
    public static interface UploadListener
    {
        public void onStart(int id, int size);
        public void onProgress(int id, int cur, int total);

        public void onError(int id, Exception ex, String msg);
        public void onSuccess(int id, String url);
    }

    private String url;
    public PhotoUploader(String uploadUrl)
    {
        url = uploadUrl;
    }

    public void upload(String filePath, int id, UploadListener listener)
    {
        HttpURLConnection con;
        DataOutputStream dos = null;
        FileInputStream fis = null;
        InputStream is = null;
        try {
            URL url = new URL(this.url);
            con = (HttpURLConnection) url.openConnection();

            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Cookie", getCookie());

            con.setRequestProperty("Charset", "UTF-8");
            // The body is the raw file bytes sent as image/jpeg, not a multipart form.
            con.setRequestProperty("Content-Type", "image/jpeg");

            dos = new DataOutputStream(con.getOutputStream());
            File file = new File(filePath);
            fis = new FileInputStream(file);
            // The size given to onStart and used as the progress total comes from available(), not
            // from File.length().
            int fileSize = fis.available();
            if (listener != null) {
                listener.onStart(id, fileSize);
            }

            byte[] buffer = new byte[1024];
            int length;
            int current = 0;
            long lastUpdateTime = 0;

            while ((length = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, length);
                current += length;

                // Progress fires at most once per 30 ms. lastUpdateTime starts at 0, so the first
                // chunk always reports. The final chunk may be skipped, so the last onProgress can
                // show current below fileSize.
                if (listener != null && lastUpdateTime + 30 < System.currentTimeMillis()) {
                    listener.onProgress(id, current, fileSize);
                    lastUpdateTime = System.currentTimeMillis();
                }
            }

            dos.flush();
            is = con.getInputStream();
            // The reply is read one char at a time as UTF-8 until the stream ends.
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            int ch;
            StringBuilder reply = new StringBuilder();
            while ((ch = reader.read()) != -1) {
                reply.append((char) ch);
            }

            String result = reply.toString();
            // Stops here only when a listener is set. With no listener, an empty reply goes on to
            // the JSON parse, which throws and is caught below.
            if (TextUtils.isEmpty(result) && listener != null) {
                listener.onError(id, null, "服务器返回为空");
                return;
            }

            JSONObject obj = new JSONObject(result);
            // A missing code reads as -1 and a missing url as null, and either one leads to
            // onError.
            int code = JsonUtils.getInt(obj, "code", -1);
            String urlResult = JsonUtils.getString(obj, "url", null);
            if (listener != null) {
                if (code == 0 && !TextUtils.isEmpty(urlResult)) {
                    listener.onSuccess(id, urlResult);
                }
                else {
                    listener.onError(id, null, "发送图片失败，服务器返回码:" + code);
                }
            }
        }
        catch (Exception ex) {
            // Any failure ends here with the exception passed on, including an HTTP error status
            // that makes getInputStream throw.
            if (listener != null) {
                listener.onError(id, ex, "发送图片异常");
            }
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (dos != null) {
                try {
                    dos.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds login_type=...;openid=...;access_token=...;refresh_token=...;pf=... from the current
     * login, or an empty string when no one is logged in. loginType is cast to int so it is
     * appended as a number.
     */
    private String getCookie()
    {
        StringBuilder b = new StringBuilder();
        LoginInfo loginInfo = AccountManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            b.append("login_type=");
            b.append((int) loginInfo.loginType);
            b.append(";");
            b.append("openid=");
            b.append(loginInfo.openId);
            b.append(";");
            b.append("access_token=");
            b.append(loginInfo.accessToken);
            b.append(";");
            b.append("refresh_token=");
            b.append(loginInfo.refreshToken);
            b.append(";");
            b.append("pf=");
            b.append(loginInfo.pf);
            return b.toString();
        }
        else {
            return "";
        }
    }
}
