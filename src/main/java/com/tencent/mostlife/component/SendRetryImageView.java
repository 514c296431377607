/*
 * A status icon beside a chat message that stays hidden, shows a delayed spinner, or shows a retry
 * button depending on the message's status code. setMessage first clears the animation and click
 * listener, then picks a state: statuses 1 and 2 post a check to the main handler that reads the
 * current message field after one second, and statuses -1 and 3 make a tap call
 * ChatManager.resend. Null or status 0 leaves the icon hidden.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.commonbase.util.HandlerUtils;
import com.tencent.mostlife.dao.message.Message;

/**
 * 发送异常图标
 */
public class SendRetryImageView extends ImageView{
    private Message message;
    private Animation rotateAnimation;

    public SendRetryImageView(Context context) {
        this(context, null);
    }

    public SendRetryImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendRetryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
    }

    public void setMessage(Message message){
        this.message = message;

        // Clears what a previous message left behind, since the same view can be given a new
        // message.
        clearAnimation();
        setOnClickListener(null);
        if(this.message == null || this.message.getMsgStatus() == 0) {
            setVisibility(View.GONE);
            return;
        }

        // Hidden until the branch below decides what to show.
        setVisibility(View.GONE);

        switch (this.message.getMsgStatus()){
            case 1:
            case 2:{
                // Show the loading indicator only if the message is still pending after a delay
                HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable re-reads the field, not the original argument, so if
                        // setMessage was called again with another status within that second the
                        // spinner stays hidden; a message that leaves status 1 or 2 quickly never
                        // shows it.
                        if(SendRetryImageView.this.message != null && (SendRetryImageView.this.message.getMsgStatus() == 1
                                || SendRetryImageView.this.message.getMsgStatus() == 2)) {
                            setVisibility(View.VISIBLE);
                            setOnClickListener(null);
                            setImageResource(R.drawable.icon_loading);
                            startAnimation(rotateAnimation);
                        }
                    }
                }, 1000);
                break;
            }
            case -1:
            case 3:{
                setVisibility(View.VISIBLE);
                setImageResource(R.drawable.btn_send_fail_selector);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at tap time, so it resends whichever message the view
                        // holds then.
                        ChatManager.getInstance().resend(SendRetryImageView.this.message);
                    }
                });
                break;
            }
            default:
                // Any other status code leaves the icon hidden with no click action.
                setVisibility(View.GONE);
                setOnClickListener(null);
                break;
        }
    }
}
