/*
 * Two-level area picker: a horizontal radio row of groups from an OptionList, and below it a
 * wrapping layout of option buttons for the checked group. setData builds the group row and checks
 * the first group, which through onCheckedChanged fills the option buttons via
 * setCurrSelectCircle. That fill reads the current selection from the bound
 * QuickSelectSubmitLayout, so bind must be called before setData with any groups. Clicking an
 * option checks only that option and reports its AreaTag to the listener, and onReset clears the
 * option checks.
 */
package com.tencent.mostlife.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.component.LineBreakLayout;
import com.tencent.mostlife.movie.json.OptionList;

import java.util.List;

/**
 * 类似商圈选择view
 */
public class AreaSelectView extends RelativeLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Holds the option buttons; it is not a RadioGroup, so exclusive checking is done by hand in
     * onClick.
     */
    private LineBreakLayout areaLayout;
    private ScrollView areaScroll;
    private RadioGroup districtGroup;
    private HorizontalScrollView districtScroll;

    /**
     * Height cap in pixels; zero or less leaves measuring unchanged.
     */
    private int maxHeight = 0;
    private OptionList data;
    private QuickSelectSubmitLayout submitLayout;
    private OnAreaSelectedListener listener;

    public AreaSelectView(Context context) {
        this(context, null);
    }

    public AreaSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.area_select_view, this);
        areaLayout = (LineBreakLayout) findViewById(R.id.area_layout);
        areaScroll = (ScrollView) findViewById(R.id.area_scroll_layout);
        districtGroup = (RadioGroup) findViewById(R.id.district_layout);
        districtScroll = (HorizontalScrollView) findViewById(R.id.district_scroll);

        // Registered before any buttons exist, so the first setChecked in setData already rebuilds
        // the option list.
        districtGroup.setOnCheckedChangeListener(this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AreaSelectView);
        // Reads index 0 of the styleable; it is -1 when the attribute is absent, which disables
        // the cap.
        maxHeight = array.getDimensionPixelSize(0, -1);
        array.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * 绑定父menu从后用来做取消选择用
     */
    public void bind(QuickSelectSubmitLayout submitLayout, OnAreaSelectedListener listener) {
        this.submitLayout = submitLayout;
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // With a positive cap the view may be shorter than maxHeight but never taller, and its
            // width is forced to the full screen width whatever the parent asked for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(OptionList data) {
        this.data = data;
        // Cleared before the null check so that empty data leaves no stale groups.
        districtGroup.removeAllViews();
        if (data == null || data.groups == null || data.groups.length == 0) {
            return;
        }
        for (OptionList.OptionGroup optionGroup : data.groups) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(optionGroup.title);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setBackgroundResource(R.drawable.white_bg_selector);
            radioButton.setTextColor(getResources().getColor(R.color.msg_common_text_color));
            // The group is kept on the button so onCheckedChanged can find which options to show.
            radioButton.setTag(optionGroup);
            radioButton.setPadding(DensityUtils.dpToPx(getContext(), 24f), 0, DensityUtils.dpToPx(getContext(), 24f), 0);
            radioButton.setGravity(Gravity.CENTER);
            districtGroup.addView(radioButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Checking the first group fires onCheckedChanged, which builds that group's options;
        // groups is non-empty here, so child 0 exists.
        RadioButton firstButton = (RadioButton) districtGroup.getChildAt(0);
        firstButton.setChecked(true);
        districtScroll.scrollTo(0, 0);

        // A single group needs no switcher, so the row is hidden and only its options show.
        if (districtGroup.getChildCount() <= 1) {
            districtScroll.setVisibility(GONE);
        } else {
            districtScroll.setVisibility(VISIBLE);
        }
    }

    /**
     * Each call rebuilds the option buttons from scratch and scrolls back to the top; options is
     * indexed in step with getEventId.
     */
    public void setCurrSelectCircle(OptionList.OptionGroup optionGroup) {
        areaLayout.removeAllViews();
        areaScroll.scrollTo(0, 0);
        // Read once before the loop; a button whose joined name equals this tag's displayName is
        // shown checked, which restores the earlier choice when the user switches groups.
        AreaTag areaTag = getSelectedTag();
        for (int i = 0; i < optionGroup.options.length; i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setBackgroundDrawable(null);
            radioButton.setText(optionGroup.options[i]);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            radioButton.setTextColor(getResources().getColor(R.color.msg_common_text_color));
            // The name must be built the same way as the stored tag's displayName, or the restore
            // match below fails.
            String name = joinAreaName(optionGroup.title, optionGroup.options[i]);
            AreaTag node = new AreaTag(name, optionGroup.getEventId(i));
            radioButton.setTag(node);
            if (areaTag != null && node.displayName.equals(areaTag.displayName)) {
                setRadioNodeChecked(radioButton);
            }
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setFocusable(true);
            radioButton.setPadding(DensityUtils.dpToPx(getContext(), 12f), 0, DensityUtils.dpToPx(getContext(), 12f), 0);
            radioButton.setOnClickListener(this);
            areaLayout.addView(radioButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(getContext(), 48f)));
        }
    }

    /**
     * Needs bind to have set submitLayout; only the first entry of the list is used, and it must
     * be an AreaTag.
     */
    private AreaTag getSelectedTag() {
        List<Object> selectedTags = submitLayout.getSelectedTagList();
        return selectedTags == null || selectedTags.size() == 0 ? null : (AreaTag) selectedTags.get(0);
    }

    /**
     * With several groups the group title is prefixed, e.g. title "A" and option "B" give "A，B";
     * with one group the result is just "B".
     */
    private String joinAreaName(String title, String curr) {
        return data.groups.length > 1 ? title + "，" + curr : curr;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Looked up by id within the group; the tag set in setData gives the group to display.
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        OptionList.OptionGroup optionGroup = (OptionList.OptionGroup) radioButton.getTag();
        setCurrSelectCircle(optionGroup);
    }

    @Override
    public void onClick(View v) {
        // Only option buttons carry an AreaTag, so other clicks are ignored.
        if (v instanceof RadioButton && v.getTag() instanceof AreaTag) {
            // Clearing every button first keeps at most one option checked.
            uncheckAllAreas();
            setRadioNodeChecked((RadioButton) v);
            AreaTag areaTag = (AreaTag) v.getTag();
            if (listener != null) {
                // The third argument is always true here.
                listener.onAreaSelected(((RadioButton) v).getText(), areaTag, true);
            }
        }
    }

    private void setRadioNodeChecked(RadioButton radioButton) {
        radioButton.setChecked(true);
        // The checked state is also shown by the highlight colour, which setRadioNodeUnchecked
        // reverts.
        radioButton.setTextColor(getResources().getColor(R.color.tip_text_color));
    }

    /**
     * Always returns false after clearing the option checks.
     */
    public boolean onReset(Object tag) {
        uncheckAllAreas();
        return false;
    }

    private void uncheckAllAreas() {
        for (int i = 0; i < areaLayout.getChildCount(); i++) {
            setRadioNodeUnchecked(i);
        }
    }

    /**
     * Resets both the checked state and the text colour of the child at index.
     */
    private void setRadioNodeUnchecked(int index) {
        ((RadioButton) areaLayout.getChildAt(index)).setChecked(false);
        ((RadioButton) areaLayout.getChildAt(index)).setTextColor(getResources().getColor(R.color.msg_common_text_color));
    }

    /**
     * Tag stored on each option button: displayName is the joined name that is shown and matched,
     * and value is the event id taken from the group.
     */
    public static class AreaTag implements SelectTag {
        public String displayName;
        public String value;

        public AreaTag(String displayName, String value) {
            this.displayName = displayName;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            // displayName is what a selected tag shows as text.
            return displayName;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    /**
     * 商圈选择回调
     */
    public interface OnAreaSelectedListener {
        /**
         * district is the clicked button's text; onClick always passes hasSelect as true.
         */
        void onAreaSelected(CharSequence district, AreaTag areaTag, boolean hasSelect);
    }
}
