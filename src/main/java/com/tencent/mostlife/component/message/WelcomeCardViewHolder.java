/*
 * Renders a welcome card message as a time label, the message text, and one QuickServiceView row
 * per comment in the message's contentSeven payload. bindViews caches the three child views, and
 * bindData fills them. Rows already in the layout are reused across binds, new rows are added only
 * when more are needed, and surplus rows are hidden instead of removed.
 */
package com.tencent.mostlife.component.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.MsgTextView;
import com.tencent.mostlife.component.QuickServiceView;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.movie.json.CommentList.Comment;

public class WelcomeCardViewHolder extends MessageViewHolder{
    private TextView timeText;
    private MsgTextView msgTextView;
    private LinearLayout quickServiceLayout;

    public WelcomeCardViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindViews(View root) {
        timeText = (TextView) root.findViewById(R.id.time_text);
        msgTextView = (MsgTextView) root.findViewById(R.id.msg_text_view);
        quickServiceLayout = (LinearLayout) root.findViewById(R.id.quick_service_layout);
    }

    @Override
    public void bindData(MessageBindParams params) {
        // contentSeven must be non-null here, since its message and comments are read without a
        // check; a null comments list is treated as zero rows.
        Message msg = params.getMessage();
        showTime(params.position, params.messages, timeText);
        msgTextView.setContent(msg.getSenderId(), msg.contentSeven.message);

        int size = (msg.contentSeven.comments != null) ? msg.contentSeven.comments.size() : 0;
        // Rows are only ever added, never removed. With 3 comments and 5 existing rows, addCount
        // is -2 and nothing is added; with 4 comments and 1 row, three rows are appended.
        int addCount = size - quickServiceLayout.getChildCount();
        if (addCount > 0) {
            for (int i = 0; i < addCount; i++) {
                QuickServiceView quickServiceView = new QuickServiceView(quickServiceLayout.getContext());
                quickServiceLayout.addView(quickServiceView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        for (int i = 0; i < size; i++) {
            // Every child of the layout is cast to QuickServiceView, so the layout must hold
            // nothing else.
            QuickServiceView quickServiceView = (QuickServiceView) quickServiceLayout.getChildAt(i);
            quickServiceView.setVisibility(View.VISIBLE);

            Comment comment = msg.contentSeven.comments.get(i);
            // The third argument is true for every row but the last; for 3 comments it is true,
            // true, false.
            quickServiceView.setData(comment.title, comment.content, i < size - 1, comment.eventId);

            setBubbleBackground(size, i, quickServiceView);
        }

        // 隐藏多余的view
        if (quickServiceLayout.getChildCount() > size) {
            // Rows past size, left over from an earlier bind with more comments, are set to GONE
            // so they take no space; in the 3-of-5 case, rows 3 and 4 are hidden.
            for (int i = size; i < quickServiceLayout.getChildCount(); i++) {
                QuickServiceView quickServiceView = (QuickServiceView) quickServiceLayout.getChildAt(i);
                quickServiceView.setVisibility(View.GONE);
            }
        }
    }
}
