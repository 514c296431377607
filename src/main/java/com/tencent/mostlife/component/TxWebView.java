/*
 * A web view on the smtt SDK that drops the searchBoxJavaBridge_ interface when built, ignores
 * file: URLs and syncs login cookies before each load. configure stores the bridge and listeners,
 * appends an app suffix to the user agent, turns on JavaScript, storage and caches, and applies
 * device-dependent zoom settings. It then calls initClients, which installs the bridge clients,
 * consumes long presses and hands downloads to an ACTION_VIEW intent. pause and resume toggle
 * platform notifications and call onPause or onResume by reflection.
 */
package com.tencent.mostlife.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ZoomButtonsController;

import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.activity.BaseActivity;
import com.tencent.mostlife.commonbase.util.AppEnv;
import com.tencent.mostlife.commonbase.util.FileUtils;
import com.tencent.mostlife.commonbase.util.HandlerUtils;
import com.tencent.mostlife.component.webview.BridgeWebChromeClient;
import com.tencent.mostlife.component.webview.BridgeWebViewClient;
import com.tencent.mostlife.component.webview.CookieHelper;
import com.tencent.mostlife.component.webview.JsBridge;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class TxWebView extends WebView {
  static public final int apiLevel = Build.VERSION.SDK_INT;
  static public final String apiLevelSuffix = "/apiLevel/" + apiLevel;
  /**
   * Built from apiLevelSuffix, which already starts with a slash; on API 23 the result is
   * "/ML/android//apiLevel/23/1".
   */
  final public String userAgentSuffix = "/ML/android/" + apiLevelSuffix + "/1";
  public WebSettings webSettings = null;
  public Context context;
  public JsBridge bridge;
  public WebViewEventListener pageListener;
  public PageLifecycleListener lifecycleListener;
  public WebChromeClient chromeClient;
  /**
   * Exact Build.MODEL values for which isCompatibleDevice returns false; the list is public and
   * can be changed at runtime.
   */
  public static ArrayList<String> blockedModels = new ArrayList<String>();

  static {
    blockedModels.add("MT870");
    blockedModels.add("XT910");
    blockedModels.add("XT928");
    blockedModels.add("MT917");
    blockedModels.add("Lenovo A60");
  }

  static public ArrayList<String> zoomModels = new ArrayList<String>();

  static {
    zoomModels.add("GT-N7100");
    zoomModels.add("GT-N7102");
    zoomModels.add("GT-N7105");
    zoomModels.add("GT-N7108");
    zoomModels.add("GT-N7108D");
    zoomModels.add("GT-N7109");
  }

  public TxWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // Runs at construction, before any page can load.
    removeSearchBoxBridge();
  }

  public TxWebView(Context context) {
    this(context, null);
  }

  public void removeSearchBoxBridge() {
    // remove the searchBoxJavaBridge_ interface via reflection
    try {
      // getMethod searches public methods, including inherited ones; any failure during lookup or
      // call is swallowed and the interface stays as it was.
      Method removeJavascriptInterface = getClass()
          .getMethod("removeJavascriptInterface", String.class);
      if (removeJavascriptInterface != null) {
        removeJavascriptInterface.invoke(this, "searchBoxJavaBridge_");
      }
    } catch (Exception e) {
    }
  }

  /**
   * file: URLs are ignored; all other URLs get cookies synced and are loaded on the main thread
   */
  @Override
  public void loadUrl(final String url) {
    // Only a URL that starts with file: after trimming and lowercasing is dropped; e.g. "
    // FILE:abc" is ignored, while an empty or null url is still posted.
    if (TextUtils.isEmpty(url) || !url.trim().toLowerCase().startsWith("file:")) {
      // Posting to the main handler makes every load asynchronous, even when called from the main
      // thread, and cookies are synced just before the real load.
      HandlerUtils.getMainHandler().post(new Runnable() {
        @Override
        public final void run() {
          CookieHelper.syncCookies(context, url, AccountManager.getInstance().getLoginInfo());
          TxWebView.super.loadUrl(url);
        }
      });
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  public void configure(JsBridge bridge, WebViewEventListener pageListener, PageLifecycleListener lifecycleListener, WebViewOptions webViewSettings) {
    this.bridge = bridge;
    this.pageListener = pageListener;
    this.lifecycleListener = lifecycleListener;
    requestFocus();
    setFocusable(true);
    setFocusableInTouchMode(true);
    setScrollbarFadingEnabled(true);
    setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

    webSettings = getSettings();
    //更改当前useragent
    String userAgent = "";
    try {
      // The default user agent comes from a throwaway platform WebView; if that fails, the agent
      // is just the suffix.
      userAgent = new android.webkit.WebView(context).getSettings().getUserAgentString();
    } catch (Exception e) {
    }
    webSettings.setUserAgentString(userAgent + userAgentSuffix);
    // With null options, zoom controls and cache mode keep the settings' defaults.
    if (webViewSettings != null)
      webSettings.setBuiltInZoomControls(webViewSettings.builtInZoomControls);
    // support javascript
    webSettings.setJavaScriptEnabled(true);
    if (webViewSettings != null)
      webSettings.setCacheMode(webViewSettings.cacheMode);
    webSettings.setSavePassword(false);
    // Plugins are turned on only for API levels 8 through 17.
    if (Build.VERSION.SDK_INT >= 8 && Build.VERSION.SDK_INT < 18) {
      webSettings.setPluginState(WebSettings.PluginState.ON);
    }

    webSettings.setAppCacheEnabled(true);
    // App cache, database and geolocation data all go to the same temp directory.
    webSettings.setAppCachePath(FileUtils.getTempDir());
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setDatabasePath(FileUtils.getTempDir());
    webSettings.setGeolocationEnabled(true);
    webSettings.setGeolocationDatabasePath(FileUtils.getTempDir());
    boolean isCompatible = isCompatibleDevice();
    if (isCompatible) {
      if (apiLevel >= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
        try {
          Method setLoadWithOverviewMode = webSettings.getClass().getMethod("setLoadWithOverviewMode", new Class[]{boolean.class});
          setLoadWithOverviewMode.invoke(webSettings, true);
        } catch (Exception e) {
        }
      }
      // Zoom controls are only hidden when AppEnv.debug is set.
      if (AppEnv.debug) {
        // Below Honeycomb the hidden zoom controller field is replaced through reflection, and
        // newer levels call setDisplayZoomControls(false); failures in either path are ignored.
        if (apiLevel < android.os.Build.VERSION_CODES.HONEYCOMB) {
          try {
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(this);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            field.set(this, zoomButtonsController);
          } catch (Exception e) {
          }
        } else {
          try {
            Method setDisplayZoomControls = webSettings.getClass().getMethod("setDisplayZoomControls", new Class[]{boolean.class});
            setDisplayZoomControls.invoke(webSettings, false);
          } catch (Exception e) {
          }
        }
      }
    }

    // Runs last so the clients are built with the bridge and listeners stored above.
    initClients();
  }

  public void pause() {
    try {
      Method disablePlatformNotifications = WebView.class.getMethod("disablePlatformNotifications");
      // disablePlatformNotifications is static, hence the null receiver; any failure is logged and
      // onPause is still invoked.
      if (disablePlatformNotifications != null)
        disablePlatformNotifications.invoke(null);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }
    invokeWebViewMethod("onPause");
  }

  public void resume() {
    try {
      Method enablePlatformNotifications = WebView.class.getMethod("enablePlatformNotifications");
      if (enablePlatformNotifications != null)
        enablePlatformNotifications.invoke(null);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }
    invokeWebViewMethod("onResume");
  }

  /**
   * Looks up a public no-argument method on WebView or its supertypes and calls it on this view; a
   * missing method is silently skipped.
   */
  public void invokeWebViewMethod(String methodName) {
    try {
      Method method = WebView.class.getMethod(methodName);
      method.invoke(this);
    } catch (NoSuchMethodException e) {
    } catch (IllegalAccessException e) {
    } catch (InvocationTargetException e) {
    }
  }

  public void initClients() {
    setWebChromeClient(chromeClient = new BridgeWebChromeClient(context, bridge, pageListener));
    setWebViewClient(new BridgeWebViewClient(context, bridge, lifecycleListener));
    setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // Returning true consumes every long press, so the default long-press handling never runs.
        return true;
      }
    });

    setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent,
                                  String contentDisposition, String mimetype,
                                  long contentLength) {
        try {
          // The download url is handed to whichever app handles ACTION_VIEW; failures such as
          // having no matching app are swallowed.
          Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          if (context instanceof BaseActivity) {
            i.putExtra("__FROM_PAGE_ID", ((BaseActivity) context).getPageId());
          }
          // A non-Activity context must add FLAG_ACTIVITY_NEW_TASK to start an activity.
          if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          context.startActivity(i);
        } catch (Exception ee) {
        }
      }
    });
  }

  public boolean isCompatibleDevice() {
    final String model = Build.MODEL;
    // Any model whose name contains "vivo" is rejected in addition to the exact entries in
    // blockedModels; the match is case-sensitive.
    if (model.contains("vivo")) {
      return false;
    }
    if (blockedModels.contains(model)) {
      return false;
    }
    return true;
  }

  public static interface WebViewEventListener {
    void onProgressChanged(WebView view, int newProgress);

    void onTitleReceived(WebView view, String title);
  }

  public static interface PageLifecycleListener {

    void onPageStarted();

    void onPageFinished();

    void onReceivedError();
  }

  public static class WebViewOptions {
    public int zoomMode = 1;
    /**
     * -1 matches WebSettings.LOAD_DEFAULT and is passed straight to setCacheMode.
     */
    public int cacheMode = -1;
    public boolean builtInZoomControls = false;
  }
}
