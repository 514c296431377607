/*
 * Builds a vertical stack of buttons, one per phone number, followed by a separate cancel button.
 * Tapping a number opens the system dialer with that number filled in. Tapping cancel finishes the
 * hosting Activity when the stored context is one. Each button carries its own text as its tag,
 * and onClick chooses its action from that tag.
 */
package com.tencent.mostlife.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;

/**
 * 拨打电话
 */
public class DialPhoneView extends LinearLayout implements View.OnClickListener {

    private Context context;

    public DialPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setOrientation(VERTICAL);
    }

    public DialPhoneView(Context context) {
        super(context);

        this.context = context;
        setOrientation(VERTICAL);
    }

    public void setPhoneNumbers(String[] phoneNumbers) {
        Context context = getContext();

        // Clearing first means repeated calls replace the list rather than add to it.
        removeAllViews();

        for (int i = 0; i < phoneNumbers.length; i++) {
            Button b = createButton(context, phoneNumbers[i]);

            // Backgrounds depend on position so the group reads as one rounded block. With 3
            // numbers the buttons get top corners, no corners, then bottom corners, and a single
            // number gets all four.
            if (i == 0) {
                if (phoneNumbers.length > 1) {
                    b.setBackgroundResource(R.drawable.btn_top_corner_selector);
                } else {
                    b.setBackgroundResource(R.drawable.btn_4_corner_selector);
                }
            } else if (i == phoneNumbers.length - 1) {
                b.setBackgroundResource(R.drawable.btn_bottom_corner_selector);
            } else {
                b.setBackgroundResource(R.drawable.btn_no_corner_selector);
            }

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            addView(b, lp);

            // A 1dp divider goes only between numbers and never after the last, so 3 numbers
            // produce 2 dividers.
            if (phoneNumbers.length > 1 && i < phoneNumbers.length - 1) {
                final View divider = new View(context);
                divider.setBackgroundResource(R.color.line_bg);
                lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(context, 1));
                addView(divider, lp);
            }
        }

        // With an empty array only this button is added. Its tag is the same literal that onClick
        // compares against.
        Button cancelButton = createButton(context, "取消");
        cancelButton.setBackgroundResource(R.drawable.btn_4_corner_selector);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DensityUtils.dpToPx(context, 12), 0, 0);
        addView(cancelButton, lp);
    }

    private Button createButton(Context context, String phoneNumber) {
        Button b = new Button(context);
        b.setText(phoneNumber);
        b.setTag(phoneNumber);
        b.setOnClickListener(this);
        b.setGravity(Gravity.CENTER);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        b.setTextColor(getResources().getColor(R.color.btn_blue_text_color));
        b.setMinimumHeight(getResources().getDimensionPixelSize(
                R.dimen.select_item_height));

        return b;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (!TextUtils.isEmpty(tag)) {

            // Any button whose tag equals this literal takes the cancel path, including a number
            // entry with that text.
            if ("取消".equals(tag)) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            } else {
                // Dashes are removed before the tel: URI is built. ACTION_DIAL only opens the
                // dialer and does not place the call.
                tag = tag.replace("-", "");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + tag));
                getContext().startActivity(intent);
            }
        }
    }

}
