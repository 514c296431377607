/*
 * Hosts a TxWebView for the "url" extra, together with a navigation bar, a progress bar and an
 * empty or error view. The __BPI__ value becomes the page id, and __HNB__ selects a display mode:
 * "1" uses a black status bar and hides the navigation bar, and "2" resets the status bar and
 * switches the navigation bar's back-button mode. Web events come back through the listener
 * methods: progress moves the bar, the page title fills the navigation bar unless a "title" extra
 * was given, load errors show a retry view, and page finish hides the loading views. The lifecycle
 * methods pause, resume and destroy the web view, and the back key steps through web history
 * first.
 */
package com.tencent.mostlife.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.HandlerUtils;
import com.tencent.mostlife.component.EmptyView;
import com.tencent.mostlife.component.NaviBarView;
import com.tencent.mostlife.component.TxWebView;
import com.tencent.mostlife.component.webview.JsBridge;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

public class BrowserActivity extends BaseActivity implements TxWebView.WebViewEventListener, TxWebView.PageLifecycleListener {

    protected TxWebView webView;
    private JsBridge webClient;
    protected ProgressBar progressBar;
    protected EmptyView emptyView;
    protected NaviBarView naviBar;
    private String url;
    private String title;
    /**
     * While true, onPageFinished leaves the error view on screen.
     */
    private boolean loadFailed = false; // 是否加载失败
    private String hnbParam;// __HNB__ 显示模式参数
    /**
     * Answered in onActivityResult for request code 2 with a single Uri, then cleared.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Answered in onActivityResult for request code 1 with a Uri array, then cleared.
     */
    private ValueCallback<Uri[]> uploadCallbacks;
    private String cameraImageUri;
    private String bpiParam;

    /**
     * Subclasses may supply another layout, but initViews looks up the same view ids, so that
     * layout must contain them.
     */
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        bpiParam = intent.getStringExtra("__BPI__");
        url = intent.getStringExtra("url");
        // read the bpi parameter before calling super.onCreate
        if(TextUtils.isEmpty(bpiParam) && url != null && url.contains("__BPI__")) {
            Uri urlUri = Uri.parse(url);
            bpiParam = urlUri.getQueryParameter("__BPI__");
        }
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        initViews();
        title = intent.getStringExtra("title");
        hnbParam = intent.getStringExtra("__HNB__");

        ///根据__HNB__的值设置不同的显示模式
        if(!TextUtils.isEmpty(hnbParam)){
            setupHnbMode();
        }
        else{
            setDefaultStatusBar();
        }
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            // The bridge and the web view are set up only when a URL is present. With no URL,
            // webClient stays null and nothing is loaded.
            webClient = new JsBridge(this, webView);
            TxWebView.WebViewOptions options = new TxWebView.WebViewOptions();
            webView.configure(webClient, this, this, options);
            webView.loadUrl(url);
        }

        if(!TextUtils.isEmpty(title)) {
            naviBar.setTitle(title);
        }
    }

    protected void initViews(){
        emptyView = (EmptyView)findViewById(R.id.empty_view);
        naviBar = (NaviBarView)findViewById(R.id.navi_bar);
        webView = (TxWebView) findViewById(R.id.webview);
        progressBar = (ProgressBar)findViewById(R.id.load_progress);
    }
    /**
     * Values other than "1" and "2" change nothing here, yet onCreate still skips
     * setDefaultStatusBar for any non-empty value.
     */
    public void setupHnbMode(){
        if(!TextUtils.isEmpty(hnbParam)){
            if(hnbParam.equals("1")){
                setBlackStatusBar();
                ///隐藏naviBar
                naviBar.setVisibility(View.GONE);
            }
            if(hnbParam.equals("2")){
                resetStatusBar();
                naviBar.setOnBackBtn(true);
            }
        }
    }

    /**
     * Reverses setupHnbMode for the same value: it restores the default status bar, then shows the
     * navigation bar again or clears its back-button mode.
     */
    public void restoreNormalMode(){
        if(!TextUtils.isEmpty(hnbParam)){
            ///恢复状态栏
            setDefaultStatusBar();
            if(hnbParam.equals("1")){
                ///显示naviBar
                naviBar.setVisibility(View.VISIBLE);
            }
            if(hnbParam.equals("2")){
                naviBar.setOnBackBtn(false);
            }
        }
    }
    @Override
    public String getPageId() {
        // A non-empty __BPI__ overrides the base class page id.
        if(!TextUtils.isEmpty(bpiParam)){
            return bpiParam;
        }
        return super.getPageId();
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent and cleared before destroy is called, and all
        // of this happens before the base class teardown.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.clearCache(false);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pause();
            webView.pauseTimers();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean noHandledByWebView = true;
        // The back key moves back in web history while there is history. Only once none is left
        // does the default key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            noHandledByWebView = false;
            webView.goBack();
        }
        return noHandledByWebView ? super.onKeyDown(keyCode, event) : true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (uploadCallback != null) {
                // A cancelled chooser or one with no data still answers the page, with null. The
                // callback is then cleared so it is answered only once.
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else if (requestCode == 1) {
            if (uploadCallbacks != null) {
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    // An OK result with no data falls back to cameraImageUri when one is set;
                    // otherwise the results stay null.
                    if (data == null) {
                        if (cameraImageUri != null) {
                            results = new Uri[]{Uri.parse(cameraImageUri)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                uploadCallbacks.onReceiveValue(results);
                uploadCallbacks = null;
            }
        }
    }

    public void setUploadCallback(ValueCallback<Uri> callback) {
        uploadCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onTitleReceived(WebView webView, String title) {
        // The page's own title is used only when no "title" extra was given.
        if(TextUtils.isEmpty(this.title)) {
            naviBar.setTitle(title);
        }
    }

    @Override
    public void onPageStarted() {
    }

    public void showLoadError(String err) {
        loadFailed = true;
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        String defErrMsg = getResources().getString(R.string.url_load_fail_retry);
        // The error text falls back to the default retry message. The retry click clears
        // loadFailed, resets the progress bar to 0 and reloads the page.
        emptyView.showError(TextUtils.isEmpty(err) ? defErrMsg : err, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.showLoading();
                emptyView.setVisibility(View.GONE);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                loadFailed = false;
                webView.reload();
            }
        });
    }

    @Override
    public void onReceivedError() {
        showLoadError(null);
    }

    @Override
    public void onPageFinished() {
        // 如果加载失败，则一直显示该界面(直到用户触发reload()为止)。
        if(!loadFailed) {
            // Hiding is delayed by 100 ms on the main handler. After a failure, the views stay as
            // showLoadError left them.
            HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }, 100);
        }
    }
}
