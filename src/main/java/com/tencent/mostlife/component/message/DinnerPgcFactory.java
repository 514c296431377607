/*
 * Pairs type 10 messages that carry content bytes with the dinner push card. It reuses
 * msg_dinner_list_layout, into which DinnerPgcHolder adds its own single item view.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

/**
 * 团餐推送消息视图工厂。
 */
public class DinnerPgcFactory implements MessageTypeHandler {
    @Override
    public boolean matches(Message message) {
        return message.getMsgType() == 10 && message.getContentBytes() != null;
    }

    @Override
    public MessageType getType() {
        return MessageType.DINNER_PGC;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.msg_dinner_list_layout, null);
        return new DinnerPgcHolder(view);
    }
}
