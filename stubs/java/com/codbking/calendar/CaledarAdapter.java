// Replacement for the codbking calendar view (not served): a month grid of days from the adapter, written from its callers.
package com.codbking.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface CaledarAdapter {
    View getView(View convertView, ViewGroup parentView, CalendarBean bean);
}
