/*
 * Binds a generic result card. bindViews looks up the time label, sender face, intro text and
 * result node view once. bindData fills them from the message at the bound position and passes its
 * MovieDetail content to MsgCommonResultNodeView.
 */
package com.tencent.mostlife.component.message;

import android.view.View;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.MsgCommonResultNodeView;
import com.tencent.mostlife.component.MsgTextView;
import com.tencent.mostlife.component.ServerFaceImageView;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.movie.json.MovieDetail;

public class CommonResultViewHolder extends MessageViewHolder
{
    private TextView timeText;
    private MsgTextView msgTextView;
    private ServerFaceImageView faceView;
    private MsgCommonResultNodeView resultContentView;

    public CommonResultViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    protected void bindViews(View itemView)
    {
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        msgTextView = (MsgTextView) itemView.findViewById(R.id.msg_text_view);
        faceView = (ServerFaceImageView) itemView.findViewById(R.id.server_node_face_result_card);
        resultContentView = (MsgCommonResultNodeView) itemView.findViewById(R.id.common_result_content_layout);
    }

    @Override
    protected void bindData(MessageBindParams params)
    {
        // 通用结果
        Message message = params.getMessage();

        // 时间
        showTime(params.position, params.messages, timeText);

        // 表情
        bindFace(message, faceView);

        // contentEleven supplies both the intro text, shown with the sender id, and the data for
        // the result node view.
        MovieDetail jceMovies = message.contentEleven;
        msgTextView.setContent(message.getSenderId(), jceMovies.message);
        resultContentView.setData(jceMovies);
    }
}
