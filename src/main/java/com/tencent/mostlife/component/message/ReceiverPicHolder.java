package com.tencent.mostlife.component.message;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.ExposureTarget;
import com.tencent.mostlife.component.ExposureTracker;
import com.tencent.mostlife.component.MsgPicImageView;
import com.tencent.mostlife.component.ServerFaceImageView;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.movie.json.ImageUpload;

import java.net.URLEncoder;

/**
 * 消息图片。
 */
public class ReceiverPicHolder extends MessageViewHolder {

    private MsgPicImageView picView;
    private TextView timeText;
    private ServerFaceImageView faceView;
    private FrameLayout cardView;
    private ExposureTracker picTouchHelper;

    public ReceiverPicHolder(View view) {
        super(view);
    }

    @Override
    protected void bindViews(View view) {
        picView = (MsgPicImageView) view.findViewById(R.id.msg_pic);
        timeText = (TextView) view.findViewById(R.id.time_text);
        faceView = (ServerFaceImageView) view.findViewById(R.id.server_node_face);
        cardView = (FrameLayout) view.findViewById(R.id.msg_cardview);
        picTouchHelper = new ExposureTracker(new ExposureTarget(picView, picView));
    }

    @Override
    public void bindData(final MessageBindParams params) {
        final Message message = params.getMessage();
        bindFace(message, faceView);
        showTime(params.position, params.messages, timeText);

        // decode body
        message.decode();
        final ImageUpload imageUpload = message.contentFive;
        // Layout params are set from the upload's stated size before the URL is set. The width is
        // capped at the content width, and the sides are raised toward the minimum picture length.
        resizePic(picView, imageUpload.imageWidth, imageUpload.imageHeight,
            getMaxWidth(params.activity), getMinPicLength(params.activity));
        final String imageUrl = imageUpload.imageUrl;
        picView.setImageUrl(imageUrl);
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = imageUrl;
                if (imageUrl.startsWith("http://") && !TextUtils.isEmpty(imageUpload.bigImageUrl)) {
                    url = imageUpload.bigImageUrl;
                }
                // Encoding keeps the whole URL as one query value, so its own ? and & do not split
                // the route's query.
                UriRouter.dispatchUri(params.activity, Uri.parse("mostl://viewpic?url=" + URLEncoder.encode(url)), null);
            }
        });
    }
}
