/*
 * Shows one movie card in a chat message. The layout is inflated once, and bind fills the poster,
 * title, rating and description from a MovieItem and sets two click listeners: the buy button
 * sends a chat text naming the movie, and the card opens item.url through UriRouter. Both clicks
 * go through ClickTrackListener with an event name and the item index as a string.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.report.ClickTrackListener;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.movie.json.MovieItem;

public class MovieMsgNodeView extends RelativeLayout
{
    private TXImageView posterView;
    private TextView titleView;
    private RatingBar ratingBar;
    private TextView actorView;
    private Button buyButton;
    private TextView ratingView;
    private View dividerView;
    private ExposureTracker exposureTracker;
    
    public MovieMsgNodeView(Context context)
    {
        this(context, null);
    }

    public MovieMsgNodeView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MovieMsgNodeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.msg_movie_node, this);
        
        posterView = (TXImageView) findViewById(R.id.movie_pic);
        titleView = (TextView) findViewById(R.id.movie_title);
        ratingBar = (RatingBar) findViewById(R.id.star_view);
        actorView = (TextView) findViewById(R.id.actor_text);
        buyButton = (Button) findViewById(R.id.buy_ticket_btn);
        ratingView = (TextView) findViewById(R.id.rating_text);
        dividerView = findViewById(R.id.line);
    }
    
    public void bind(final int itemIndex, final MovieItem item, boolean showDivider)
    {
        // The tracker is created on the first bind because it needs getParent(), which is null
        // while the constructor runs. Later binds reuse it.
        if (exposureTracker == null)
        {
            exposureTracker = new ExposureTracker(new ExposureTarget((View) getParent(), this));
        }
        
        posterView.setImageUrl(item.poster, R.drawable.icon_service_pic_loading);
        titleView.setText(item.title);
        // The rating is halved for the bar, so 8.4 shows as 4.2 stars.
        ratingBar.setRating(item.rating / 2F);
        // A rating of exactly 0 is treated as unrated: a text resource is shown in its place and
        // the bar is hidden.
        if (item.rating == 0F)
        {
            ratingView.setText(R.string.movie_no_rate);
            ratingBar.setVisibility(View.GONE);
        }
        else
        {
            ratingView.setText(String.valueOf(item.rating));
            ratingBar.setVisibility(View.VISIBLE);
        }
        actorView.setText(item.desc1);
        // Both listeners are replaced on every bind and capture that bind's item and index, so a
        // reused view always acts on its latest item.
        buyButton.setOnClickListener(new ClickTrackListener("click_movie_card_button", String.valueOf(itemIndex))
        {
            @Override
            public void handleClick(View v)
            {
                ChatManager.getInstance().sendText(MovieMsgNodeView.this.getContext().getString(R.string.buy_ticket_btn_send, item.title));
            }
        });
        
        setOnClickListener(new ClickTrackListener("click_movie_card_main", String.valueOf(itemIndex))
        {
            @Override
            public void handleClick(View v)
            {
                UriRouter.dispatchUri(MovieMsgNodeView.this.getContext(), Uri.parse(item.url), null);
            }
        });
        
        if (showDivider)
        {
            dividerView.setVisibility(View.VISIBLE);
        }
        else
        {
            dividerView.setVisibility(View.GONE);
        }
    }
}
