/*
 * Converts server chat messages into Message entities and keeps two sync markers in SettingsStore:
 * the highest synced sequence number, stored under a per-account key, and the type and time of the
 * last message, stored under one fixed key. toMessages builds the entities. updateMaxSeq and
 * saveLastMessageTime then read the same list from its end to store the markers, which getMaxSeq
 * and getLastMessageTime read back.
 */
package com.tencent.mostlife.chat;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.util.SettingsStore;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.commonbase.protocol.mostlife.ChatMsg;
import com.tencent.mostlife.config.TerminalInfo;
import com.tencent.mostlife.dao.message.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageSyncHelper {

    /**
     * Returns null, not an empty list, for null or empty input. Type 5 messages post event 1009
     * and are not kept, and a message whose decode throws is dropped, so the result can be shorter
     * than the input.
     */
    public static List<Message> toMessages(List<ChatMsg> chatMsgs) {
        List<Message> messages = null;
        if (chatMsgs != null && chatMsgs.size() != 0) {
            messages = new ArrayList<Message>(chatMsgs.size());
            for (ChatMsg msg : chatMsgs) {
                Message entity = fromChatMsg(msg);
                if (entity.getMsgType().intValue() == 5) {
                    EventCenter.getInstance().post(1009, null);
                } else {
                    try {
                        entity.decode();
                        messages.add(entity);
                    } catch (Exception e) {
                        // 出错时忽略这条
                        Log.w("mlmsg", "skip parse msg seq:" + entity.getMsgSeq());
                    }
                }
            }
        }

        return messages;
    }

    private static Message fromChatMsg(ChatMsg msg) {
        Message entity = new Message();
        entity.setSenderId(msg.senderUid);
        entity.setReceiverId(msg.receiverUid);
        entity.setTimestamp(msg.timestamp);
        entity.setMsgSeq(msg.seq);
        entity.setMsgType(msg.msgType);
        entity.setContentBytes(msg.content);
        entity.setMsgStatus(0);
        // Every converted message gets status 0 and direction 1, whatever its sender.
        entity.setMsgDirection(1);

        return entity;
    }

    public static int getMaxSeq() {
        String key = "msg_max_seq_" + TerminalInfo.getAccountId();
        return SettingsStore.getInstance().getInt(key, 0);
    }

    public static void updateMaxSeq(List<Message> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        
        int maxSeq = 0;
        // Walks from the end and keeps the first positive seq, so the result depends on list order
        // and is not a numeric maximum. Seqs 5, 9, 0 store 9, and a list with no positive seq
        // leaves the stored value unchanged.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message entity = messages.get(i);
            if (entity.getMsgSeq().intValue() > 0) {
                maxSeq = entity.getMsgSeq().intValue();
                break;
            }
        }

        if (maxSeq > 0) {
            setMaxSeq(maxSeq);
        }
    }

    public static void setMaxSeq(int seq) {
        String key = "msg_max_seq_" + TerminalInfo.getAccountId();
        SettingsStore.getInstance().putInt(key, seq);
    }

    public static void saveLastMessageTime(List<Message> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        Message lastMessage = messages.get(messages.size() - 1);
        String key = "L_M_T_T";
        // Stored as type and whole seconds; e.g. type 6 with timestamp 123456 ms gives "6,123".
        String value = lastMessage.getMsgType() + "," + (lastMessage.getTimestamp().longValue() / 1000);
        SettingsStore.getInstance().putString(key, value);
    }

    public static int getLastMessageTime() { // 返回时间戳(以秒计)
        String key = "L_M_T_T";
        String value = SettingsStore.getInstance().getString(key, null);
        int lastMessageTime = 0;
        if (!TextUtils.isEmpty(value)) {
            // Only types 6, 14 and 16 yield a time. Any other stored type, no stored value or an
            // unparsable number returns 0.
            if (value.startsWith("6,")) {
                lastMessageTime = StringUtils.parseInt(value.substring("6,".length()), 0);
            } else if (value.startsWith("14,")) {
                lastMessageTime = StringUtils.parseInt(value.substring("14,".length()), 0);
            } else if (value.startsWith("16,")) {
                lastMessageTime = StringUtils.parseInt(value.substring("16,".length()), 0);
            }
        }

        return lastMessageTime;
    }
}
