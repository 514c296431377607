/*
 * View types for chat rows. MessageViewFactory keys its handlers by these ordinals, so reordering
 * the constants changes every registered key.
 */
package com.tencent.mostlife.component.message;

public enum MessageType
{
    // 常见消息类型
    NONE,
    MORE,
    RECEIVER_TEXT,
    SEND_TEXT,
    RECEIVER_PIC,
    SEND_PIC,

    // Cards
    MOVIE_PAY,
    MOVIE_PAY_RESULT,
    MOVIE_LIST,
    WELCOME,
    DINNER_LIST,
    DINNER_PGC,

    // 通用结果卡片
    COMMON_RESULT,

    // 影院排片卡片
    CINEMA_SCHEDULE,

    // 影院选座卡片
    CINEMA_SEAT,

    HEADER,
    FOOTER
}
