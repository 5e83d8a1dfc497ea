// Replacement for Android-PickerView 4.x (not served): option and time pickers in a dialog, written from their callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
