package com.tencent.mostlife.message.command;

import android.util.Pair;

import com.tencent.mostlife.chat.MessageScope;
import com.tencent.mostlife.dao.message.Message;

/**
 * 聊天命令处理器
 *
 */
public abstract class CommandHandler {

    /**
     * 如果是不支持的命令或非命令, 需要返回 {@code null} 或 {@code first == false}, 这样命令下一个命令处理可以继续尝试.
     * 
     * @return 是否支持指定命令和消息的处理范围
     */
    abstract Pair<Boolean, MessageScope> tryHandle(Message message);

    /**
     * Name and help appear in the help text as "n.name:help".
     */
    abstract String getCommandName();

    abstract String getCommandHelp();

}
