// Replacement for Android-PickerView 4.x (not served): option and time pickers in a dialog, written from their callers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/** up to three linked columns; the second and third follow the choice of the first */
public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2, List<? extends List<? extends List<? extends T>>> options3) {
        this.options1 = (List<T>) options1;
        this.options2 = (List<List<T>>) options2;
        this.options3 = (List<List<List<T>>>) options3;
    }

    /**
     * Labels come from String.valueOf here; Android-PickerView uses getPickerViewText for items
     * that implement IPickerViewData.
     */
    private static String[] labels(List<?> items) {
        if (items == null || items.isEmpty()) return new String[]{""};
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        return labels;
    }

    private static void fill(NumberPicker picker, List<?> items) {
        picker.setDisplayedValues(null);
        String[] labels = labels(items);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
    }

    private static <E> List<E> at(List<? extends List<E>> lists, int i) {
        return lists == null || i >= lists.size() ? null : lists.get(i);
    }

    public void show() {
        LinearLayout columns = new LinearLayout(context);
        final NumberPicker p1 = new NumberPicker(context);
        final NumberPicker p2 = new NumberPicker(context);
        final NumberPicker p3 = new NumberPicker(context);
        columns.addView(p1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (options2 != null) columns.addView(p2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (options3 != null) columns.addView(p3, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        fill(p1, options1);
        fill(p2, at(options2, 0));
        fill(p3, at(at(options3, 0), 0));
        p1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(p2, at(options2, newVal));
            fill(p3, at(at(options3, newVal), 0));
        });
        p2.setOnValueChangedListener((picker, oldVal, newVal) -> fill(p3, at(at(options3, p1.getValue()), newVal)));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(columns)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        listener.onOptionsSelect(p1.getValue(), p2.getValue(), p3.getValue(), columns))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
