/*
 * Shows a restaurant card paired with an article. setDinnerData fills in the name, an optional
 * picture and the article fields from a Cinema record, and keeps its url. All clicks go through
 * one ClickTrackListener that hands them to handleClick. There, the order button logs an event and
 * sends a booking text built from the displayed restaurant name, and any other click logs an event
 * and opens the stored url through UriRouter.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.movie.json.Cinema;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.report.ClickTrackListener;

public class DinnerHotItemView extends RelativeLayout {
  private TXImageView articleIcon;
  private TextView restaurantTitle;
  private Button orderButton;
  private TextView articleTitle;
  private TextView articleSummary;
  private TextView articleSource;
  private ClickTrackListener clickHandler;
  private MsgPicImageView pictureView;
  private String linkUrl;
  private ExposureTracker exposureHelper;

  public DinnerHotItemView(Context context) {
    this(context, null);
  }

  public DinnerHotItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DinnerHotItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.msg_dinner_hot_item, this);
    pictureView = (MsgPicImageView) findViewById(R.id.restaurant_pic);
    articleTitle = (TextView) findViewById(R.id.article_title);
    restaurantTitle = (TextView) findViewById(R.id.restaurant_title);
    orderButton = (Button) findViewById(R.id.order_btn);
    articleSummary = (TextView) findViewById(R.id.article_sum);
    articleIcon = (TXImageView) findViewById(R.id.article_icon);
    articleSource = (TextView) findViewById(R.id.article_from);

    // The anonymous listener only forwards to handleClick, so handleClick can call track on
    // clickHandler with the event name.
    clickHandler = new ClickTrackListener() {
      @Override
      public void handleClick(View v) {
        DinnerHotItemView.this.handleClick(v);
      }
    };
    orderButton.setOnClickListener(clickHandler);
    setOnClickListener(clickHandler);
  }

  public void setDinnerData(Cinema data) {
    if (exposureHelper == null) {
      // Created once, on the first call, with the direct parent as the exposure container, so the
      // view must already be attached.
      exposureHelper = new ExposureTracker(new ExposureTarget((View) getParent(), this));
    }
    this.linkUrl = data.url;
    restaurantTitle.setText(data.name);
    // A null or empty photo hides the picture view instead of loading an image.
    if (TextUtils.isEmpty(data.photo)) {
      pictureView.setVisibility(View.GONE);
    } else {
      pictureView.setImageUrl(data.photo);
      pictureView.setVisibility(View.VISIBLE);
    }
    articleTitle.setText(data.pgcTitle);
    articleIcon.setImageUrl(data.pgcIcon, 0);
    articleSource.setText(data.pgcCid);
    articleSummary.setText(data.pgcAbstract);
  }

  public void handleClick(View v) {
    if (v.getId() == R.id.order_btn) {
      clickHandler.track("click_rest_card2_button");
      // Reads the name from the TextView, so it sends whatever name setDinnerData last displayed.
      ChatManager.getInstance().sendText(getContext().getString(R.string.dinner_book_send_text, restaurantTitle.getText()));
    } else if (!TextUtils.isEmpty(linkUrl)) {
      // 这里的linkurl是主区域点击后响应的地址
      clickHandler.track("click_rest_card2_main");
      // Reached only when linkUrl is non-empty; with no url, a main-area click neither logs nor
      // navigates.
      UriRouter.dispatchUri(getContext(), Uri.parse(linkUrl), null);
    }
  }
}
