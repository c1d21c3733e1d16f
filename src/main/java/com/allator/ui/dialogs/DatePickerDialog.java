/*
 * Shows month, day and year wheels in a dialog and returns the chosen date as a zero-padded
 * "day.month.year" string through a ResultReceiver passed in the arguments. Each wheel listener
 * updates the shared year, month and day fields and rebuilds result, so result follows the last
 * scroll. The OK button sends that value and closes the dialog. The year wheel is capped by the
 * minimum age, and on resume the window is sized to three quarters of the screen's shorter side.
 */
package com.allator.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.allator.R;
import com.allator.Utils;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {
    /**
     * Argument key for the minimum age in years; when it is absent, 18 is used.
     */
    public static String MIN_AGE = "min_age";

    /**
     * Receiver read from the "receiver" argument; the OK click sends to it, so the dialog must be
     * created with that argument set.
     */
    private ResultReceiver receiver;
    /**
     * Last formatted date, rebuilt by every wheel change and by the initial read at the end of
     * onCreateView.
     */
    private String result;
    /**
     * month is 1-based, so January is 1; year and day are taken as the wheels report them.
     */
    private int year, month, day;
    private int minAge = 18;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments bundle must be present, since the reads below use it directly.
        Bundle args = getArguments();
        receiver = args.getParcelable("receiver");
        minAge = args.getInt(MIN_AGE, 18);

        View v = inflater.inflate(R.layout.dialog_date_picker, null, false);

        View.OnClickListener onClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                calcDate();
                Bundle data = new Bundle();
                data.putString("date", result);
                // Sends result code 0 with the date under the "date" key; the value sent is
                // whatever result holds.
                receiver.send(0, data);
                dismiss();
            }
        };
        v.findViewById(R.id.buttonOK).setOnClickListener(onClickListener);

        WheelPicker pickerMonth = v.findViewById(R.id.pickerMonth);
        WheelDayPicker pickerDay = v.findViewById(R.id.pickerDay);
        WheelYearPicker pickerYear = v.findViewById(R.id.pickerYear);

        final String[] months = this.getResources().getStringArray(R.array.months);
        final Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, the same as wheel positions, so the month wheel opens on
        // the current month.
        pickerMonth.setSelectedItemPosition(c.get(Calendar.MONTH));

        pickerMonth.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                String str = (String)data;
                // The month number is the label's position in the months array, so the wheel's
                // labels must match that array.
                int i = Utils.getPosByValue(months, str);
                month = i + 1; //+1 -->Январь это 1, а не 0
                // The day wheel takes the new month's days; a day past its end becomes its last.
                pickerDay.setYearAndMonth(year, month);
                day = pickerDay.getSelectedDay();
                result = calcDate();
            }
        });

        pickerDay.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                day = (Integer)data;
                result = calcDate();
            }
        });

        pickerYear.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                year = (Integer)data;
                // A month's length can depend on the year, as February's does in leap years, so
                // the day wheel is reset here too and day is read again.
                pickerDay.setYearAndMonth(year, month);
                day = pickerDay.getSelectedDay();
                result = calcDate();
            }
        });

        //Устанавливаем верхнюю границу даты. Мы не даем человеку выбрать дату, раньше установленного минимального возраста
        pickerYear.setYearEnd(c.get(Calendar.YEAR) - minAge);

        // Reads the wheels' starting values so that result is already valid if OK is pressed
        // without any scrolling.
        month = Utils.getPosByValue(months, (String)pickerMonth.getData().get(pickerMonth.getSelectedItemPosition())) + 1;
        day = pickerDay.getSelectedDay();
        year = pickerYear.getSelectedYear();

        result = calcDate();

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = this.getDialog();

        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Uses the shorter side, so the width is the same in portrait and landscape.
        int screenWidth = Math.min(size.x, size.y);

        // The multiply runs before the divide in integer math: a 1080-pixel side gives 1080*3 =
        // 3240, and 3240/4 = 810 pixels.
        int width = screenWidth * 3/4;

        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }


    /**
     * Pads day and month to two digits but leaves the year as it is: day 5 and month 3 give
     * "05.03." followed by the year.
     */
    private String calcDate(){
        String dD = (day < 10) ? "0" : "";
        String dM = (month < 10) ? "0" : "";

        return dD+day+"."+dM+month+"."+year;
    }
}
