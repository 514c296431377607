/*
 * Binds a cinema schedule card with a time header, the sender face, an intro text, one
 * CinemaScheduleItemView per schedule and an optional button for more cinemas. bindViews looks up
 * the views once per holder. bindData runs on every rebind, reusing schedule child views and
 * hiding the surplus ones. The message kept from the last bind feeds onClick, which opens
 * CinemaListActivity with the movie id, the paging cursor, the play date and an expiry one hour
 * after the message time.
 */
package com.tencent.mostlife.component.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.CinemaListActivity;
import com.tencent.mostlife.component.CinemaScheduleItemView;
import com.tencent.mostlife.component.ExposureTarget;
import com.tencent.mostlife.component.ExposureTracker;
import com.tencent.mostlife.component.MsgTextView;
import com.tencent.mostlife.component.ServerFaceImageView;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.movie.json.ScheduleResponse;

import java.util.List;

public class CinemaScheduleViewHolder extends MessageViewHolder implements View.OnClickListener
{
    private TextView timeText;
    private MsgTextView msgTextView;
    private ServerFaceImageView faceView;
    private LinearLayout cinemaListLayout;
    private TextView moreCinemaButton;

    private Message message;

    public CinemaScheduleViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    protected void bindViews(View itemView)
    {
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        msgTextView = (MsgTextView) itemView.findViewById(R.id.msg_text_view);
        faceView = (ServerFaceImageView) itemView.findViewById(R.id.server_node_face_cinema_card);
        cinemaListLayout = (LinearLayout) itemView.findViewById(R.id.cinema_list_layout);
        moreCinemaButton = (TextView) itemView.findViewById(R.id.more_cinema_btn);

        // Exposure is tracked on the card container, the parent of the schedule list, with the
        // more button as the second target; the tracker is not kept in a field.
        ExposureTarget target = new ExposureTarget((View) cinemaListLayout.getParent(), moreCinemaButton);
        new ExposureTracker(target);
    }

    @Override
    protected void bindData(MessageBindParams params)
    {
        // 影院排片
        message = params.getMessage();

        // 时间
        showTime(params.position, params.messages, timeText);

        // 表情
        bindFace(message, faceView);

        // 查看更多影院
        ScheduleResponse jceScheduleResponse = message.contentTwelve;
        msgTextView.setContent(message.getSenderId(), jceScheduleResponse.message);

        // Records whether the more button shows, because that changes how the last schedule row is
        // drawn below.
        boolean toShowMore = false;

        if (!TextUtils.isEmpty(jceScheduleResponse.moreText))
        {
            toShowMore = true;

            moreCinemaButton.setText(jceScheduleResponse.moreText);
            moreCinemaButton.setOnClickListener(this);
            moreCinemaButton.setVisibility(View.VISIBLE);
        }
        else
        {
            moreCinemaButton.setVisibility(View.GONE);
        }

        List<ScheduleResponse.Schedule> jceSchedules = jceScheduleResponse.schedules;

        // Rows are added only when the list grows past the current child count and are never
        // removed. Extra rows are hidden after the loop.
        int moreCount = jceSchedules.size() - cinemaListLayout.getChildCount();
        if (moreCount > 0)
        {
            for (int i = 0; i < moreCount; i++)
            {
                CinemaScheduleItemView cinemaScheduleItemView = new CinemaScheduleItemView(params.activity);
                cinemaListLayout.addView(cinemaScheduleItemView);
            }
        }

        for (int i = 0; i < jceSchedules.size(); i++)
        {
            CinemaScheduleItemView itemView = (CinemaScheduleItemView) cinemaListLayout.getChildAt(i);
            // The flag is true for every row except the last when there is no more button, and
            // true for all rows when there is one. Example: 3 schedules without moreText give
            // true, true, false.
            itemView.bind(message.getTimestamp(), jceSchedules.get(i), toShowMore || i < jceSchedules.size() - 1);
            itemView.setVisibility(View.VISIBLE);
            // When the more button shows, the count passed is Integer.MAX_VALUE, so no schedule
            // row is treated as the final bubble row.
            setBubbleBackground(toShowMore ? Integer.MAX_VALUE : jceSchedules.size(), i, itemView);
        }

        if (cinemaListLayout.getChildCount() > jceSchedules.size())
        {
            for (int i = jceSchedules.size(); i < cinemaListLayout.getChildCount(); i++)
            {
                cinemaListLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == moreCinemaButton)
        {
            Intent intent = new Intent(v.getContext(), CinemaListActivity.class);
            intent.putExtra("movieid", message.contentTwelve.movieId);
            intent.putExtra("curosr", message.contentTwelve.moreCursor);
            intent.putExtra("playdate", message.contentTwelve.morePlayDate);
            // Expiry in seconds is the message time in ms divided by 1000, plus 3600. Example:
            // 5,000,000 ms gives 5000 + 3600 = 8600.
            intent.putExtra("expirytime", (int) (message.getTimestamp() / 1000) + 3600); // 1小时后超时
            v.getContext().startActivity(intent);
        }
    }
}
