package com.tencent.mostlife.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mostlife.R;
import com.tencent.mostlife.service.ShareManager;
import com.tencent.tauth.IUiListener;

/**
 * The share sheet for a card snapshot: WeChat or QQ. The picture path is set, and the file
 * written, a moment after the sheet shows; a tap before that does nothing. QQ reports to the
 * hosting activity, which must be an IUiListener; WeChat reports through event 1026.
 */
public class SharePanelView extends FrameLayout implements View.OnClickListener {
    private Dialog hostDialog;
    private String shareImagePath;

    public SharePanelView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.share_panel_view, this);
        findViewById(R.id.share_wechat_btn).setOnClickListener(this);
        findViewById(R.id.share_qq_btn).setOnClickListener(this);
    }

    public void setHostDialog(Dialog dialog) {
        this.hostDialog = dialog;
    }

    public void setShareImagePath(String path) {
        this.shareImagePath = path;
    }

    @Override
    public void onClick(View v) {
        if (shareImagePath == null) {
            return;
        }
        if (v.getId() == R.id.share_wechat_btn) {
            ShareManager.shareImageToWechat(getContext(), shareImagePath);
        } else {
            ShareManager.shareImageToQQ((Activity) getContext(), shareImagePath, (IUiListener) getContext());
        }
        if (hostDialog != null) {
            hostDialog.dismiss();
        }
    }
}
