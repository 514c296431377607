/*
 * Pairs type 9 messages that carry content bytes with the dinner-list card. getType reports
 * DINNER_LIST, and createViewHolder inflates msg_dinner_list_layout with no parent and wraps it in
 * a DinnerListHolder.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

/**
 * 团餐列表视图工厂。
 */
public class DinnerListFactory implements MessageTypeHandler {
    @Override
    public boolean matches(Message message) {
        return message.getMsgType() == 9 && message.getContentBytes() != null;
    }

    @Override
    public MessageType getType() {
        return MessageType.DINNER_LIST;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.msg_dinner_list_layout, null);
        return new DinnerListHolder(view);
    }
}
