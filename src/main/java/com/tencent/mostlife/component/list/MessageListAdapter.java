/*
 * Shows a message list in a RecyclerView with a spacer header at position 0, the messages at
 * positions 1 to n, an optional loading row after the last message, and a spacer footer at the
 * end. getItemViewType maps each position to a MessageType ordinal, and onCreateViewHolder turns
 * that ordinal back into a holder: spacers, the loading row, or whatever MessageViewFactory
 * builds. The loadingMore flag is shared by getItemCount, getItemViewType and appendMessages, so
 * the row count and the insert/remove notifications have to agree with it. Message lookups by id
 * shift the list index by one to account for the header.
 */
package com.tencent.mostlife.component.list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.message.MessageBindParams;
import com.tencent.mostlife.component.message.MessageType;
import com.tencent.mostlife.component.message.MessageViewFactory;
import com.tencent.mostlife.component.message.MessageViewHolder;
import com.tencent.mostlife.dao.message.Message;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter cho viec xu ly tin nhan
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder giu chi kich thuoc de hien thi tai them
     */
    public static class LoadingHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public LoadingHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.msg_text);
        }
    }

    // Holder when no message view holder matches the view type
    public static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One holder type serves both the header and the footer; it is an inner class so it can read
     * textMargin.
     */
    public class SpacerHolder extends RecyclerView.ViewHolder {

        private View spacerView;

        public SpacerHolder(View itemView) {
            super(itemView);
            spacerView = itemView;
            // Placeholder height only; updateSpacer replaces it on every bind.
            spacerView.setMinimumHeight(200);
        }

        public void updateSpacer(int position) {
            // Only position 0 is the header, so any other spacer is the footer: the header gets
            // textMargin of height and tag 0, the footer 1 pixel and tag 1.
            if (position == 0) {
                spacerView.setMinimumHeight(textMargin);
                spacerView.setTag(0);
            } else {
                spacerView.setTag(1);
                spacerView.setMinimumHeight(1);
            }
        }
    }

    private RecyclerView recyclerView;
    private List<Message> messages;
    private Activity activity;
    /**
     * When true, a loading row sits between the last message and the footer, adding one to
     * getItemCount.
     */
    private boolean loadingMore = false;
    private int textMargin;

    public MessageListAdapter(Activity activity, RecyclerView view) {
        this.activity = activity;
        recyclerView = view;
        messages = new LinkedList<Message>();
        textMargin = activity.getResources().getDimensionPixelSize(R.dimen.msg_text_margin_bottom);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // if viewType is loading more
        if (viewType == MessageType.MORE.ordinal()) {
            View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.msg_loading_item, null);
            holder = new LoadingHolder(view);
        } else if (viewType == MessageType.HEADER.ordinal() || viewType == MessageType.FOOTER.ordinal()){
            View view = new View(recyclerView.getContext());
            holder = new SpacerHolder(view);
        }else {
            // Any type other than MORE, HEADER or FOOTER goes to MessageViewFactory. If it returns
            // null, the none layout is used instead, so a holder is always returned.
            holder = MessageViewFactory.createViewHolder(LayoutInflater.from(activity), viewType);
            if (holder == null) {
                // fallback item view when no message view holder matches
                View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.msg_none_item, null);
                holder = new EmptyHolder(view);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SpacerHolder) {
            ((SpacerHolder)holder).updateSpacer(position);
        }else {
            // bind message view holder data here
            MessageBindParams params = new MessageBindParams(activity, recyclerView, position - 1, messages);
            if (holder instanceof MessageViewHolder) {
                ((MessageViewHolder) holder).bind(params);
            } else if (holder instanceof EmptyHolder) {
            }
        }
    }

    /**
     * Example with 3 messages and loadingMore set: count is 6, so 0 is the header, 1 to 3 are
     * messages, 4 is MORE and 5 is the footer.
     */
    @Override
    public int getItemViewType(int position) {

        //检查是不是第一个
        if(position == 0){
            return MessageType.HEADER.ordinal();
        }
        //检查是不是最后一个
        final int count = getItemCount();
        if(position == count-1){
            return MessageType.FOOTER.ordinal();
        }

        // if it was the last item view
        if (position == count - 2 && loadingMore) {
            return MessageType.MORE.ordinal();
        } else {
            return MessageViewFactory.findMessageType(messages.get(toMessageIndex(position))).ordinal();
        }
    }

    private int toMessageIndex(int adapterIndex) {
        return adapterIndex - 1;
    }

    @Override
    public int getItemCount() {
        //有2元素:header footer
        return loadingMore ? messages.size() + 3 : messages.size() + 2;
    }

    /**
     * Example: with 3 messages and loadingMore set, count is 6 and the loading row at 4 is
     * removed. Appending 2 messages with hasMore true then inserts 3 rows at 4: messages at 4 and
     * 5, and the new loading row at 6.
     */
    public void appendMessages(List<Message> msgs, boolean hasMore) {
        final int count = getItemCount();
        if (loadingMore) {
            loadingMore = false;
            // count was read before the flag was cleared, so count - 2 is still the old loading
            // row's position.
            notifyItemRemoved(count - 2); // remove loading view when data has return
        }
        // The adapter position just after the last message, which is where the removed loading row
        // was.
        int startFrom = messages.size() + 1;
        messages.addAll(msgs);
        loadingMore = hasMore;
        int msgSize = msgs.size();
        notifyItemRangeInserted(startFrom, loadingMore ? (msgSize + 1) : msgSize);
    }

    /**
     * scrollToTop scrolls to position 0, the header.
     */
    public void prependMessages(List<Message> msgs, boolean scrollToTop) {
        messages.addAll(0, msgs);
        notifyItemRangeInserted(1, msgs.size()); // vi tri 0 la header
        if (scrollToTop) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Finds the first message whose non-null id equals the given id. Its status is always copied
     * and its content only when updateContent is true. If no message matches, nothing changes.
     */
    public void updateMessage(Message message, boolean updateContent) {
        // 根据id修改contents
        int i;
        for (i = 0; i < messages.size(); i++) {
            final Message item = messages.get(i);
            if (item.getId() != null && item.getId().equals(message.getId())) {
                break;
            }
        }
        if (i >= messages.size()) {
            // not found
            i = -1;
        } else {
            final Message msg = messages.get(i);
            msg.setMsgStatus(message.getMsgStatus());
            if (updateContent) {
                msg.copyContentFrom(message);
            }
        }
        if (i >= 0) {
            // + 1 skips the header.
            notifyItemChanged(i + 1);
        }
    }

    /**
     * Removes only the first message with a matching non-null id; an unknown id leaves the list
     * unchanged.
     */
    public void removeMessage(Long msgId) {
        int i;
        for (i = 0; i < messages.size(); i++) {
            final Message item = messages.get(i);
            if (item.getId() != null && item.getId().equals(msgId)) {
                break;
            }
        }
        if (i >= messages.size()) {
            // not found
            i = -1;
        } else {
            messages.remove(i);
            notifyItemRemoved(i + 1);
        }
    }
}
