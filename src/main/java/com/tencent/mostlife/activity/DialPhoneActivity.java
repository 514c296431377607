/*
 * Shows a dialog-style list of phone numbers taken from the "numbers" extra, split on ";", so
 * "a;b" gives two entries. A touch outside the window or one that reaches the decor view finishes
 * the screen.
 */
package com.tencent.mostlife.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.DialPhoneView;

public class DialPhoneActivity extends AppCompatActivity implements View.OnTouchListener {

    private DialPhoneView dialPhoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_phone);
        dialPhoneView = (DialPhoneView) findViewById(R.id.dial_phone_view);
        setFinishOnTouchOutside(true);
        String numbersStr = getIntent().getStringExtra("numbers");
        // Stays null when the extra is empty, and null is passed to the view unchanged.
        String[] pnumbers = null;
        if (!TextUtils.isEmpty(numbersStr)) {
            pnumbers = StringUtils.split(numbersStr, ";");
        }

        dialPhoneView.setPhoneNumbers(pnumbers);

        getWindow().getDecorView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        finish();
        // Returning true consumes the touch that closed the screen.
        return true;
    }
}
