/*
 * Common base for the app's screens. Start and stop are forwarded to MyApplication's
 * started-activity bookkeeping, and each resume records the activity in ActivityTracker. Listeners
 * for events 1021, 1029 and 1030 are registered only between onResume and onPause. The caller's
 * page id and referrer are read from the launching intent, and this screen's page id plus the
 * inherited referrer are stamped onto intents started through startActivity, so the next screen
 * knows where it came from. It also starts stats reporting and offers helpers that make the status
 * bar transparent or tinted.
 */
package com.tencent.mostlife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.event.listener.MessageListener;
import com.tencent.mostlife.commonbase.util.IntentUtils;
import com.tencent.mostlife.component.StatusBarHelper;
import com.tencent.mostlife.stat.StatReporter;
import com.tencent.mostlife.update.UpdateDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stays "NA" when the launching intent carries no "__FROM_PAGE_ID" extra.
     */
    private String fromPageId = "NA";
    private String referrer = null;//来源地址标示

    /**
     * Created on the first setStatusBar call; resetStatusBar only touches it if it already exists.
     */
    StatusBarHelper statusBarHelper = null;

    @Override
    protected void onStart() {
        // Paired with removeStartedActivity in onStop, so MyApplication counts only activities
        // between start and stop.
        super.onStart();
        ((MyApplication) getApplication()).addStartedActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw under the status bar from creation on API 21+; subclasses opt out by
        // overriding isTranslucentStatusBar.
        if (isTranslucentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        Bundle bundle = IntentUtils.getExtras(getIntent());
        if (bundle != null) {
            // Checked with containsKey so the "NA" default survives when the key is absent, while
            // referrer is overwritten with whatever getString returns.
            if (bundle.containsKey("__FROM_PAGE_ID")) {
                fromPageId = bundle.getString("__FROM_PAGE_ID");
            }
            referrer = bundle.getString("__G_F");
        }
        if (isStatEnabled()) {
            initStat();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume makes this the tracked current activity, so the tracker follows whichever
        // screen is in front.
        ActivityTracker.getInstance().setActivity(this);
        // Registered here and removed in onPause, so only the foreground screen reacts to a
        // login-invalid or update event.
        EventCenter.getInstance().register(1021, loginInvalidListener);
        EventCenter.getInstance().register(1029, updateListener);
        EventCenter.getInstance().register(1030, updateListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventCenter.getInstance().unregister(1021, loginInvalidListener);
        EventCenter.getInstance().unregister(1029, updateListener);
        EventCenter.getInstance().unregister(1030, updateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((MyApplication) getApplication()).removeStartedActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            // Existing extras are kept, so a caller can set a different source page or referrer
            // before starting.
            if (!intent.hasExtra("__FROM_PAGE_ID")) {
                intent.putExtra("__FROM_PAGE_ID", getPageId());
            }
            // The referrer is passed along unchanged, so a whole chain of screens shares the first
            // one's referrer.
            if (!intent.hasExtra("__G_F")) {
                intent.putExtra("__G_F", referrer);
            }
        }
        super.startActivity(intent);
    }

    protected boolean isStatEnabled() {
        return true;
    }

    protected void initStat() {
        StatReporter.init(this);
    }

    /**
     * 报数需要返回当前页面的PAGEID
     */
    public String getPageId() {
        return buildDefaultPageId();
    }

    private String buildDefaultPageId() {
        // Drops every "Activity" in the class name: UserProfileActivity gives
        // "exp_def__UserProfile".
        return "exp_def__" + getClass().getSimpleName().replace("Activity", "");
    }

    public String getFromPageId() {
        return fromPageId;
    }

    public String getPageReferrer() {
        return referrer;
    }

    /**
     * 本地化字符串格式化
     *
     * @param stringId 字符串MAP的key
     * @param args     格式化参数
     * @return 格式化后的字符串（本地语言）
     */
    public String formatString(int stringId, Object... args) {
        String s = getResources().getString(stringId);
        // The resource string serves as the format pattern, so its placeholders must match args in
        // number and type.
        return String.format(s, args);
    }


    /**
     * 是否多有页面都显示为透明状态栏
     *
     * @return 是否全屏时都显示为状态栏，默认为true
     */
    protected boolean isTranslucentStatusBar() {
        return true;
    }


    /**
     * 恢复初始状态栏
     */
    protected void resetStatusBar() {
        // Reapplies the transparent-bar flags and switches the helper's tint off, leaving a
        // see-through bar.
        applyStatusBarFlags();
        if (statusBarHelper != null) {
            statusBarHelper.setTintEnabled(false);
        }
    }

    /**
     * 设置默认状态栏
     */
    protected void setDefaultStatusBar() {
        setStatusBar(true, getResources().getColor(R.color.colorPrimaryDark));
    }

    protected void setBlackStatusBar() {
        setStatusBar(true, Color.BLACK);
    }

    protected void setStatusBar(boolean translucent, int color) {
        if (statusBarHelper == null) {
            statusBarHelper = new StatusBarHelper(this);
        }
        statusBarHelper.setTintEnabled(true);
        statusBarHelper.setTintColor(color);
        // With translucent false, only the tint is changed and the window flags stay as they were.
        if (translucent) {
            applyStatusBarFlags();
        }
    }

    protected void applyStatusBarFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent-status flag is cleared and system-bar backgrounds are enabled;
            // setStatusBarColor takes effect only with that flag set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);                         //设置页面全屏显示
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);   //设置有导航栏的时候窗口背景颜色是通过有导航栏界面实现，否则窗口背景颜色 = 状态栏 + 窗口背景

            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    private MessageListener loginInvalidListener = new LoginInvalidListener();

    private class LoginInvalidListener implements MessageListener {
        @Override
        public void onMessage(int what, Object message) {
            if (what == 1021) {
                // The login screen itself ignores the event; any other screen opens LoginActivity,
                // shows a toast and finishes itself.
                if (!(BaseActivity.this instanceof LoginActivity)) {
                    Intent loginIntent = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                    Toast.makeText(BaseActivity.this, R.string.login_invalid, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    private MessageListener updateListener = new UpdateListener();

    private class UpdateListener implements MessageListener {
        @Override
        public void onMessage(int what, Object message) {
            if (what == 1029 || what == 1030) {
                // Both update events open the same dialog on this activity.
                UpdateDialog.showUpdateDialog(BaseActivity.this);
            }
        }
    }

}
