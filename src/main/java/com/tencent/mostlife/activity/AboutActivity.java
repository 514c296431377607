/*
 * Shows the installed version name and offers two actions: opening the service terms page through
 * UriRouter, and a manual update check. A click on the check-update row registers this screen with
 * the shared EventCenter for event codes 1030 and 1029, resets the config data version and asks
 * AppConfig to refresh. The reply arrives later in onMessage, which shows an "already newest"
 * toast when no update applies. onDestroy drops both registrations.
 */
package com.tencent.mostlife.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.event.listener.MessageListener;
import com.tencent.mostlife.commonbase.util.AppEnv;
import com.tencent.mostlife.service.AppConfig;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.update.UpdateDialog;

public class AboutActivity extends BaseActivity implements MessageListener {

    private TextView versionText;
    private View checkUpdateLayout;
    private TextView updateTipsView;

    private TextView serviceTermView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setDefaultStatusBar();
        versionText = (TextView) findViewById(R.id.version_text);
        checkUpdateLayout = findViewById(R.id.check_update_layout);

        updateTipsView = (TextView) findViewById(R.id.update_tips_view);

        serviceTermView = (TextView) findViewById(R.id.service_term);

        serviceTermView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriRouter.dispatchUri(AboutActivity.this, Uri.parse("http://docs.example/terms/index.html?max_age=2592000"), null);
            }
        });
        checkUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration happens on click rather than in onCreate, so this screen only hears
                // these two events after the user has asked for a check.
                EventCenter.getInstance().register(1030, AboutActivity.this);
                EventCenter.getInstance().register(1029, AboutActivity.this);
                AppConfig.getInstance().resetDataVersion();
                AppConfig.getInstance().refreshIfDue();
            }
        });
        versionText.setText(getVersionText());
    }

    /**
     * Shows the version name reported by AppEnv as it is, with no prefix or formatting added.
     */
    private String getVersionText() {
        return AppEnv.getVersionName();
    }

    @Override
    public String getPageId() {
        return "exp_about";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here is what ends the EventCenter's reference to this screen once it
        // closes.
        EventCenter.getInstance().unregister(1030, this);
        EventCenter.getInstance().unregister(1029, this);
    }

    @Override
    public void onMessage(int event, Object obj) {
        switch (event) {
            case 1030:
            case 1029:
                // Both event codes are handled the same way. A null payload and an update type of
                // 0 from UpdateDialog.checkUpdateType both lead to the toast, and any other type
                // shows nothing from this screen.
                if (obj == null || UpdateDialog.checkUpdateType(((AppConfig.ConfigBundle) obj).updateInfo) == 0) {
                    Toast.makeText(this, R.string.newest_version_now, Toast.LENGTH_SHORT).show();
                }
        }
    }
}
