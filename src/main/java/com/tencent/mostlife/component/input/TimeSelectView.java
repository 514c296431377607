/*
 * A RelativeLayout that shows one QuickInputLine row for each option of a QuickSelect and reports
 * when every shown row is satisfied. setData grows the row list when needed, reuses existing rows
 * and hides extra ones, so rows persist across calls. Row check events come through
 * onDistrictChecked and are forwarded with a completion flag from allChecked. onOptionChecked
 * clears the row named by a DistrictTag and returns the same flag.
 */
package com.tencent.mostlife.component.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mostlife.R;
import com.tencent.mostlife.movie.json.QuickSelect;

public class TimeSelectView extends RelativeLayout implements QuickInputLine.OnDistrictCheckListener {
    private LinearLayout timeLayout;
    private OnTimeOptionCheckListener listener;

    /**
     * Read by allChecked, so onOptionChecked and row callbacks assume setData has already stored a
     * non-null value.
     */
    private QuickSelect data;

    public TimeSelectView(Context context) {
        this(context, null);
    }

    public TimeSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.time_select_view, this);

        timeLayout = (LinearLayout) findViewById(R.id.time_select_layout);
    }

    public void setOnTimeOptionCheckListener(OnTimeOptionCheckListener l) {
        listener = l;
    }

    public void setData(QuickSelect data) {
        // Null input leaves the previous data and rows untouched.
        if (null == data || null == data.options) {
            return;
        }

        this.data = data;
        QuickInputLine row;

        // Example: 5 options and 2 existing rows add 3 rows; 3 options and 5 rows add none, and
        // rows 3 and 4 are hidden below.
        int diff = data.options.size() - timeLayout.getChildCount();
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                row = new QuickInputLine(getContext());
                timeLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                row.setOnCheckListener(this);
            }
        }

        for (int i = 0; i < data.options.size(); i++) {
            row = (QuickInputLine) timeLayout.getChildAt(i);
            QuickSelect.SelectOption option = data.options.get(i);
            // The row index passed here is the child position, which onOptionChecked and
            // allChecked use to find the row again.
            row.setOptions(i, option.optionalTitle, option.optionalList, option.mustSelected, option.defaultScrollAnchor);
            row.setVisibility(VISIBLE);
        }

        // Hidden rows stay children, but allChecked only loops up to the option count, so they
        // never affect completion.
        diff = timeLayout.getChildCount() - data.options.size();
        if (diff > 0) {
            for (int i = data.options.size(); i < timeLayout.getChildCount(); i++) {
                timeLayout.getChildAt(i).setVisibility(GONE);
            }
        }
    }

    /**
     * @param tag 目前只处理DistrictTag
     * @return 是否全部区域都已选择
     */
    public boolean onOptionChecked(Object tag) {
        if (tag instanceof QuickInputLine.DistrictTag) {
            QuickInputLine.DistrictTag districtTag = (QuickInputLine.DistrictTag) tag;
            // A tag index past the last row clears nothing, but completion is still computed and
            // returned.
            if (timeLayout.getChildCount() > districtTag.index) {
                ((QuickInputLine) timeLayout.getChildAt(districtTag.index)).clearChecked();
            }
        }

        return allChecked();
    }

    @Override
    public void onDistrictChecked(int index, CharSequence optionTitle, QuickInputLine.DistrictTag tag) {
        if (null != listener) {
            listener.onTimeOptionChecked(index, optionTitle, tag, allChecked());
        }
    }

    /**
     * 是否全部区域设置了筛选的条件
     */
    private boolean allChecked() {
        // Stops at the first unsatisfied row; with zero options the loop is skipped and the result
        // is true.
        for (int i = 0; i < data.options.size(); i++) {
            // 只要有一个区域没有选择就算没选
            if (!((QuickInputLine) timeLayout.getChildAt(i)).isSatisfied()) {
                return false;
            }
        }

        return true;
    }

    public interface OnTimeOptionCheckListener {
        void onTimeOptionChecked(int index, CharSequence text, QuickInputLine.DistrictTag tag, boolean finished);
    }
}
