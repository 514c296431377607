/*
 * Claims outgoing text messages and builds SendTextViewHolder rows from msg_send_text_item.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

public class SendTextHandler implements MessageTypeHandler
{
    @Override
    public boolean matches(Message msg)
    {
        // Type 0 with a null or zero direction counts as sent; any other direction is left to the
        // other handlers.
        return msg.getMsgType() == 0 && (msg.getMsgDirection() == null || msg.getMsgDirection() == 0);
    }

    @Override
    public MessageType getType()
    {
        return MessageType.SEND_TEXT;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.msg_send_text_item, null);
        return new SendTextViewHolder(view);
    }
}
