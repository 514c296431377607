/*
 * A vertical, horizontally centred popup panel holding a share button. The caller wires in the
 * PopupWindow and SnapshotProvider through setPopupAndListener. A share tap posts event 1025
 * carrying the provider to EventCenter and then dismisses the popup.
 */
package com.tencent.mostlife.component.share;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.component.SnapshotProvider;

public class ShareDeleteView extends LinearLayout implements View.OnClickListener
{
    private TextView shareButton;

    private PopupWindow popup;
    private SnapshotProvider snapshotProvider;


    public ShareDeleteView(Context context)
    {
        super(context);

        // Inflates with this view as the parent, so the layout's children become direct children
        // of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.share_delete_layout, this);

        shareButton = (TextView) findViewById(R.id.view_share_btn);

        shareButton.setOnClickListener(this);

        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setPopupAndListener(PopupWindow popup, SnapshotProvider snapshotProvider)
    {
        this.snapshotProvider = snapshotProvider;
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.view_share_btn)
        {
            // Posts whatever provider was set, which is null if setPopupAndListener was never
            // called. The popup is dismissed only after the post.
            EventCenter.getInstance().post(1025, snapshotProvider);

            if (popup != null)
            {
                popup.dismiss();
            }
        }
    }

}
