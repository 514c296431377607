/*
 * Claims type 13 messages that carry content bytes and builds CinemaSeatViewHolder rows from
 * msg_cinema_seat_layout for the CINEMA_SEAT view type.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

public class CinemaSeatHandler implements MessageTypeHandler
{
    @Override
    public boolean matches(Message msg)
    {
        // A type 13 message with null content is left to the other handlers or ends up as NONE.
        return msg.getMsgType() == 13
                && msg.getContentBytes() != null // 不能为空
                ;
    }

    @Override
    public MessageType getType()
    {
        return MessageType.CINEMA_SEAT;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.msg_cinema_seat_layout, null);
        return new CinemaSeatViewHolder(view);
    }
}
