/*
 * Supplies the day cells for the codbking calendar widget through CaledarAdapter. Each cell is
 * inflated at most once, is a 48dp square, and shows the day number. Text is grey when the bean's
 * mothFlag is nonzero and black when it is zero.
 */
package com.milavia.card.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.milavia.card.meeting.R;
import com.milavia.util.util.ScreenUtils;

public class MyMeetingCalendarAdapter implements CaledarAdapter {


    private final int layoutRes = R.layout.meet_my_meeting_calendar_item_layout;


    private int width;
    private int textColor;

    public MyMeetingCalendarAdapter(Context context) {

        // The cell size is converted from dp to pixels once, and every new cell uses it for both
        // width and height.
        width = ScreenUtils.dip2px(context, 48);
        textColor = ContextCompat.getColor(context, R.color.resource_color_selector_white_or_black);
    }

    @Override
    public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {

        // Layout params are set only when a cell is first inflated; recycled cells keep them.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parentView.getContext())
                    .inflate(layoutRes, null);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(width, width));

        }
        TextView textView = convertView.findViewById(R.id.my_meeting_calendar_item);
        textView.setText(String.valueOf(bean.day));
        // Text colour is set on every call, because a recycled cell may carry the other colour
        // from an earlier day.
        if (bean.mothFlag != 0) {
            textView.setTextColor(0xff9299a1);
        } else {
            textView.setTextColor(0xff000000);
        }

        return convertView;
    }
}
