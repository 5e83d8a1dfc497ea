// Replacement for Android-PickerView 4.x (not served): option and time pickers in a dialog, written from their callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
