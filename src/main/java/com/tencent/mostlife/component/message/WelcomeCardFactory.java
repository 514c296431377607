/*
 * Claims messages of type 6 and builds a WelcomeCardViewHolder from the welcome card layout to
 * render them.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

public class WelcomeCardFactory implements MessageTypeHandler {
    @Override
    public boolean matches(Message msg) {
        // Any non-null direction matches, unlike ReceiverTextItemFactory, which also requires
        // direction 1; a null direction is rejected.
        return msg.getMsgType() == 6
            && msg.getMsgDirection() != null;
    }

    @Override
    public MessageType getType() {
        return MessageType.WELCOME;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.msg_welcome_card, null);
        return new WelcomeCardViewHolder(view);
    }
}
