/*
 * Shows a message the user sent: an optional relative time label, the message's spannable text
 * with tappable links, and a send status button. Long-pressing the text copies it to the clipboard
 * and shows a toast.
 */
package com.tencent.mostlife.component.message;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.AppInfo;
import com.tencent.mostlife.commonbase.util.DateFormats;
import com.tencent.mostlife.component.ClipboardHelper;
import com.tencent.mostlife.component.SendRetryImageView;
import com.tencent.mostlife.dao.message.Message;

public class SendTextViewHolder extends MessageViewHolder implements View.OnLongClickListener
{
    private TextView timeText;
    private TextView msgText;
    private SendRetryImageView statusButton;

    public SendTextViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    protected void bindViews(View itemView)
    {
        msgText = (TextView) itemView.findViewById(R.id.msg_text);
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        statusButton = (SendRetryImageView) itemView.findViewById(R.id.msg_status_btn);

        msgText.setOnLongClickListener(this);
    }

    @Override
    public void bindData(MessageBindParams params)
    {
        Message msg = params.getMessage();

        //时间
        if (shouldShowTime(params.position, params.messages))
        {
            // The time is formatted relative to AppInfo.getElapsedTime(), so the label reflects
            // the moment of binding.
            timeText.setText(DateFormats.formatRelativeTime(AppInfo.getElapsedTime(), msg.getTimestamp()));
            timeText.setVisibility(View.VISIBLE);
        }
        else
        {
            timeText.setVisibility(View.GONE);
        }

        // 聊天内容
        msgText.setMovementMethod(LinkMovementMethod.getInstance());
        // A movement method set before setText makes TextView store the new text as Spannable, so
        // its link spans can receive touches. LinkTouchMovement then takes over as the handler.
        msgText.setText(msg.spannableText);
        msgText.setMovementMethod(LinkTouchMovement.getInstance());

        // 状态
        statusButton.setMessage(msg);
    }

    @Override
    public boolean onLongClick(View v)
    {
        ClipboardHelper.copy(msgText.getText());

        Toast.makeText(msgText.getContext(), R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
