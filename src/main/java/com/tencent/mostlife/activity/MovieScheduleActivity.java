/*
 * Shows the showtimes of one movie at one cinema, lets the user pick one with a preview of its
 * seat map, and sends the chosen showing as a chat message. onCreate reads the intent extras,
 * starts a once-a-second countdown and asks MovieScheduleTask for the schedule. onSchedule fills
 * the list and preselects a row, and each row click goes through onScheduleClick. That method
 * either shows a cached seat image or fetches one through ScheduleSeatDetailTask, whose answer
 * arrives in onSeatMap or onError. When the countdown is already zero at start, nothing is fetched
 * and the timeout layout is shown instead.
 */
package com.tencent.mostlife.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.api.MovieScheduleTask;
import com.tencent.mostlife.api.ScheduleSeatDetailTask;
import com.tencent.mostlife.service.callback.MovieScheduleCallback;
import com.tencent.mostlife.service.callback.SeatMapCallback;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetMovieScheduleRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetMovieScheduleResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetScheduleSeatDetailRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.MovieScheduleNode;
import com.tencent.mostlife.commonbase.protocol.mostlife.SeatRowInfo;
import com.tencent.mostlife.commonbase.util.HandlerUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.EmptyView;
import com.tencent.mostlife.component.SeatImageView;
import com.tencent.mostlife.component.TimeoutLayout;
import com.tencent.mostlife.component.list.MovieScheduleAdapter;
import com.tencent.mostlife.component.seatview.SeatImageRequest;
import com.tencent.mostlife.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as its own click listener, row-click listener and callback for both loaders, so all network
 * results arrive back on these methods.
 */
