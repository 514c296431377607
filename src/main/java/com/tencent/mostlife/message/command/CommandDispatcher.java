/*
 * Runs a chat message through the registered command handlers in insertion order and returns the
 * MessageScope chosen by the first handler that accepts it. When none accepts, a text message of
 * exactly "help" is rewritten locally into a numbered list of the handlers' names and help lines,
 * but only if at least one handler is registered. Otherwise the scope stays Normal.
 */
package com.tencent.mostlife.message.command;

import android.util.Pair;

import com.tencent.mostlife.chat.MessageScope;
import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.dao.message.Message;

import java.util.LinkedHashSet;
import java.util.Set;

public class CommandDispatcher {

    private static LazyValue<CommandDispatcher> instance = new LazyValue<CommandDispatcher>() {
        @Override
        protected CommandDispatcher create() {
            return new CommandDispatcher();
        }
    };

    /**
     * Package-visible. The LinkedHashSet keeps registration order for both dispatch and help
     * numbering, and holds each equal handler only once.
     */
    Set<CommandHandler> handlers = new LinkedHashSet<CommandHandler>();

    private CommandDispatcher() {}

    public static CommandDispatcher getInstance() {
        return instance.get();
    }

    public MessageScope dispatch(Message message) {
        MessageScope resultScope = MessageScope.Normal;

        for (CommandHandler ch : handlers) {
            Pair<Boolean, MessageScope> result = ch.tryHandle(message);
            // A null result or first == false passes the message on to the next handler.
            if (result != null && result.first) {
                return result.second;
            }
        }

        if (handlers.size() > 0 && message.getMsgType().intValue() == 0 && message.text != null
                && message.text.equals("help")) {
            message.setTextContent(buildHelpText());
            resultScope = MessageScope.Local;
        }

        return resultScope;
    }

    private String buildHelpText() {
        StringBuilder sb = new StringBuilder();
        sb.append("调试帮助\n");
        int idx = 0;
        for (CommandHandler command : handlers) {
            idx++;
            // Each entry reads like "1.name:help" followed by a blank line.
            sb.append(idx)
                .append(".")
                .append(command.getCommandName())
                .append(":")
                .append(command.getCommandHelp())
                .append("\n\n");
        }

        return sb.toString();
    }
}
