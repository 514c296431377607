package com.tencent.mostlife.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.stat.StatReporter;

/**
 * One quick-service row of the welcome card: title and content, with a divider under every row but
 * the last. A tap sends the title as the user's chat text and reports the row's eventId.
 */
public class QuickServiceView extends LinearLayout implements View.OnClickListener {
    private TextView titleText;
    private TextView contentText;
    private View dividerView;
    private String eventId;

    public QuickServiceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.quick_service_view, this);
        titleText = (TextView) findViewById(R.id.quick_service_title);
        contentText = (TextView) findViewById(R.id.quick_service_content);
        dividerView = findViewById(R.id.quick_service_line);
        setOrientation(VERTICAL);
        setOnClickListener(this);
    }

    public void setData(String title, String content, boolean showDivider, String eventId) {
        this.eventId = eventId;
        titleText.setText(title);
        contentText.setText(content);
        dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        ChatManager.getInstance().sendText(titleText.getText().toString());
        if (!TextUtils.isEmpty(eventId)) {
            StatReporter.report(getContext(), eventId);
        }
    }
}
