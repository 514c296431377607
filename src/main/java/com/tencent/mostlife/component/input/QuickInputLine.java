/*
 * One labelled row of single-choice options laid out horizontally in a scrollable RadioGroup.
 * setOptions rebuilds the buttons, tags each one with the row's group index and its text, and
 * records which option text should be scrolled into view; after layout, onDraw scrolls once to
 * that option. Checking an option recolours it and reports it to the listener, which also marks
 * the row as answered so isSatisfied can enforce a required row. clearChecked undoes both.
 */
package com.tencent.mostlife.component.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;

public class QuickInputLine extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private TextView labelView;
    private RadioGroup valueGroup;
    private HorizontalScrollView scrollView;

    /**
     * Row index given to setOptions; it is copied into each option's tag and passed back with
     * every check.
     */
    private int groupIndex;
    private OnDistrictCheckListener checkListener;
    /**
     * True once a check has been reported to a listener; setOptions and clearChecked reset it.
     */
    private boolean userChecked = false;
    private boolean required = false;
    /**
     * One-shot flag so that onDraw scrolls only after the buttons from the latest setOptions have
     * been laid out.
     */
    private boolean needsScroll = false; //是否需要滚动
    private String selectedText = null;

    public QuickInputLine(Context context) {
        this(context, null);
    }

    public QuickInputLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickInputLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.quick_input_line_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.select_item_height));
        labelView = (TextView) findViewById(R.id.lable_text);
        valueGroup = (RadioGroup) findViewById(R.id.value_group);
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.title_left_right_margin);
        setPadding(paddingLeft, 0, 0, 0);
        // Without this a LinearLayout skips onDraw, and the scroll to the preselected option would
        // never run.
        setWillNotDraw(false);
    }

    public void setOptions(int index, String label, String[] options, boolean required, String selectedText) {
        valueGroup.removeAllViews();
        // Only used to pick the option to scroll to; it does not check any button.
        this.selectedText = selectedText;
        if (TextUtils.isEmpty(label)) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setText(label);
            labelView.setVisibility(VISIBLE);
        }
        this.groupIndex = index;
        // With null or empty options the group stays empty, and required and userChecked keep
        // their earlier values.
        if (options != null && options.length != 0) {
            // Each new option set starts at the left edge until onDraw scrolls.
            scrollView.scrollTo(0, 0);
            needsScroll = true;
            for (String str : options) {
                RadioButton radioButton = createOption(index, str);
                // The listener is set on each button rather than on the group, so unchecks are
                // seen too and can reset the colour.
                radioButton.setOnCheckedChangeListener(this);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                valueGroup.addView(radioButton, layoutParams);
            }
            userChecked = false;
            this.required = required;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // scroll to the preselected option once the buttons have been laid out
        if (needsScroll && !TextUtils.isEmpty(selectedText)) {
            // Cleared before searching so that a missing match does not retry on every frame.
            needsScroll = false;
            for (int i = 0; i < valueGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) valueGroup.getChildAt(i);
                // Matches by exact text; the first equal option wins, and its left edge becomes
                // the scroll offset.
                if (radioButton.getText().equals(selectedText)) {
                    int left = radioButton.getLeft();
                    scrollView.scrollTo(left, 0);
                    return;
                }
            }
        }
    }

    private RadioButton createOption(int index, String text) {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The check state is shown only through text colour, set in onCheckedChanged.
        radioButton.setBackgroundDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButton.setPadding(DensityUtils.dpToPx(getContext(), 12f), 0, DensityUtils.dpToPx(getContext(), 12f), 0);
        radioButton.setGravity(Gravity.CENTER);
        // Every option in the row gets the same index and differs only in text.
        radioButton.setTag(new DistrictTag(index, text));
        radioButton.setText(text);
        return radioButton;
    }

    public void setOnCheckListener(OnDistrictCheckListener listener) {
        this.checkListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.tip_text_color));
            if (checkListener != null) {
                // Set only when a listener exists, so with no listener set, checks never mark the
                // row as answered.
                userChecked = true;
                checkListener.onDistrictChecked(groupIndex, buttonView.getText(), (DistrictTag) buttonView.getTag());
            }
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.msg_common_text_color));
        }
    }

    /**
     * 清除，包括点击事件
     */
    public void clearChecked() {
        for (int i = 0; i < valueGroup.getChildCount(); i++) {
            ((RadioButton) valueGroup.getChildAt(i)).setChecked(false);
            ((RadioButton) valueGroup.getChildAt(i)).setTextColor(getResources().getColor(R.color.msg_common_text_color));
        }
        // Also clears the group's own record of the checked id, so the same option can be checked
        // again later.
        valueGroup.clearCheck();
        userChecked = false;
    }

    /**
     * 当前Item是否满足所有条件, 即是否满足非空
     */
    public boolean isSatisfied() {
        // An optional row is always satisfied; a required one is satisfied only after a reported
        // check.
        return !required || userChecked;
    }

    public static class DistrictTag {
        public int index;
        public String text;

        public DistrictTag(int index, String text) {
            this.index = index;
            this.text = text;
        }

        /**
         * Equality and hash use only index, so tags from the same row compare equal whatever their
         * text.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            DistrictTag that = (DistrictTag) o;

            if (index != that.index)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            return index;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public interface OnDistrictCheckListener {
        void onDistrictChecked(int index, CharSequence districtName, DistrictTag districtTag);
    }
}
