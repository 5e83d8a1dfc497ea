// Replacement for Android-PickerView 4.x (not served): option and time pickers in a dialog, written from their callers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** one column for each of year, month, day, hour, minute, second that the type asks for */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar start;
    private final Calendar end;
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.start = start;
        this.end = end;
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
    }

    public void show() {
        LinearLayout columns = new LinearLayout(context);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) continue;
            NumberPicker picker = new NumberPicker(context);
            // Only the years of start and end bound this picker, and the day column keeps the
            // length of the starting month; Android-PickerView also limits months and days at the
            // range ends and resizes the day wheel with the month.
            int min = FIELDS[i] == Calendar.YEAR ? (start != null ? start.get(Calendar.YEAR) : 1900) : date.getActualMinimum(FIELDS[i]);
            int max = FIELDS[i] == Calendar.YEAR ? (end != null ? end.get(Calendar.YEAR) : 2100) : date.getActualMaximum(FIELDS[i]);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(Math.max(min, Math.min(max, date.get(FIELDS[i]))));
            if (FIELDS[i] == Calendar.MONTH) picker.setFormatter(v -> String.valueOf(v + 1));
            pickers[i] = picker;
            columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(context)
                .setView(columns)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar picked = (Calendar) date.clone();
                    picked.set(Calendar.DAY_OF_MONTH, 1);
                    for (int i = 0; i < FIELDS.length; i++) {
                        if (pickers[i] != null) picked.set(FIELDS[i], pickers[i].getValue());
                    }
                    if (pickers[2] == null) picked.set(Calendar.DAY_OF_MONTH, Math.min(date.get(Calendar.DAY_OF_MONTH), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    listener.onTimeSelect(picked.getTime(), columns);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
