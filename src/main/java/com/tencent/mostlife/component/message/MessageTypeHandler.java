/*
 * Contract for one chat row type: decide whether a message belongs to it, name its type and build
 * its holder.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;

import com.tencent.mostlife.dao.message.Message;

public interface MessageTypeHandler
{
    public boolean matches(Message msg);

    public MessageType getType();

    public MessageViewHolder createViewHolder(LayoutInflater inflater);
}
