/*
 * Maps messages to view types, and view types to holders, through a static registry filled once at
 * class load. findMessageType asks each registered handler in turn and returns the type of the
 * first one that matches. createViewHolder looks up a handler by view type ordinal and lets it
 * inflate the holder.
 */
package com.tencent.mostlife.component.message;

import android.view.LayoutInflater;

import com.tencent.mostlife.dao.message.Message;

import java.util.HashMap;
import java.util.Map;

public class MessageViewFactory
{
    /**
     * 首先定义一个view type holder,每个子类持有一种view type，全局单例
     */

    private static Map<Integer, MessageTypeHandler> handlers = new HashMap<>(12);

    static
    {
        // 每种类型的自己的处理类，具体判断消息和新建 ViewHolder
        handlers.put(MessageType.RECEIVER_TEXT.ordinal(), new ReceiverTextItemFactory());
        handlers.put(MessageType.SEND_TEXT.ordinal(), new SendTextHandler());
        handlers.put(MessageType.RECEIVER_PIC.ordinal(), new ReceiverPicFactory());
        handlers.put(MessageType.SEND_PIC.ordinal(), new SendPicHandler());
        handlers.put(MessageType.MOVIE_PAY.ordinal(), new MoviePayFactory());
        handlers.put(MessageType.MOVIE_PAY_RESULT.ordinal(), new MoviePayResultFactory());
        handlers.put(MessageType.MOVIE_LIST.ordinal(),  new MovieListFactory());
        handlers.put(MessageType.WELCOME.ordinal(), new WelcomeCardFactory());
        handlers.put(MessageType.DINNER_LIST.ordinal(), new DinnerListFactory());
        handlers.put(MessageType.DINNER_PGC.ordinal(), new DinnerPgcFactory());
        handlers.put(MessageType.COMMON_RESULT.ordinal(), new CommonResultHandler());
        handlers.put(MessageType.CINEMA_SCHEDULE.ordinal(), new CinemaScheduleHandler());
        handlers.put(MessageType.CINEMA_SEAT.ordinal(), new CinemaSeatHandler());
    }

    public static MessageType findMessageType(Message msg)
    {
        // HashMap iteration does not follow insertion order. When two handlers match the same
        // message, the chosen type depends on the map's key order, not on registration order.
        for (Map.Entry<Integer, MessageTypeHandler> entry : handlers.entrySet())
        {
            if (entry.getValue().matches(msg))
            {
                return entry.getValue().getType();
            }
        }

        return MessageType.NONE;
    }

    public static MessageViewHolder createViewHolder(LayoutInflater inflater, int viewType)
    {
        MessageTypeHandler handler = handlers.get(viewType);
        if (handler != null)
        {
            return handler.createViewHolder(inflater);
        }

        // Ordinals without a handler, such as NONE, MORE, HEADER and FOOTER, yield null.
        return null;
    }

}
