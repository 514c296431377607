package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;

import com.tencent.mostlife.dao.message.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a view type, which is a MessageType ordinal, to the handler that recognises a message and
 * builds its view holder.
 */
public class MessageViewFactory
{
    /**
     * 首先定义一个view type holder,每个子类持有一种view type，全局单例
     */

    private static Map<Integer, MessageTypeHandler> holders = new HashMap<>(12);

    /**
     * Keys are ordinals, so reordering MessageType constants changes them. View types passed to
     * createViewHolder must come from the same ordinals.
     */
    static
    {
        // 每种类型的自己的处理类，具体判断消息和新建 ViewHolder
        holders.put(MessageType.RECEIVER_TEXT.ordinal(), new ReceiverTextItemFactory());
        holders.put(MessageType.SEND_TEXT.ordinal(), new SendTextHandler());
        holders.put(MessageType.RECEIVER_PIC.ordinal(), new ReceiverPicFactory());
        holders.put(MessageType.SEND_PIC.ordinal(), new SendPicHandler());
        holders.put(MessageType.MOVIE_PAY.ordinal(), new MoviePayFactory());
        holders.put(MessageType.MOVIE_PAY_RESULT.ordinal(), new MoviePayResultFactory());
        holders.put(MessageType.MOVIE_LIST.ordinal(),  new MovieListFactory());
        holders.put(MessageType.WELCOME.ordinal(), new WelcomeCardFactory());
        holders.put(MessageType.DINNER_LIST.ordinal(), new DinnerListFactory());
        holders.put(MessageType.DINNER_PGC.ordinal(), new DinnerPgcFactory());
        holders.put(MessageType.COMMON_RESULT.ordinal(), new CommonResultHandler());
        holders.put(MessageType.CINEMA_SCHEDULE.ordinal(), new CinemaScheduleHandler());
        holders.put(MessageType.CINEMA_SEAT.ordinal(), new CinemaSeatHandler());
    }

    public static MessageType findMessageType(Message msg)
    {
        // HashMap iteration order is unspecified, so each message should match at most one
        // handler. If two match, which one wins is not defined.
        for (Map.Entry<Integer, MessageTypeHandler> entry : holders.entrySet())
        {
            if (entry.getValue().matches(msg))
            {
                return entry.getValue().getType();
            }
        }

        // NONE has no registered handler, so createViewHolder returns null for its ordinal.
        return MessageType.NONE;
    }

    public static MessageViewHolder createViewHolder(LayoutInflater inflater, int viewtype)
    {
        // Types without a handler, such as MORE, HEADER and FOOTER, yield null.
        MessageTypeHandler holder = holders.get(viewtype);
        if (holder != null)
        {
            return holder.createViewHolder(inflater);
        }

        return null;
    }

}
