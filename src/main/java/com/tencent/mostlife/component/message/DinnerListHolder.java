/*
 * Binds a dinner-list message into a chat card: time label, sender face, intro text, one
 * DinnerItemView row per cinema entry and an optional more button. bindViews looks up the views
 * once. bindData reuses rows across binds, adding rows when the list grows and hiding extras when
 * it shrinks. The decoded body is kept in a field so that onClick can read its cursor when the
 * more button opens RestaurantListActivity.
 */
package com.tencent.mostlife.component.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.RestaurantListActivity;
import com.tencent.mostlife.component.DinnerItemView;
import com.tencent.mostlife.component.ExposureTarget;
import com.tencent.mostlife.component.ExposureTracker;
import com.tencent.mostlife.component.MsgTextView;
import com.tencent.mostlife.component.ServerFaceImageView;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.movie.json.Cinema;
import com.tencent.mostlife.movie.json.CinemaList;

import java.util.List;

/**
 * 团餐列表消息体。
 */
public class DinnerListHolder extends MessageViewHolder implements View.OnClickListener {

    private TextView timeText;
    private MsgTextView msgText;
    private ServerFaceImageView faceView;
    private LinearLayout dinnerListLayout;
    private TextView moreButton;
    /**
     * Body from the latest bindData call; onClick reads moreCursor from it, so a tap always uses
     * the most recently bound message.
     */
    private CinemaList body;

    public DinnerListHolder(View view) {
        super(view);
    }

    @Override
    protected void bindViews(View view) {
        timeText = (TextView)view.findViewById(R.id.time_text);
        msgText = (MsgTextView)view.findViewById(R.id.msg_text_view);
        faceView = (ServerFaceImageView)view.findViewById(R.id.server_node_face_dinner_card);
        dinnerListLayout = (LinearLayout)view.findViewById(R.id.dinner_list_layout);
        moreButton = (TextView)view.findViewById(R.id.more_dinner_btn);
        new ExposureTracker(new ExposureTarget((View) dinnerListLayout.getParent(), moreButton));
    }

    @Override
    protected void bindData(final MessageBindParams params) {
        final Message message = params.getMessage();
        showTime(params.position, params.messages, timeText);
        bindFace(message, faceView);
        // contentNine holds the payload filled in by the decode call in bind, before bindData
        // runs.
        body = message.contentNine;
        msgText.setContent(message.getSenderId(), body.message);
        boolean showMoreButton = false;
        if (!TextUtils.isEmpty(body.moreText)) {
            moreButton.setText(body.moreText);
            moreButton.setOnClickListener(this);
            moreButton.setVisibility(View.VISIBLE);
            showMoreButton = true;
        } else {
            moreButton.setVisibility(View.GONE);
            showMoreButton = false;
        }

        // ensure enough views
        List<Cinema> cinemas = body.cinemas;
        // Rows are only ever added, never removed. With 3 cinemas and 5 existing rows, diff is -2
        // and nothing is added; the two spare rows are hidden below.
        int diff = cinemas.size() - dinnerListLayout.getChildCount();
        if (diff > 0) {
            for (int i = 0; i < diff; ++i) {
                DinnerItemView dinnerItemView = new DinnerItemView(params.activity);
                dinnerListLayout.addView(dinnerItemView);
            }
        }

        // bind data
        final int cinemasCount = cinemas.size();
        for (int i = 0; i < cinemasCount; ++i) {
            DinnerItemView itemView = (DinnerItemView)dinnerListLayout.getChildAt(i);
            // A row gets a divider when another row or the more button follows it, so only the
            // final row of a list without the button has none.
            boolean showDivider = showMoreButton || i < cinemas.size() - 1;
            itemView.bind(cinemas.get(i), showDivider, i);
            itemView.setVisibility(View.VISIBLE);
            // Passing Integer.MAX_VALUE when the button is shown means no row counts as the last
            // one, so none gets bottom corners. For example, 3 rows with the button get
            // top-corner, none, none; without it they get top-corner, none, bottom.
            setBubbleBackground(showMoreButton ? Integer.MAX_VALUE : cinemasCount, i, itemView);
        }

        // hide remaining views
        if (dinnerListLayout.getChildCount() > cinemas.size()) {
            for (int i = cinemas.size(); i < dinnerListLayout.getChildCount(); ++i) {
                dinnerListLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The holder registers itself only on the more button, and the id check keeps any other
        // view from starting the activity.
        if (view.getId() == R.id.more_dinner_btn) {
            Intent intent = new Intent(view.getContext(), RestaurantListActivity.class);
            intent.putExtra("CURSOR", body.moreCursor);
            view.getContext().startActivity(intent);
        }
    }
}
