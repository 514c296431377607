/*
 * Binds a phone number to the account, or changes it, by checking an SMS code. The "request_type"
 * extra picks the mode: 1 shows the bind info layout with no back button, and any other value
 * shows the change layout with a back button and a change hint. Text watchers on both inputs
 * recompute whether the bind button is enabled. A click sends the phone number and code to
 * SmsVerifier, which answers through onVerifySuccess or onError. Success returns result 1024 and
 * finishes, and in bind mode it refreshes the account's user info first.
 */
package com.tencent.mostlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.R;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.api.SmsVerifier;
import com.tencent.mostlife.service.callback.VerifyCallback;
import com.tencent.mostlife.component.CanCleanEditText;
import com.tencent.mostlife.component.CanCleanSendCodeEditText;
import com.tencent.mostlife.component.NaviBarView;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, VerifyCallback {

    private CanCleanSendCodeEditText phoneInput;
    private CanCleanEditText codeInput;
    private TextView bindButton;
    private SmsVerifier bindPresenter;
    private NaviBarView naviBar;

    private RelativeLayout infoLayout;
    private RelativeLayout type2InfoLayout;
    /**
     * Defaults to 1, so a missing intent or a missing extra both open the bind mode.
     */
    private int requestType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            requestType = intent.getIntExtra("request_type", 1);
        }

        setContentView(R.layout.activity_bind_phone);
        setDefaultStatusBar();

        phoneInput = (CanCleanSendCodeEditText) findViewById(R.id.phone_num_text);
        codeInput = (CanCleanEditText) findViewById(R.id.code_num_text);
        bindButton = (TextView) findViewById(R.id.bind_btn);

        naviBar = (NaviBarView) findViewById(R.id.title_layout);

        infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        type2InfoLayout = (RelativeLayout) findViewById(R.id.type2_info_layout);

        if (requestType == 1) {
            type2InfoLayout.setVisibility(View.GONE);
            naviBar.setTitle(getResources().getString(R.string.bind_phone_activity_title));
            naviBar.setShowBack(false);

        } else {
            infoLayout.setVisibility(View.GONE);
            naviBar.setTitle(getResources().getString(R.string.change_phone_activity_title));
            phoneInput.setInputHint(getResources().getString(R.string.change_phone_num_hint));
            naviBar.setShowBack(true);
        }

        bindButton.setOnClickListener(this);

        bindPresenter = new SmsVerifier();
        // The activity registers itself as the verifier's callback, and onDestroy removes it
        // again.
        bindPresenter.add(this);
        phoneInput.setOutterTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButtonState();
            }
        });

        codeInput.setOutterTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButtonState();
            }
        });
        // Starts disabled because both fields begin empty; from here on only the watchers, onClick
        // and onError change it.
        bindButton.setEnabled(false);
    }

    /**
     * The phone value must be at least 10000000000, which is eleven digits. For example,
     * 12345678901 passes and 1234567890 does not. The code must have at least six characters:
     * "12345" keeps the button off and "123456" turns it on. TextUtils.isEmpty also covers a null
     * code.
     */
    private void updateBindButtonState() {
        String codeString = codeInput.getEditText();
        if (phoneInput.getCellPhone() >= 10000000000L && !TextUtils.isEmpty(codeString)
                && codeString.length() >= 6) {
            bindButton.setEnabled(true);
        } else {
            bindButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The input's timer and the verifier listener are both released with the screen.
        phoneInput.stopTimer();
        bindPresenter.remove(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_btn) {
            long phone = phoneInput.getCellPhone();
            String code = codeInput.getEditText();
            // These checks are looser than the enable rule, since any positive phone value and any
            // non-empty code pass. In normal use the disabled button already blocks shorter input.
            if (phone <= 0) {
                Toast.makeText(this, R.string.input_right_phone, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, R.string.input_right_code, Toast.LENGTH_SHORT).show();
            } else {
                bindPresenter.verifySms(phone, code);
                // Disabled while the request is pending so a second tap sends nothing. onError
                // turns the button back on, and success closes the screen.
                bindButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onVerifySuccess() {
        if (requestType == 1) {
            // Only bind mode refreshes the user info; change mode only sets the result.
            AccountManager.getInstance().refreshUserInfo();
        }
        setResult(1024);
        finish();
    }

    @Override
    public void onError(int errCode, int resultCode, String resultMsg) {
        // The server's message is shown when present. Otherwise bind_fail is formatted with
        // "errCode,resultCode", for example "3,-1".
        Toast.makeText(this, TextUtils.isEmpty(resultMsg) ? formatString(R.string.bind_fail, errCode + "," + resultCode) : resultMsg, Toast.LENGTH_SHORT).show();
        bindButton.setEnabled(true);
    }
}
