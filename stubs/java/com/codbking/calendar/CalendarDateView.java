// Replacement for the codbking calendar view (not served): a month grid of days from the adapter, written from its callers.
package com.codbking.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import java.util.Calendar;

public class CalendarDateView extends GridLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }

    private CaledarAdapter adapter;
    private OnItemClickListener listener;

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
        // Only the current month is laid out, once; the codbking view is a ViewPager that pages
        // between months.
        showMonth(Calendar.getInstance());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** six weeks from the Sunday on or before the first of the month */
    private void showMonth(Calendar month) {
        removeAllViews();
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            final CalendarBean bean = new CalendarBean(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            int diff = (day.get(Calendar.YEAR) - month.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - month.get(Calendar.MONTH);
            bean.mothFlag = Integer.signum(diff);
            final View view = adapter.getView(null, this, bean);
            final int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(v, position, bean);
            });
            addView(view);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
