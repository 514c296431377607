/*
 * Pairs type 3 messages that carry content bytes with the payment result card. getType reports
 * MOVIE_PAY_RESULT, and createViewHolder inflates msg_movie_pay_result_item into a
 * MoviePayResultHolder.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

/**
 * 影票支付结果视图工厂。
 */
public class MoviePayResultFactory implements MessageTypeHandler {
    @Override
    public boolean matches(Message message) {
        return message.getMsgType() == 3 && message.getContentBytes() != null;
    }

    @Override
    public MessageType getType() {
        return MessageType.MOVIE_PAY_RESULT;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.msg_movie_pay_result_item, null);
        return new MoviePayResultHolder(view);
    }
}
