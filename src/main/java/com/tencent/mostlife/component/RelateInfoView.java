package com.tencent.mostlife.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;

/**
 * One "related info" row of a result card: an icon, hidden when there is no icon URL, followed by
 * the rich text.
 */
public class RelateInfoView extends LinearLayout {
    private TXImageView iconView;
    private TextView infoText;

    public RelateInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.relate_info_view, this);
        iconView = (TXImageView) findViewById(R.id.relate_icon);
        infoText = (TextView) findViewById(R.id.relate_text);
        setOrientation(HORIZONTAL);
    }

    public void setInfo(String iconUrl, CharSequence richInfo) {
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageUrl(iconUrl, 0);
        }
        infoText.setText(richInfo);
    }
}
