package com.tencent.mostlife.component.message;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.ExposureTarget;
import com.tencent.mostlife.component.ExposureTracker;
import com.tencent.mostlife.component.MsgPicImageView;
import com.tencent.mostlife.component.SendRetryImageView;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.movie.json.ImageUpload;

import java.io.File;
import java.net.URLEncoder;

public class ImageMessageViewHolder extends MessageViewHolder
{
    private TextView timeText;
    private MsgPicImageView picView;
    private SendRetryImageView retryButton;

    private ExposureTracker picExposureTracker;

    public ImageMessageViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    protected void bindViews(View itemView)
    {
        picView = (MsgPicImageView) itemView.findViewById(R.id.msg_pic);
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        retryButton = (SendRetryImageView) itemView.findViewById(R.id.retry_send_btn);

        picExposureTracker = new ExposureTracker(new ExposureTarget(picView, picView));
    }

    @Override
    public void bindData(MessageBindParams params)
    {
        Message msg = params.getMessage();

        showTime(params.position, params.messages, timeText);

        // Decoding must come before contentFive is read, because the image fields are filled from
        // it.
        msg.decode();
        final ImageUpload imageUpload = msg.contentFive;

        // 设置图片尺寸
        resizePic(picView, imageUpload.imageWidth, imageUpload.imageHeight,
                getMaxWidth(params.activity), getMinPicLength(params.activity));

        // 设置图片链接
        String picUrl = imageUpload.imageUrl;
        // sendFile must not be null, since the File constructor throws NullPointerException for a
        // null path.
        File localFile = new File(imageUpload.sendFile);
        if (localFile.exists())
        {
            // A local copy wins over the remote URL, so a picture still on disk is loaded from
            // there.
            picUrl = "file://" + imageUpload.sendFile;
        }

        picView.setImageUrl(picUrl);

        // 点击操作
        final String clickUrl = picUrl;
        picView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 查看大图
                String toViewUrl = clickUrl;
                if (toViewUrl.startsWith("http://") && !TextUtils.isEmpty(imageUpload.bigImageUrl))
                {
                    toViewUrl = imageUpload.bigImageUrl;
                }
                // The URL is percent-encoded so its own query characters stay inside the url
                // parameter.
                UriRouter.dispatchUri(params.activity,
                        Uri.parse("mostl://viewpic?url=" + URLEncoder.encode(toViewUrl)), null);
            }
        });

        // 状态
        retryButton.setMessage(msg);
    }
}
