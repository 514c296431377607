package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.dao.message.Message;

/**
 * 电影列表消息视图工厂。
 */
public class MovieListFactory implements MessageTypeHandler {
    @Override
    public boolean matches(Message message) {
        // Type 4 messages with content bytes. The holder reads contentSix; an empty list shows
        // its text alone.
        return message.getMsgType() == 4 && message.getContentBytes() != null;
    }

    @Override
    public MessageType getType() {
        return MessageType.MOVIE_LIST;
    }

    @Override
    public MessageViewHolder createViewHolder(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.msg_movie_list, null);
        return new MovieListHolder(view);
    }
}
