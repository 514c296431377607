/*
 * Pairs type 2 messages that carry content bytes with the ticket payment card. getType reports
 * MOVIE_PAY, and createViewHolder inflates msg_movie_pay into a MoviePayHolder.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

/**
 * 影票支付消息视图工厂。
 */
public class MoviePayFactory implements MessageTypeHandler {
    @Override
    public boolean matches(Message message) {
        return message.getMsgType() == 2 && message.getContentBytes() != null;
    }

    @Override
    public MessageType getType() {
        return MessageType.MOVIE_PAY;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.msg_movie_pay, null);
        return new MoviePayHolder(view);
    }
}
