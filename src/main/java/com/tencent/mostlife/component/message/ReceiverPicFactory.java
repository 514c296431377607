/*
 * Pairs type 1 messages whose direction is 1 with the received-picture holder, inflating
 * msg_receiver_pic_item.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

/**
 * 接收图片消息视图工厂。
 */
public class ReceiverPicFactory implements MessageTypeHandler {
    @Override
    public boolean matches(Message message) {
        // Direction is checked for null first, so the comparison with 1 never unboxes a null.
        return message.getMsgType() == 1 && message.getMsgDirection() != null && message.getMsgDirection() == 1;
    }

    @Override
    public MessageType getType() {
        return MessageType.RECEIVER_PIC;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.msg_receiver_pic_item, null);
        return new ReceiverPicHolder(view);
    }
}
