/*
 * Binds a movie-list message into a card with three fixed MovieMsgNodeView slots and a more
 * button. Slots are shown or hidden by list size, and backgrounds are set so the group reads as
 * one bubble: a lone first slot is a single bubble, the last visible piece has bottom corners and
 * middle slots have none. With more than three movies, the button hands the raw content bytes to
 * the movelist route.
 */
package com.tencent.mostlife.component.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.ExposureTarget;
import com.tencent.mostlife.component.ExposureTracker;
import com.tencent.mostlife.component.MovieMsgNodeView;
import com.tencent.mostlife.component.MsgTextView;
import com.tencent.mostlife.component.ServerFaceImageView;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.movie.json.MovieItem;
import com.tencent.mostlife.movie.json.MovieList;

import java.util.List;

public class MovieListHolder extends MessageViewHolder {

    private TextView timeText;
    private MsgTextView msgText;
    private ServerFaceImageView faceView;
    private MovieMsgNodeView movieNode1;
    private MovieMsgNodeView movieNode2;
    private MovieMsgNodeView movieNode3;
    private TextView moreButton;
    private View movieListLayout;

    public MovieListHolder(View view) {
        super(view);
    }

    @Override
    protected void bindViews(View view) {
        timeText = (TextView)view.findViewById(R.id.time_text);
        msgText = (MsgTextView)view.findViewById(R.id.msg_text_view);
        faceView = (ServerFaceImageView)view.findViewById(R.id.server_node_face_movie_card);
        movieNode1 = (MovieMsgNodeView)view.findViewById(R.id.movie_node_1);
        movieNode2 = (MovieMsgNodeView)view.findViewById(R.id.movie_node_2);
        movieNode3 = (MovieMsgNodeView)view.findViewById(R.id.movie_node_3);
        moreButton = (TextView)view.findViewById(R.id.more_movie_btn);
        movieListLayout = view.findViewById(R.id.movie_list_layout);
        new ExposureTracker(new ExposureTarget(movieListLayout, moreButton));
    }

    @Override
    protected void bindData(final MessageBindParams params) {
        final Message message = params.getMessage();
        showTime(params.position, params.messages, timeText);
        bindFace(message, faceView);
        // contentSix holds the payload filled in by the decode call in bind.
        MovieList movieList = message.contentSix;
        msgText.setContent(message.getSenderId(), movieList.message);
        List<MovieItem> list = movieList.movies;
        // An empty list shows the text alone. The last argument tells each node whether another
        // movie follows it.
        if (list.size() >= 1) {
            movieNode1.bind(0, list.get(0), list.size() > 1);
            movieNode1.setVisibility(View.VISIBLE);
        } else {
            movieNode1.setVisibility(View.GONE);
        }
        if (list.size() >= 2) {
            movieNode2.bind(1, list.get(1), list.size() > 2);
            movieNode2.setVisibility(View.VISIBLE);
            // Each later block overrides the background the previous block set on the slot before
            // it, so the three checks must run in this order.
            movieNode1.setBackgroundResource(R.drawable.msg_btn_rt_corner_bg_selector);
        } else {
            movieNode2.setVisibility(View.GONE);
            movieNode1.setBackgroundResource(R.drawable.msg_text_left_bg_selector);
        }
        if (list.size() >= 3) {
            movieNode3.bind(2, list.get(2), list.size() > 3);
            movieNode3.setVisibility(View.VISIBLE);
            movieNode2.setBackgroundResource(R.drawable.msg_btn_no_corner_bg_selector);
        } else {
            movieNode3.setVisibility(View.GONE);
            movieNode2.setBackgroundResource(R.drawable.msg_btn_bottom_corner_bg_selector);
        }

        // With four or more movies, the third slot becomes a middle piece and the button forms the
        // bottom. For example, 5 movies show slots 1 to 3 with top, none, none backgrounds, plus
        // the button.
        if (list.size() > 3) {
            movieNode3.setBackgroundResource(R.drawable.msg_btn_no_corner_bg_selector);
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Passes the message's raw content bytes, not the decoded list. A new listener
                    // is made on each bind, so it captures the current message.
                    bundle.putByteArray("movie_list_bytes", message.getContentBytes());
                    UriRouter.dispatchPath(params.activity, "movelist", bundle);
                }
            });
        } else {
            moreButton.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled holder from opening a list bound earlier.
            moreButton.setOnClickListener(null);
            movieNode3.setBackgroundResource(R.drawable.msg_btn_bottom_corner_bg_selector);
        }
    }
}
