/*
 * Stand-in for the year wheel of the WheelPicker widget library: the years from 1900 to a last
 * year (at first the current one), the current year selected.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelYearPicker extends WheelPicker {
    private static final int YEAR_START = 1900;

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setYearEnd(year);
        setSelectedYear(year);
    }

    /** Sets the last year; the selected year is kept, or the nearest one left. */
    public void setYearEnd(int yearEnd) {
        int selected = getSelectedYear();
        List<Integer> years = new ArrayList<>();
        for (int y = YEAR_START; y <= yearEnd; y++)
            years.add(y);
        setData(years);
        setSelectedYear(selected);
    }

    public void setSelectedYear(int year) {
        setSelectedItemPosition(year - YEAR_START);
    }

    public int getSelectedYear() {
        return YEAR_START + getSelectedItemPosition();
    }
}
