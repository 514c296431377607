/*
 * An avatar view that loads a user's face image from UserCache by user id and reloads it when
 * event 1022 delivers a matching User. Construction registers the view with EventCenter for that
 * event and makes it clickable; a tap posts event 1024 with the current user id. imageUrl and
 * loadImage come from CircleImageView, and loadFace sets the first before calling the second.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.event.listener.MessageListener;
import com.tencent.mostlife.dao.User;
import com.tencent.mostlife.service.UserCache;

/**
 * 客服头像
 */
public class ServerFaceImageView extends CircleImageView implements View.OnClickListener, MessageListener {
    private String userId;

    private boolean canClickToShow = false;

    public ServerFaceImageView(Context context) {
        this(context, null);
    }

    public ServerFaceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServerFaceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every instance registers when built, and onMessage then filters events by userId.
        EventCenter.getInstance().register(1022, this);
        setCanClickToShow(true);
        setShowCircle(false);
    }

    public void setServerUserId(String userId){
        loadFace(userId, R.drawable.default_server_user);
    }

    public void setCanClickToShow(boolean canClickToShow) {
        this.canClickToShow = canClickToShow;
        if(this.canClickToShow){
            setOnClickListener(this);
        } else {
            setOnClickListener(null);
        }
    }

    public void loadFace(String userId, int defaultResId){
        this.userId = userId;

        // On a cache miss the default resource shows until event 1022 brings this user.
        User user = UserCache.getInstance().getUser(this.userId);
        if(user != null){
            imageUrl = user.getFaceUrl();
            loadImage();
        } else {
            setImageResource(defaultResId);
        }
    }

    @Override
    public void onMessage(int msgId, Object obj) {
        if(msgId == 1022){
            User user = (User)obj;
            // Users with a null uid or a uid other than this view's are ignored, so one broadcast
            // updates only the matching avatars.
            if(user != null && user.getUserUid() != null
                    && user.getUserUid().equals(this.userId)){
                imageUrl = user.getFaceUrl();
                loadImage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // userId is the id last passed to loadFace.
        EventCenter.getInstance().post(1024, userId);
    }
}
