/*
 * Base class for chat message holders. The constructor calls bindViews once to look up child
 * views; bind then decodes the message and calls bindData for each binding. Subclasses share
 * helpers for the time label, sender face, picture sizing, string formatting and bubble
 * backgrounds chosen by an item's position in a group.
 */
package com.tencent.mostlife.component.message;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.AppInfo;
import com.tencent.mostlife.commonbase.util.DateFormats;
import com.tencent.mostlife.component.MsgPicImageView;
import com.tencent.mostlife.component.ServerFaceImageView;
import com.tencent.mostlife.dao.message.Message;

import java.util.List;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    private int maxWidthCache = 0;
    private int minPicLengthCache = 0;
    private MessageBindParams bindParams;

    public MessageViewHolder(View view) {
        // bindViews runs inside the super constructor, before subclass field initializers. A
        // subclass field given an initializer would overwrite what bindViews set, so view fields
        // must stay without initializers.
        super(view);
        bindViews(view);
    }

    public void bind(MessageBindParams params) {
        bindParams = params;
        // Decoding runs before bindData, so subclasses can read the decoded content fields.
        params.getMessage().decode();
        bindData(params);
    }

    protected abstract void bindViews(View view);

    protected abstract void bindData(MessageBindParams params);

    protected boolean shouldShowTime(int position, List<Message> messages) {
        Message message = messages.get(position);
        Message nextMessage = null;
        if (position < messages.size() - 1) {
            nextMessage = messages.get(position + 1);
        }
        if (nextMessage != null) {
            // The label is hidden when the next message's timestamp is at most 300000 ms (5
            // minutes) before this one; for example, 10:06 against 10:02 gives 240000, so it is
            // hidden. A negative diff also hides it. The last message in the list always shows its
            // time.
            long diff = message.getTimestamp() - nextMessage.getTimestamp();
            if (diff <= 5 * 60 * 1000) {
                return false;
            }
        }
        return true;
    }

    protected void showTime(int position, List<Message> messages, TextView timeText) {
        if (shouldShowTime(position, messages)) {
            Message message = messages.get(position);
            timeText.setText(DateFormats.formatRelativeTime(AppInfo.getElapsedTime(),
                message.getTimestamp()));
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }
    }

    protected void bindFace(Message message, ServerFaceImageView faceView) {
        faceView.setServerUserId(message.getSenderId());
    }

    protected int getMaxWidth(Context context) {
        // Zero marks the cache as empty, so the width is computed once per holder. A result of
        // exactly 0 would be recomputed on every call.
        if (maxWidthCache == 0) {
            Resources resources = context.getResources();
            int screenWidth = resources.getDisplayMetrics().widthPixels;
            int faceWidth = resources.getDimensionPixelSize(R.dimen.face_width);
            int faceMargin = resources.getDimensionPixelSize(R.dimen.face_margin);
            int msgContentMargin = resources.getDimensionPixelSize(R.dimen.msg_content_margin);
            int msgLayoutPadding = resources.getDimensionPixelSize(R.dimen.msg_layout_padding);
            int loadingBtnWidth = resources.getDimensionPixelSize(R.dimen.msg_loading_btn_width);
            // Width left for content after the face, margins, padding on both sides and the
            // loading button; for example, 1080 - (120+20+30+2*16+60) = 818 px.
            maxWidthCache = screenWidth - (faceWidth + faceMargin + msgContentMargin
                + msgLayoutPadding * 2 + loadingBtnWidth);
        }
        return maxWidthCache;
    }

    protected int getMinPicLength(Context context) {
        if (minPicLengthCache == 0) {
            minPicLengthCache = context.getResources()
                .getDimensionPixelSize(R.dimen.min_pic_msg_len);
        }
        return minPicLengthCache;
    }

    public Pair<Integer, Integer> resizePic(MsgPicImageView imageView,
                                            int width, int height, int maxLength, int minLength) {
        // 根据图片大小调整view大小
        int newWidth = width, newHeight = height;
        // Order matters. First shrink to maxLength keeping the aspect ratio, then grow to
        // minLength on width and then on height, then clamp the width again, which can break the
        // ratio. For example, 1000x100 with max 800 and min 200 becomes 800x80, then 2000x200,
        // then 800x200.
        if (newWidth > maxLength) {
            newHeight = (int) ((1.0 * maxLength * newHeight) / newWidth);
            newWidth = maxLength;
        }
        if (newWidth < minLength) {
            newHeight = (int) ((1.0 * minLength * newHeight) / newWidth);
            newWidth = minLength;
        }
        if (newHeight < minLength) {
            newWidth = (int) ((1.0 * minLength * newWidth) / newHeight);
            newHeight = minLength;
        }
        if (newWidth > maxLength) {
            newWidth = maxLength;
        }

        // resize image view
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = newWidth;
        lp.height = newHeight;
        imageView.setLayoutParams(lp);
        return Pair.create(newWidth, newHeight);
    }

    public String formatString(Context context, int id, Object... objects) {
        Resources resources = context.getResources();
        return String.format(resources.getString(id), objects);
    }

    protected void setBubbleBackground(int length, int index, View btn) {
        // Index 0 gets the top-corner bubble, or the plain single bubble when it is the only item.
        // The last index gets bottom corners and any other index gets none; for example, length 3
        // gives top, none, bottom.
        if (index == 0) {
            if (length > 1) {
                btn.setBackgroundResource(R.drawable.msg_btn_rt_corner_bg_selector);
            } else {
                btn.setBackgroundResource(R.drawable.msg_text_left_bg_selector);
            }
        } else if (index == length - 1) {
            btn.setBackgroundResource(R.drawable.msg_btn_bottom_corner_bg_selector);
        } else {
            btn.setBackgroundResource(R.drawable.msg_btn_no_corner_bg_selector);
        }
    }
}
