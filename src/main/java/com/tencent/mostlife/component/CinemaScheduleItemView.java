/*
 * Shows one movie schedule entry. bind fills in the cinema, type, optional features, date and
 * time, an optional seat image, optional tags for other play times, the price and the split line,
 * and enables the order button only while showTime has not expired. The view, its order button and
 * the tag layout all report to the single onClick, which reads the schedule stored by bind, so
 * bind must run before any click. The order button and the tags send chat text through
 * ChatManager, and a tap on the row opens MovieScheduleActivity.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MovieScheduleActivity;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.movie.json.ScheduleResponse.Schedule;
import com.tencent.mostlife.component.seatview.SeatImageRequest;
import com.tencent.mostlife.util.TimeFormatter;

public class CinemaScheduleItemView extends RelativeLayout implements View.OnClickListener {
  private TextView cinemaTitle;
  private Button orderButton;
  private TextView movieTypeText;
  private SeatImageView seatImageView;
  private TextView movieFeaturesText;
  private TextView dateTimeText;
  private CanClickTagListLayout otherInfoLayout;
  private TextView priceText;
  private View splitLine;
  private Schedule scheduleInfo;
  private ExposureTracker exposureTracker;
  private long showTime;

  public CinemaScheduleItemView(Context context) {
    this(context, null);
  }

  public CinemaScheduleItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CinemaScheduleItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.msg_cinema_schedule_item, this);
    cinemaTitle = (TextView) findViewById(R.id.cinema_title);
    orderButton = (Button) findViewById(R.id.order_btn);
    movieTypeText = (TextView) findViewById(R.id.movie_type_text);
    movieFeaturesText = (TextView) findViewById(R.id.movie_features_text);
    dateTimeText = (TextView) findViewById(R.id.movie_date_time_text);
    seatImageView = (SeatImageView) findViewById(R.id.seat_image_view);
    otherInfoLayout = (CanClickTagListLayout) findViewById(R.id.movie_other_info_text);
    priceText = (TextView) findViewById(R.id.movie_price_text);
    setPadding(getResources().getDimensionPixelSize(R.dimen.title_left_right_margin), 0, 0, 0);
    splitLine = findViewById(R.id.split_line);
    orderButton.setOnClickListener(this);
    setOnClickListener(this);
    otherInfoLayout.setOnTagClickListener(this);
  }

  public void bind(long showTime, Schedule snapshot, boolean hasSplitLine) {
    this.showTime = showTime;
    // The exposure tracker is made once, on the first bind, and needs the view to already sit
    // under a parent that itself has a parent.
    if (exposureTracker == null) {
      exposureTracker = new ExposureTracker(new ExposureTarget((View) getParent().getParent(), this));
    }
    this.scheduleInfo = snapshot;
    cinemaTitle.setText(snapshot.cinema);
    movieTypeText.setText(snapshot.movieType);
    if (TextUtils.isEmpty(snapshot.movieFeatures)) {
      movieFeaturesText.setVisibility(View.GONE);
    } else {
      movieFeaturesText.setText(snapshot.movieFeatures);
      movieFeaturesText.setVisibility(View.VISIBLE);
    }
    dateTimeText.setText(snapshot.playDate + " " + snapshot.playTime);
    if (snapshot.seatArrays != null) {
      ViewGroup.LayoutParams layoutParams = seatImageView.getLayoutParams();
      int width = layoutParams.width;
      int height = layoutParams.height;
      // The seat image key joins cinemaId, playDate, playTime and showTime as plain text; for
      // example "A", "B", "C" and 5 give "ABC5".
      SeatImageRequest request = new SeatImageRequest(snapshot.cinemaId + snapshot.playDate + snapshot.playTime + String.valueOf(showTime),
          width, height, null, snapshot.seatArrays);
      seatImageView.display(request);
      seatImageView.setVisibility(View.VISIBLE);
    } else {
      seatImageView.setVisibility(View.GONE);
    }
    // Computed once so the tag layout and the order button agree on whether the entry is still
    // open.
    boolean isExpired = TimeFormatter.isExpired(this.showTime);
    if (snapshot.otherPlayTimes != null) {
      otherInfoLayout.setVisibility(View.VISIBLE);
      otherInfoLayout.setTags("其他合适排期", snapshot.otherPlayTimes, !isExpired);
    } else {
      otherInfoLayout.setVisibility(View.GONE);
    }
    if (isExpired) {
      orderButton.setEnabled(false);
      orderButton.setTextColor(getResources().getColor(R.color.btn_blue_disable_text_color));
    } else {
      orderButton.setEnabled(true);
      orderButton.setTextColor(getResources().getColor(R.color.btn_blue_text_color));
    }
    priceText.setText(snapshot.price);
    if (hasSplitLine) {
      splitLine.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the line's space, so the item height does not depend on
      // hasSplitLine.
      splitLine.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    // The order of checks matters because a Button is a TextView: the order button must be matched
    // here before the last branch, which treats any other clicked TextView as an other-play-time
    // tag and sends the same text with that tag's text as the time.
    if (v.getId() == R.id.order_btn) {
      ChatManager.getInstance().sendText(getResources().getString(R.string.movie_schedule_send_text,
          scheduleInfo.regionName, scheduleInfo.cinema, scheduleInfo.hall, scheduleInfo.playDate, scheduleInfo.playTime));
    } else if (v == this) {
      Intent intent = new Intent(getContext(), MovieScheduleActivity.class);
      intent.putExtra("mid", scheduleInfo.movieId);
      intent.putExtra("cid", scheduleInfo.cinemaId);
      intent.putExtra("cn", scheduleInfo.cinema);
      intent.putExtra("pd", scheduleInfo.playDate);
      intent.putExtra("pt", scheduleInfo.playTime);
      intent.putExtra("opt", scheduleInfo.otherPlayTimes);
      // 排期截止时间
      intent.putExtra("m_e_t", (int) ((showTime / 1000) + 3600));

      getContext().startActivity(intent);
    } else if (v instanceof TextView) {
      // other play time
      ChatManager.getInstance()
          .sendText(
              getResources().getString(R.string.movie_schedule_send_text, scheduleInfo.regionName, scheduleInfo.cinema, scheduleInfo.hall,
                  scheduleInfo.playDate, ((TextView) v).getText()));
    }
  }
}
