/*
 * Bundles what a MessageViewHolder needs to bind one row: the hosting Activity, the RecyclerView,
 * the whole message list and the row position.
 */
package com.tencent.mostlife.component.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.dao.message.Message;

import java.util.List;

public class MessageBindParams
{
    public Activity activity;
    public RecyclerView recyclerView;

    public List<Message> messages;
    public int position;

    /**
     * 绑定需要的参数，减少参数数量
     */
    public MessageBindParams(Activity activityContext, RecyclerView recyclerView, int position, List<Message> messages)
    {
        this.recyclerView = recyclerView;
        this.activity = activityContext;
        this.position = position;
        this.messages = messages;
    }

    public Message getMessage()
    {
        // Indexes the full list by position, so position must lie within the list's bounds.
        return messages.get(position);
    }
}
