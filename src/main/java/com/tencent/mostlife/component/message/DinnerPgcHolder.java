/*
 * Binds a dinner push message into the shared dinner-list layout, showing time, sender face, intro
 * text and one DinnerHotItemView for the first cinema entry. Unlike the list holder, the item view
 * is created once in bindViews and reused for every bind.
 */
package com.tencent.mostlife.component.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.DinnerHotItemView;
import com.tencent.mostlife.component.MsgTextView;
import com.tencent.mostlife.component.ServerFaceImageView;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.movie.json.CinemaList;

public class DinnerPgcHolder extends MessageViewHolder {

    private TextView timeText;
    private MsgTextView msgText;
    private ServerFaceImageView faceView;
    private LinearLayout dinnerListLayout;
    private DinnerHotItemView dinnerPgcItem;

    public DinnerPgcHolder(View view) {
        super(view);
    }

    @Override
    protected void bindViews(View view) {
        timeText = (TextView)view.findViewById(R.id.time_text);
        msgText = (MsgTextView)view.findViewById(R.id.msg_text_view);
        faceView = (ServerFaceImageView)view.findViewById(R.id.server_node_face_dinner_card);
        dinnerListLayout = (LinearLayout)view.findViewById(R.id.dinner_list_layout);
        // The item is built in code, given the single-bubble background and added to the layout's
        // list container.
        dinnerPgcItem = new DinnerHotItemView(view.getContext());
        dinnerPgcItem.setBackgroundResource(R.drawable.msg_text_left_bg_selector);
        dinnerListLayout.addView(dinnerPgcItem);
    }

    @Override
    protected void bindData(final MessageBindParams params) {
        final Message message = params.getMessage();
        showTime(params.position, params.messages, timeText);
        bindFace(message, faceView);
        CinemaList cinemaList = message.contentNine;
        msgText.setContent(message.getSenderId(), cinemaList.message);
        // Only the first entry is shown. The list must hold at least one entry, since get(0)
        // throws on an empty list.
        dinnerPgcItem.setDinnerData(cinemaList.cinemas.get(0));
    }

}
