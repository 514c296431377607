/*
 * Shows a locked movie seat order and counts down the seconds left on the lock, then passes the
 * order on to seat changing or payment. onCreate reads the order JSON, the remaining seconds and a
 * start time from the intent. With no time left it only shows the timeout layout; otherwise it
 * starts a one-second Timer and fills the views from the parsed SeatOrder. The timer thread
 * decrements remainSeconds and posts each view change to the main handler. countdownTimer is
 * shared by the timer's timeout branch and onDestroy, and either of them can cancel it.
 */
package com.tencent.mostlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.commonbase.util.HandlerUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.SeatImageView;
import com.tencent.mostlife.component.TXImageView;
import com.tencent.mostlife.component.seatview.SeatImageRequest;
import com.tencent.mostlife.movie.json.SeatOrder;
import com.tencent.mostlife.util.TimeFormatter;

import java.util.Timer;
import java.util.TimerTask;

public class MovieSeatInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView remainTimeText;
    private TextView hallInfoText;
    private TextView timeInfoText;
    private SeatImageView seatImageView;
    private TextView priceText;
    private TXImageView providerIcon;
    private TextView providerText;
    private TextView seatSelectText;
    private TextView seatTipsText;

    private Button submitButton;
    private View timeoutLayout;

    /**
     * Stays null when the JSON extra is empty, which is why onClick checks it before paying; the
     * seat image click listener is only set after parsing succeeds.
     */
    SeatOrder seatInfo;

    /**
     * Seconds left on the seat lock, read from the l_t extra in onCreate (0 if absent) and then
     * decremented by the timer thread; the MIN_VALUE start is replaced before any use.
     */
    private int remainSeconds = Integer.MIN_VALUE;

    private Timer countdownTimer;
    /**
     * Read from the m_t extra; it is only appended to the first SeatImageRequest argument, so two
     * loads of the same show with different start times build different strings.
     */
    private long startTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie_seat_info);
        setDefaultStatusBar();

        remainTimeText = (TextView) findViewById(R.id.remain_time_text);
        hallInfoText = (TextView) findViewById(R.id.hall_info_text);
        timeInfoText = (TextView) findViewById(R.id.time_info_text);
        seatImageView = (SeatImageView) findViewById(R.id.seat_image_view);
        priceText = (TextView) findViewById(R.id.price_text);
        providerIcon = (TXImageView) findViewById(R.id.provider_icon);
        providerText = (TextView) findViewById(R.id.provider_text);
        seatSelectText = (TextView) findViewById(R.id.seat_select_layout);
        seatTipsText = (TextView) findViewById(R.id.seat_tips);

        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        timeoutLayout = findViewById(R.id.timeout_layout);

        String seatInfoJson = getIntent().getStringExtra("m_s_i");

        remainSeconds = getIntent().getIntExtra("l_t", 0);
        startTimeMillis = getIntent().getLongExtra("m_t", 0L);

        // A zero, negative or missing remaining time skips the timer, the parsing and all view
        // filling, leaving just the timeout layout.
        if (remainSeconds <= 0) {
            timeoutLayout.setVisibility(View.VISIBLE);
        } else {
            // counts the seat lock down once per second
            countdownTimer = new Timer();
            // The first tick comes one second after scheduling and then every second, on the
            // Timer's own thread. For example, with l_t = 90 the first tick shows 89, and the tick
            // that reaches 0 switches to the timeout layout.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    remainSeconds--;
                    if (remainSeconds <= 0) {
                        HandlerUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                timeoutLayout.setVisibility(View.VISIBLE);
                                // onDestroy may have cancelled and cleared the timer already.
                                if (countdownTimer != null) {
                                    countdownTimer.purge();
                                    countdownTimer.cancel();
                                }
                            }
                        });
                    } else {
                        // Formatted on the timer thread and captured as final, so the posted
                        // Runnable shows this tick's value rather than whatever remainSeconds
                        // holds when it runs.
                        final String remainText = TimeFormatter.formatDuration(remainSeconds);
                        HandlerUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                remainTimeText.setText(remainText);
                            }
                        });
                    }

                }
            }, 1000L, 1000L);



            // Only reached when time remains; an empty JSON extra leaves seatInfo null and the
            // views unfilled while the countdown still runs.
            if (!TextUtils.isEmpty(seatInfoJson)) {
                try {
                    seatInfo = new SeatOrder();
                    seatInfo.parse(seatInfoJson);


                    // remainSeconds is shared with the timer thread, so it is read again here
                    // before the views are filled.
                    if (remainSeconds > 0) {
                        remainTimeText.setText(TimeFormatter.formatDuration(remainSeconds));
                        hallInfoText.setText(seatInfo.cinema + " " + seatInfo.hall);
                        timeInfoText.setText(seatInfo.playDate + " " + seatInfo.playTime);
                        seatSelectText.setText(seatInfo.selectedSeatsText);
                        seatTipsText.setText(Html.fromHtml(getResources().getString(R.string.movie_seat_lock_tips)));

                        // The first argument joins cinema id, play date, play time and start time
                        // into one string; the 336 by 198 dp size is converted to pixels for this
                        // screen's density.
                        SeatImageRequest req = new SeatImageRequest(seatInfo.cinemaId + seatInfo.playDate + seatInfo.playTime +
                                String.valueOf(startTimeMillis), DensityUtils.dpToPx(this, 336.0F), DensityUtils.dpToPx(this, 198.0F),
                                null, seatInfo.seatArray);
                        priceText.setText(StringUtils.formatMoney(seatInfo.payPrice));
                        providerIcon.setImageUrl(seatInfo.providerIcon, 0);
                        providerText.setText(seatInfo.providerInfo);
                        seatImageView.display(req);
                        seatImageView.setOnClickListener(this);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or filling the views closes the screen rather than
                    // leaving a partly shown order.
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the timer thread from posting to a destroyed activity; setting the
        // field to null lets the posted timeout Runnable see that it was already cancelled.
        if (countdownTimer != null) {
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.seat_image_view) {
            Intent i = new Intent(this, MovieSeatChangeActivity.class);
            // The order goes back out as JSON under the same m_s_i key this screen reads it from;
            // request code 1 is matched in onActivityResult.
            i.putExtra("m_s_i", seatInfo.toJson());
            startActivityForResult(i, 1);
        } else if (v.getId() == R.id.submit_btn && seatInfo != null) {
            // Without a parsed order there is nothing to pay, so the tap does nothing.
            Intent intent = new Intent(this, PayProcessActivity.class);
            intent.putExtra("ORDER_ID", seatInfo.orderId);
            intent.putExtra("PAY_CODE", seatInfo.payCode);
            intent.putExtra("ORDER_PRICE", seatInfo.payPrice);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 1 from the seat change request closes this screen, with no exit animation;
        // any other result goes to the base class.
        if (requestCode == 1 && resultCode == 1) {
            overridePendingTransition(0, 0);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
