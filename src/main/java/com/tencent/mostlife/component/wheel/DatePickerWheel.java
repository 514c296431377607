package com.tencent.mostlife.component.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.mostlife.component.wheel.listener.WheelChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year, month and day wheels side by side. The chosen date is reported as text "yyyy-M-d", for
 * example "1990-5-20". Years run from 1900 to this year; the days follow the month.
 */
public class DatePickerWheel extends LinearLayout implements WheelChangeListener {
    private static final int START_YEAR = 1900;

    private OptionPickerWheel yearWheel;
    private OptionPickerWheel monthWheel;
    private OptionPickerWheel dayWheel;
    private WheelChangeListener listener;
    /**
     * Set while the wheels are being set together, so the date is reported once, at the end.
     */
    private boolean settingDate = false;

    public DatePickerWheel(Context context) {
        this(context, null);
    }

    public DatePickerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheel = new OptionPickerWheel(context);
        monthWheel = new OptionPickerWheel(context);
        dayWheel = new OptionPickerWheel(context);
        addView(yearWheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(monthWheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(dayWheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        List<String> years = new ArrayList<String>();
        for (int year = START_YEAR; year <= Calendar.getInstance().get(Calendar.YEAR); year++) {
            years.add(String.valueOf(year));
        }
        List<String> months = new ArrayList<String>();
        for (int month = 1; month <= 12; month++) {
            months.add(String.valueOf(month));
        }
        yearWheel.setData(years);
        monthWheel.setData(months);
        yearWheel.setOnWheelChangeListener(this);
        monthWheel.setOnWheelChangeListener(this);
        dayWheel.setOnWheelChangeListener(this);
        setDate(1990, 1, 1);
    }

    /**
     * month is 1-based. Values outside the wheels' ranges are taken as the nearest end.
     */
    public void setDate(int year, int month, int day) {
        settingDate = true;
        yearWheel.setItemIndex(year - START_YEAR);
        monthWheel.setItemIndex(month - 1);
        updateDays();
        dayWheel.setItemIndex(day - 1);
        settingDate = false;
        notifyDate(dayWheel.getItemIndex());
    }

    public void setCurrentTextColor(int color) {
        yearWheel.setCurrentTextColor(color);
        monthWheel.setCurrentTextColor(color);
        dayWheel.setCurrentTextColor(color);
    }

    public void setTextColor(int color) {
        yearWheel.setTextColor(color);
        monthWheel.setTextColor(color);
        dayWheel.setTextColor(color);
    }

    /**
     * The listener is told the date the wheels hold now. The index it gets with a date is the
     * chosen item's index in the wheel that changed.
     */
    public void setOnWheelChangeListener(WheelChangeListener listener) {
        this.listener = listener;
        notifyDate(dayWheel.getItemIndex());
    }

    @Override
    public void onWheelScroll(float x, float y) {
        if (listener != null) {
            listener.onWheelScroll(x, y);
        }
    }

    @Override
    public void onWheelSelected(int index, String text) {
        if (settingDate) {
            return;
        }
        settingDate = true;
        updateDays();
        settingDate = false;
        notifyDate(index);
    }

    @Override
    public void onWheelScrollEnd(int index) {
        if (listener != null) {
            listener.onWheelScrollEnd(index);
        }
    }

    /**
     * Gives the day wheel as many days as the chosen month has, keeping the day where it can.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + yearWheel.getItemIndex(), monthWheel.getItemIndex(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayWheel.getData().size() != days) {
            List<String> dayList = new ArrayList<String>();
            for (int day = 1; day <= days; day++) {
                dayList.add(String.valueOf(day));
            }
            dayWheel.setData(dayList);
        }
    }

    private void notifyDate(int index) {
        if (listener != null) {
            String date = (START_YEAR + yearWheel.getItemIndex()) + "-" + (monthWheel.getItemIndex() + 1) + "-" + (dayWheel.getItemIndex() + 1);
            listener.onWheelSelected(index, date);
        }
    }
}
