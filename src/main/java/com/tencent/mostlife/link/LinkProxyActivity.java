/*
 * Forwards a launching intent to routing: onCreate passes the intent's data URI and its extras to
 * UriRouter.dispatchUri. The activity then finishes right away, whether routing ran, the URI was
 * absent or an exception was thrown.
 */
package com.tencent.mostlife.link;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mostlife.commonbase.util.IntentUtils;

public class LinkProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            final Uri uri = getIntent().getData();
            getIntent().getStringExtra("_from_action");
            if (uri != null) {
                openLink(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    public void openLink(Uri uri) {
        UriRouter.dispatchUri(this, uri, IntentUtils.getExtras(getIntent()));
    }
}
