/*
 * Claims text-style messages whose direction is 1 and supplies their view holder by inflating the
 * receiver text layout into a TextMessageHolder.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

public class ReceiverTextItemFactory implements MessageTypeHandler {
    @Override
    public boolean matches(Message msg) {
        // The null check must come before the comparison, because comparing a null direction with
        // 1 would throw while unboxing; types outside this list, or any other direction, are left
        // to other handlers.
        return (msg.getMsgType() == 0
            || msg.getMsgType() == 7
            || msg.getMsgType() == 8
            || msg.getMsgType() == 14
            || msg.getMsgType() == 15
            || msg.getMsgType() == 16)
            && msg.getMsgDirection() != null && msg.getMsgDirection() == 1;
    }

    @Override
    public MessageType getType() {
        return MessageType.RECEIVER_TEXT;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.msg_receiver_text_item, null);
        return new TextMessageHolder(view);
    }
}
