/*
 * Shows a restaurant entry in one of two layouts chosen in bind. One is a compact row with name,
 * price, category, distance and a top order button; the other is a picture layout with an article
 * title, recommendation text and a bottom order button. bind also stores the data, the list
 * position for click tracking and the url. One ClickTrackListener serves both order buttons and
 * the whole view: the buttons log one event and send a booking text with the bound name, and other
 * clicks open the url through UriRouter when it is non-empty.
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
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.report.ClickTrackListener;

public class DinnerItemView extends RelativeLayout {
  private MsgPicImageView pictureView; // 配图
  private TextView restaurantTitle; // 餐厅标题
  private TextView priceInfo; // 价格信息
  private TextView categoryInfo; // 分类信息
  private TextView distanceInfo; // 距离信息
  private Button orderButton; // 订座按钮
  private TextView recommendReason; // 推荐语
  private TextView pgcTitle; // 标题
  private Button orderBottomButton; // 订座按钮
  private Cinema dinnerData;
  private ClickTrackListener clickHandler;
  private String linkUrl;
  private View divider;
  private ExposureTracker exposureHelper;

  public DinnerItemView(Context context) {
    this(context, null);
  }

  public DinnerItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DinnerItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.msg_dinner_item, this);
    // Adds a 4dp top padding, converted to pixels for the screen density.
    setPadding(0, DensityUtils.dpToPx(context, 4.0F), 0, 0);
    pictureView = (MsgPicImageView) findViewById(R.id.pgc_photo);
    restaurantTitle = (TextView) findViewById(R.id.restaurant_title);
    pgcTitle = (TextView) findViewById(R.id.pgc_title);
    orderButton = (Button) findViewById(R.id.order_btn);
    orderBottomButton = (Button) findViewById(R.id.order_bottom_btn);
    recommendReason = (TextView) findViewById(R.id.recommend_reason);
    priceInfo = (TextView) findViewById(R.id.restaurant_price_info);
    categoryInfo = (TextView) findViewById(R.id.restaurant_category_info);
    distanceInfo = (TextView) findViewById(R.id.restaurant_distance_info);
    divider = findViewById(R.id.dinner_line);
    clickHandler = new ClickTrackListener() {
      @Override
      public void handleClick(View v) {
        // Both order buttons share one tracking name and one action; bind makes only one of them
        // visible.
        if (v.getId() == R.id.order_btn || v.getId() == R.id.order_bottom_btn) {
          track("click_rest_card1_button");
          // dinnerData is set by bind, so a button click needs a prior bind.
          ChatManager.getInstance().sendText(DinnerItemView.this.getContext().getString(R.string.dinner_book_send_text, dinnerData.name));
        } else if (!TextUtils.isEmpty(linkUrl)) {
          // 这里的linkurl是主区域点击后响应的地址
          track("click_rest_card1_main");
          UriRouter.dispatchUri(DinnerItemView.this.getContext(), Uri.parse(linkUrl), null);
        }
      }
    };
    orderButton.setOnClickListener(clickHandler);
    orderBottomButton.setOnClickListener(clickHandler);
    setOnClickListener(clickHandler);
  }

  public void bind(Cinema data, boolean showDivider, int pos) {
    this.dinnerData = data;
    if (exposureHelper == null) {
      // Created once, on the first bind; the view must already sit under a parent that has a
      // parent.
      exposureHelper = new ExposureTracker(new ExposureTarget((View) getParent().getParent(), this));
    }
    pgcTitle.setText(data.pgcTitle);
    // The picture layout needs both a photo and an article title; e.g. a photo with an empty
    // pgcTitle still gets the compact layout without a picture.
    if (TextUtils.isEmpty(data.photo) || TextUtils.isEmpty(data.pgcTitle)) {
      // pic set gone, msg empty
      restaurantTitle.setText(data.name);
      restaurantTitle.setVisibility(View.VISIBLE);
      priceInfo.setVisibility(View.VISIBLE);
      categoryInfo.setVisibility(View.VISIBLE);
      distanceInfo.setVisibility(View.VISIBLE);
      priceInfo.setText(data.avgPrice);
      categoryInfo.setText(data.categories);
      distanceInfo.setText(data.distance);
      orderButton.setVisibility(View.VISIBLE);
      orderBottomButton.setVisibility(View.GONE);
      pictureView.setVisibility(View.GONE);
      // INVISIBLE keeps the space of the article title and recommendation in the compact layout,
      // unlike the GONE views in the other branch.
      pgcTitle.setVisibility(View.INVISIBLE);
      recommendReason.setVisibility(View.INVISIBLE);
    } else {
      pictureView.setImageUrl(data.photo);
      pictureView.setVisibility(View.VISIBLE);
      pgcTitle.setVisibility(View.VISIBLE);
      recommendReason.setText(data.recommend);
      recommendReason.setVisibility(View.VISIBLE);
      // bottom button
      orderBottomButton.setVisibility(View.VISIBLE);
      orderButton.setVisibility(View.GONE);
      restaurantTitle.setVisibility(View.GONE);
      priceInfo.setVisibility(View.GONE);
      categoryInfo.setVisibility(View.GONE);
      distanceInfo.setVisibility(View.GONE);
    }
    // position
    clickHandler.setPosition(String.valueOf(pos));
    // Reset on each bind so a reused view never opens an earlier item's url; a null or empty url
    // turns the main-area click into a no-op.
    linkUrl = data.url;
    // The divider shows only under the item bound with showDivider.
    if (showDivider) {
      divider.setVisibility(View.VISIBLE);
    } else {
      divider.setVisibility(View.GONE);
    }
  }
}
