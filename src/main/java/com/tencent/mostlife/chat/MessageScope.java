package com.tencent.mostlife.chat;

/**
 * Dispatch outcome; Normal when no command handler claims the message.
 */
public enum MessageScope {
    Normal, // 正常处理
    Local, // 本地处理
    BACKGROUND, // 后台处理
}