public class MovieScheduleActivity extends BaseActivity implements View.OnClickListener,
    MovieScheduleAdapter.OnScheduleClickListener, MovieScheduleCallback, SeatMapCallback {

  private TextView scheduleDescText;
  private TextView otherPriceText;
  private Button submitBtn;
  private SeatImageView seatImageView;
  private RecyclerView scheduleList;
  private EmptyView emptyView;
  private TextView remainTimeText;

  private MovieScheduleAdapter scheduleAdapter;
  private MovieScheduleTask scheduleLoader;

  private String regionName;
  private String cinemaName;

  private ScheduleSeatDetailTask seatDetailLoader;

  private long movieId;
  private long cinemaId;
  private String playDate;
  private String playTime;
  /**
   * Extra play times sent with the schedule request; playTime is added to the list only when this
   * array is present.
   */
  private String[] selectedPlayTimes;

  private GetMovieScheduleRequest scheduleRequest;
  /**
   * Set by onScheduleClick; onClick and onSeatMap read its hall, date and time.
   */
  private MovieScheduleNode selectedNode;

  private Timer countdownTimer;
  /**
   * Decremented on the Timer's thread and read for the initial label on the main thread.
   */
  private int remainSeconds;
  private TimeoutLayout timeoutLayout;

  /**
   * Creation timestamp as text, used as the first part of every seat image request key.
   */
  private String requestTag;

  /**
   * Seat images keyed by play time only, so two showings with the same time string would share an
   * entry.
   */
  private Map<String, SeatImageRequest> seatDataCache;
  private int seatImageWidth;
  private int seatImageHeight;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_movie_schedule);
    setDefaultStatusBar();

    scheduleLoader = new MovieScheduleTask();
    scheduleLoader.add(this);
    seatDetailLoader = new ScheduleSeatDetailTask();
    seatDetailLoader.add(this);
    // Registers both callbacks before anything is fetched, so no early response is missed.
    requestTag = "" + System.currentTimeMillis();
    initViews();

    remainSeconds = TimeFormatter.getRemainingTime(getIntent().getIntExtra("m_e_t", 0));
    movieId = getIntent().getLongExtra("mid", 0);
    cinemaId = getIntent().getLongExtra("cid", 0);
    playDate = getIntent().getStringExtra("pd");
    playTime = getIntent().getStringExtra("pt");
    cinemaName = getIntent().getStringExtra("cn");
    selectedPlayTimes = getIntent().getStringArrayExtra("opt");

    // A zero or negative remaining time skips the timer, the schedule fetch and the cache
    // creation.
    if (remainSeconds <= 0) {
      timeoutLayout.setVisibility(View.VISIBLE);
    } else {
      countdownTimer = new Timer();
      // The first tick comes after one second and then one per second. Starting from 3, the label
      // reads 3, then 2, then 1, and the third tick reaches 0 and shows the timeout layout.
      countdownTimer.schedule(new TimerTask() {
        @Override public void run() {
          int remain = --remainSeconds;

          if (remain <= 0) {
            // Views may only be touched on the main thread, so both branches post their UI work to
            // the main handler.
            HandlerUtils.getMainHandler().post(new Runnable() {
              @Override public void run() {
                timeoutLayout.setVisibility(View.VISIBLE);
                // Stops further ticks once the page has timed out. Runs on the main thread after
                // the post. onDestroy may have cancelled and cleared the timer already.
                if (countdownTimer != null) {
                  countdownTimer.purge();
                  countdownTimer.cancel();
                }
              }
            });
          } else {
            final String duration = TimeFormatter.formatDuration(remain);
            HandlerUtils.getMainHandler().post(new Runnable() {
              @Override public void run() {
                remainTimeText.setText(duration);
              }
            });
          }
        }
      }, 1000, 1000);

      // Shows the full starting value at once, since the first tick only lands a second later.
      remainTimeText.setText(TimeFormatter.formatDuration(remainSeconds));

      scheduleRequest = new GetMovieScheduleRequest();
      scheduleRequest.movieId = movieId;
      scheduleRequest.cinemaId = cinemaId;
      scheduleRequest.playDate = playDate;

      // Without the "opt" extra the request carries no play time list at all, even when playTime
      // is set.
      if (selectedPlayTimes != null) {
        scheduleRequest.selectSchedulePlayTimeList = new ArrayList<>();
        scheduleRequest.selectSchedulePlayTimeList.addAll(Arrays.asList(selectedPlayTimes));
        if (!TextUtils.isEmpty(playTime)) {
          scheduleRequest.selectSchedulePlayTimeList.add(playTime);
        }
      }

      emptyView.setVisibility(View.VISIBLE);
      scheduleLoader.fetch(scheduleRequest);

      seatDataCache = new ConcurrentHashMap<>(5);
    }
  }

  private void initViews() {
    scheduleDescText = (TextView) findViewById(R.id.select_schedule_desc);
    otherPriceText = (TextView) findViewById(R.id.other_price_info);
    submitBtn = (Button) findViewById(R.id.submit_btn);
    seatImageView = (SeatImageView) findViewById(R.id.seat_image_view);
    scheduleList = (RecyclerView) findViewById(R.id.movie_schedule_list);
    emptyView = (EmptyView) findViewById(R.id.empty_view);
    timeoutLayout = (TimeoutLayout) findViewById(R.id.timeout_layout);
    remainTimeText = (TextView) findViewById(R.id.remain_time_text);
    submitBtn.setOnClickListener(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    scheduleList.setLayoutManager(layoutManager);
    scheduleList.setItemAnimator(new DefaultItemAnimator());
    scheduleAdapter = new MovieScheduleAdapter();
    scheduleList.setAdapter(scheduleAdapter);
    scheduleAdapter.setOnScheduleClickListener(this);

    ViewGroup.LayoutParams layoutParams = seatImageView.getLayoutParams();
    seatImageHeight = layoutParams.height;
    seatImageWidth = layoutParams.width;
  }

  /**
   * Treats a null or empty schedule like a timeout, showing the timeout layout with a schedule
   * error text.
   */
  @Override public void onSchedule(GetMovieScheduleResponse response) {
    if (response.scheduleList == null || response.scheduleList.size() == 0) {
      timeoutLayout.setVisibility(View.VISIBLE);
      timeoutLayout.setText(getString(R.string.cinema_schedule_error));
      emptyView.setVisibility(View.GONE);
      return;
    }

    scheduleAdapter.setSchedule(response);

    // Preselects the row whose play time equals the playTime extra, or the first row when none
    // matches. With times 10:00, 12:30 and 15:00 and playTime 12:30, index 1 is selected.
    int selected = 0;
    for (int i = 0; i < response.scheduleList.size(); ++i) {
      if (response.scheduleList.get(i).playTime.equals(playTime)) {
        selected = i;
        break;
      }
    }

    scheduleAdapter.selectItem(selected);
    emptyView.setVisibility(View.GONE);
    // A null region name becomes an empty string so the submit message never formats a null value.
    regionName = response.regionName;

    if (regionName == null) {
      regionName = "";
    }
  }

  @Override public void onScheduleError(int moduleRet, int errorCode, String errorMsg) {
    // Error code 1001 shows the timeout layout; every other error shows a retry button on the
    // empty view that resends the same request.
    if (errorCode == 1001) {
      timeoutLayout.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      return;
    }

    emptyView.setVisibility(View.VISIBLE);
    emptyView.showError(
        StringUtils.describeLocation(moduleRet, errorCode, errorMsg, getString(R.string.load_fail)),
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            scheduleLoader.fetch(scheduleRequest);
            emptyView.showLoading();
          }
        });
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.submit_btn) {
      // Formats region, cinema, hall, date and time into the chat text, sends it, then finishes
      // with result code 100.
      String message = getResources().getString(R.string.movie_schedule_send_text,
          regionName,
          cinemaName,
          selectedNode.hall,
          selectedNode.playDate,
          selectedNode.playTime);
      ChatManager.getInstance().sendText(message);
      setResult(100);
      finish();
    } else if (v == seatImageView) {
      GetScheduleSeatDetailRequest seatDetailRequest = new GetScheduleSeatDetailRequest(
          selectedNode.playDate, selectedNode.playTime, movieId, cinemaId, selectedNode.hall);
      seatDetailLoader.fetch(seatDetailRequest);
      seatImageView.showLoading();
    }
  }

  @Override public void onScheduleClick(View itemView, int position, MovieScheduleNode node) {
    selectedNode = node;
    otherPriceText.setText(node.otherProviderPriceDesc);
    scheduleDescText.setText(node.playDate + " " + node.playTime + " " + node.price);
    submitBtn.setEnabled(true);

    // A cached image for this play time is shown directly, and only a cache miss starts a network
    // fetch.
    SeatImageRequest cachedData = seatDataCache.get(node.playTime);

    if (cachedData != null) {
      seatImageView.display(cachedData);
    } else {
      seatImageView.showLoading();
      GetScheduleSeatDetailRequest request = new GetScheduleSeatDetailRequest(selectedNode.playDate,
          selectedNode.playTime, movieId,
          cinemaId, selectedNode.hall);
      seatDetailLoader.fetch(request);
    }
  }

  @Override public void onSeatMap(String playTime, ArrayList<SeatRowInfo> seats) {
    // Drops answers for any play time other than the current selection, so a slow reply for an
    // earlier row neither shows nor gets cached.
    if (playTime == null || selectedNode == null || !playTime.equals(selectedNode.playTime)) {
      return;
    }

    // An empty seat list goes through the same failure display as a network error.
    if (seats == null || seats.size() == 0) {
      onError(-100, -100, null);
      return;
    }

    // The key combines the creation timestamp, the cinema id and the play time, so each showing
    // gets its own key within this activity.
    SeatImageRequest seatImageRequest =
        new SeatImageRequest(requestTag + cinemaId + playTime, seatImageWidth, seatImageHeight,
            seats, null);
    seatDataCache.put(playTime, seatImageRequest);
    seatImageView.display(seatImageRequest);
  }

  @Override public void onError(int moduleRet, int errorCode, String errorMsg) {
    seatImageView.setLoadingFailStatus(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // Clearing the field makes a timeout runnable that is still queued skip its own cancel.
    if (countdownTimer != null) {
      countdownTimer.purge();
      countdownTimer.cancel();
      countdownTimer = null;
    }
  }
}
