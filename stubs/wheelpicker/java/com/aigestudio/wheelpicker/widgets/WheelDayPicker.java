/*
 * Stand-in for the day wheel of the WheelPicker widget library: the days of a month (at first
 * the current one), today selected.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDayPicker extends WheelPicker {

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar c = Calendar.getInstance();
        setYearAndMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        setSelectedItemPosition(c.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Shows the days of the given month (1 for January); the selected day is kept, or the
     * month's last day when it has fewer.
     */
    public void setYearAndMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++)
            days.add(d);
        setData(days);
    }

    public int getSelectedDay() {
        return getSelectedItemPosition() + 1;
    }
}
