package com.tencent.mostlife.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.event.listener.MessageListener;
import com.tencent.mostlife.dao.User;
import com.tencent.mostlife.service.UserCache;

/**
 * The agent card: face, name, grade and description of a service agent, read from UserCache. An
 * agent not cached yet is fetched, and the card fills in when event 1022 brings it, while the card
 * is on screen. The close button dismisses the host dialog.
 */
public class CustomerServiceView extends FrameLayout implements View.OnClickListener, MessageListener {
    private ServerFaceImageView faceImage;
    private TextView nameText;
    private TextView gradeText;
    private TextView descText;
    private Dialog hostDialog;
    private String userId;

    public CustomerServiceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.customer_service_view, this);
        faceImage = (ServerFaceImageView) findViewById(R.id.service_face);
        nameText = (TextView) findViewById(R.id.service_name);
        gradeText = (TextView) findViewById(R.id.service_grade);
        descText = (TextView) findViewById(R.id.service_desc);
        findViewById(R.id.service_close_btn).setOnClickListener(this);
        // The face is the card itself here, so tapping it opens nothing.
        faceImage.setCanClickToShow(false);
    }

    public void setHostDialog(Dialog dialog) {
        this.hostDialog = dialog;
    }

    public void setServerUserId(String userId) {
        this.userId = userId;
        faceImage.setServerUserId(userId);
        showUser(UserCache.getInstance().getUser(userId));
    }

    /**
     * A null user (not cached yet) clears the texts.
     */
    private void showUser(User user) {
        if (user == null) {
            nameText.setText(null);
            gradeText.setText(null);
            descText.setText(null);
        } else {
            nameText.setText(user.getNick());
            gradeText.setText(user.getGrade() == null ? null
                    : getResources().getString(R.string.service_grade, user.getGrade()));
            descText.setText(user.getDesc());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventCenter.getInstance().register(1022, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.getInstance().unregister(1022, this);
    }

    @Override
    public void onMessage(int msgId, Object obj) {
        User user = (User) obj;
        if (user != null && user.getUserUid() != null && user.getUserUid().equals(userId)) {
            showUser(user);
        }
    }

    @Override
    public void onClick(View v) {
        if (hostDialog != null) {
            hostDialog.dismiss();
        }
    }
}
