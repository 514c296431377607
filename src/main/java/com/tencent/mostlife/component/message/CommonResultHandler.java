/*
 * Claims type 11 messages that carry content bytes and creates CommonResultViewHolder rows from
 * msg_common_result_layout for the COMMON_RESULT view type.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

public class CommonResultHandler implements MessageTypeHandler
{
    @Override
    public boolean matches(Message msg)
    {
        // Type 11 messages without content bytes are not claimed here.
        return msg.getMsgType() == 11
                && msg.getContentBytes() != null // 不能为空
                ;
    }

    @Override
    public MessageType getType()
    {
        return MessageType.COMMON_RESULT;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.msg_common_result_layout, null);
        return new CommonResultViewHolder(view);
    }
}
