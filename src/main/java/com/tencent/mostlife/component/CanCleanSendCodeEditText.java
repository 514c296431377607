/*
 * Phone number field with a clear button and a send-code button. The send-code button asks
 * SmsSender to send a verification SMS for the typed number, then counts down 60 seconds before
 * another send is allowed. The send time is stored in a static field, so all instances share one
 * countdown window and a newly built field resumes it. A Timer fires every second and posts
 * updateSendButton to the main thread, which sets the label and enabled state from the remaining
 * seconds and the text length. onError shows a toast and restores the button.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.R;
import com.tencent.mostlife.api.SmsSender;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.commonbase.util.HandlerUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.service.callback.SmsCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支持发送验证码和清理的输入框
 */
public class CanCleanSendCodeEditText extends LinearLayout implements SmsCallback {

    private EditText editText;
    private View underLine;
    private ImageView cleanButton;
    private TextView sendCodeText;


    public CanCleanSendCodeEditText(Context context) {
        this(context, null);
    }

    public CanCleanSendCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanCleanSendCodeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(VERTICAL);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View rootView = inflater.inflate(R.layout.can_clean_sendcode_edittext_layout, this);

        editText = (EditText) rootView.findViewById(R.id.edit_text);
        underLine = rootView.findViewById(R.id.edit_under_line);
        cleanButton = (ImageView) rootView.findViewById(R.id.clean_btn);
        sendCodeText = (TextView) rootView.findViewById(R.id.send_code_text);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    underLine.setBackgroundResource(R.color.can_clean_edittext_under_line_color);

                    ViewGroup.LayoutParams lp = underLine.getLayoutParams();
                    lp.height = DensityUtils.dpToPx(getContext(), 2);
                    underLine.setLayoutParams(lp);

                    if (editText.getText().toString().length() > 0) {
                        cleanButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    underLine.setBackgroundResource(R.color.can_clean_edittext_under_line_unfocus_color);

                    ViewGroup.LayoutParams lp = underLine.getLayoutParams();
                    lp.height = DensityUtils.dpToPx(getContext(), 1);
                    underLine.setLayoutParams(lp);

                    cleanButton.setVisibility(View.GONE);
                }
            }
        });

        cleanButton.setVisibility(View.GONE);

        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                cleanButton.setVisibility(View.GONE);
            }
        });

        sendCodeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A result of 0 or less shows a toast instead of sending. On a send, the button is
                // disabled at once until onSmsSent or onError sets its state again.
                long cellphone = getCellPhone();
                if (cellphone > 0) {
                    presenter.sendSms(cellphone);
                    sendCodeText.setEnabled(false);
                    sendCodeText.setTextColor(getResources().getColor(R.color.send_code_text_disable_color));
                } else {
                    Toast.makeText(getContext(), R.string.input_right_phone, Toast.LENGTH_SHORT).show();
                }
            }
        });

        editText.addTextChangedListener(textWatcher);

        updateSendButton(editText.getText().toString().length());

        presenter = new SmsSender();
        presenter.add(this);

        // The timer must exist before the check below, because startCountdown does nothing without
        // it.
        timer = new Timer();

        // A send from any instance less than 60 seconds ago resumes the countdown here.
        if (getNextSendTime() > 0) {
            startCountdown();
        }

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int len = s != null ? s.length() : 0;
            // Runs on every edit, so sending becomes available once 11 characters are typed,
            // unless a countdown is running.
            updateSendButton(len);
            if (len > 0) {
                cleanButton.setVisibility(View.VISIBLE);
            } else {
                cleanButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable c) {
        }
    };

    public void setOutterTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * Cancels the timer and its scheduled task. After this no tick runs, and later sends start no
     * countdown.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void setInputHint(String hint) {
        editText.setHint(hint);
    }

    private SmsSender presenter;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Shared by all instances. It stays 0 until the first successful send, which makes
     * getNextSendTime strongly negative and leaves sending available.
     */
    private static long lastSendTime;

    private void updateSendButton(int len) {
        int nextSendTime = getNextSendTime();
        if (nextSendTime <= 0) {
            sendCodeText.setText(R.string.send_code);
            // Only the character count is checked here; the number itself is parsed when the
            // button is tapped.
            if (len >= 11) {
                sendCodeText.setEnabled(true);
                sendCodeText.setTextColor(getResources().getColor(R.color.btn_blue_text_color));
            } else {
                sendCodeText.setEnabled(false);
                sendCodeText.setTextColor(getResources().getColor(R.color.send_code_text_disable_color));
            }
        } else {
            // During the window the label shows the remaining seconds through the send_again
            // format, and sending stays disabled whatever the text.
            sendCodeText.setText(String.format(getResources().getString(R.string.send_again), nextSendTime));

            sendCodeText.setEnabled(false);
            sendCodeText.setTextColor(getResources().getColor(R.color.send_code_text_disable_color));
        }
    }

    /**
     * Integer division truncates, so 12.5 s after a send gives 60 - 12 = 48. At 60 s or later the
     * result is 0 or negative.
     */
    private int getNextSendTime() {
        // 距离上次发送60秒后可再次发送，返回剩余秒数
        return 60 - (int) ((System.currentTimeMillis() - lastSendTime) / 1000);
    }

    public long getCellPhone() {
        String phone = editText.getText().toString();
        // A leading plus sign is stripped so the rest can be parsed. The 0 fallback from parseLong
        // is what the caller treats as invalid.
        if (!TextUtils.isEmpty(phone) && phone.startsWith("+")) {
            phone = phone.substring(1);
        }
        return StringUtils.parseLong(phone, 0L);
    }

    @Override
    public void onSmsSent() {

        // Records the send for every instance before starting the countdown, which reads this
        // value.
        lastSendTime = System.currentTimeMillis();

        startCountdown();
    }

    private void startCountdown() {
        // After stopTimer no countdown starts; a field created later resumes it from lastSendTime.
        if (timer == null) {
            return;
        }
        if (timerTask != null) {
            // Cancelling the previous task keeps a single task ticking, so repeated sends do not
            // stack up faster updates.
            timerTask.cancel();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the view update is posted to
                // the main thread.
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String phone = editText.getText().toString();
                        int len = phone.length();

                        updateSendButton(len);
                    }
                });
            }
        };

        // A delay of 0 shows the first countdown label at once. The task keeps firing each second
        // after the window ends and then just redraws the normal state.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onError(int phase, int error, String message) {
        // An empty message falls back to retry_send_code filled with phase and error; for example,
        // phase 2 and error 5 give "2,5".
        Toast.makeText(
                getContext(),
                TextUtils.isEmpty(message) ? getResources().getString(
                        R.string.retry_send_code, phase + "," + error) : message,
                Toast.LENGTH_SHORT).show();
        // Sets the button again after the click disabled it, from the text length and any
        // remaining countdown.
        updateSendButton(editText.getText().length());
    }
}
