/*
 * Shows the activity_taxi_main layout and nothing else, extending AppCompatActivity directly
 * rather than BaseActivity.
 */
package com.tencent.mostlife.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mostlife.R;

public class TaxiMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_main);
    }
}
