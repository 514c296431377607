/*
 * Claims type 12 messages that carry content bytes and builds CinemaScheduleViewHolder rows from
 * msg_cinema_schedule_layout for the CINEMA_SCHEDULE view type.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

public class CinemaScheduleHandler implements MessageTypeHandler
{
    @Override
    public boolean matches(Message msg)
    {
        // A type 12 message with null content is not claimed here and ends up with another handler
        // or NONE.
        return msg.getMsgType() == 12
                && msg.getContentBytes() != null // 不能为空
                ;
    }

    @Override
    public MessageType getType()
    {
        return MessageType.CINEMA_SCHEDULE;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.msg_cinema_schedule_layout, null);
        return new CinemaScheduleViewHolder(view);
    }
}
