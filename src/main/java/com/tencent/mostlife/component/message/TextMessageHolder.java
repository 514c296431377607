/*
 * Shows a text message, taking its text from the decoded field that matches the message type. The
 * shared LinkTouchMovement makes links in it respond only to quick taps. A long press on the text
 * copies it to the clipboard and shows a toast.
 */
package com.tencent.mostlife.component.message;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.ClipboardHelper;
import com.tencent.mostlife.component.ServerFaceImageView;
import com.tencent.mostlife.dao.message.Message;

/**
 * 文字消息体。
 */
public class TextMessageHolder extends MessageViewHolder implements View.OnLongClickListener {

    private TextView msgText;
    private TextView timeText;
    private ServerFaceImageView faceView;

    public TextMessageHolder(View view) {
        super(view);
    }

    @Override
    protected void bindViews(View view) {
        msgText = (TextView) view.findViewById(R.id.msg_text);
        timeText = (TextView) view.findViewById(R.id.time_text);
        faceView = (ServerFaceImageView) view.findViewById(R.id.server_node_face);
        msgText.setOnLongClickListener(this);
    }

    @Override
    public void bindData(MessageBindParams params) {
        final Message message = params.getMessage();
        bindFace(message, faceView);
        showTime(params.position, params.messages, timeText);

        if (message.getMsgType() == 7
            || message.getMsgType() == 14) {
            msgText.setText(message.quickOneSelection.message);
        } else if (message.getMsgType() == 8) {
            msgText.setText(message.contentEight.message);
        } else if (message.getMsgType() == 15 || message.getMsgType() == 16) {
            // Types 15 and 16 fall back to empty text, so a recycled view never keeps the text of
            // the message bound before.
            if (message.relativeQuickSelection != null) {
                msgText.setText(message.relativeQuickSelection.message);
            } else {
                msgText.setText("");
            }
        } else {
            msgText.setText(message.spannableText);
        }

        // The movement method is one shared instance, so its last-press time is shared by every
        // text view that uses it.
        msgText.setMovementMethod(LinkTouchMovement.getInstance());
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardHelper.copy(msgText.getText());
        Toast.makeText(msgText.getContext(), R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so the view does not also treat it as a normal
        // click.
        return true;
    }
}
