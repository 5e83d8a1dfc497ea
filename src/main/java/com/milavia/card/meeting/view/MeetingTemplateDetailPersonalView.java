/*
 * Section listing meeting participants in a five-column grid with a count line above. The view
 * builds its adapter with its own list field. setPersonal clears and refills that same list, then
 * notifies the adapter. Item clicks and the add and remove edit flags go straight through to the
 * adapter.
 */
package com.milavia.card.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.meeting.R;
import com.milavia.card.meeting.adapter.MeetDetailPersonalAdapter;
import com.milavia.card.meeting.bean.MeetDetailPersonalBean;
import com.milavia.mall.common.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class MeetingTemplateDetailPersonalView extends LinearLayout {

    private MyTextView personalNumberView;
    private MeetDetailPersonalAdapter personalAdapter;

    /**
     * Handed to the adapter in initViews and, in this class, only cleared and refilled, never
     * reassigned.
     */
    private List<MeetDetailPersonalBean> personalBeans = new ArrayList<>();

    public MeetingTemplateDetailPersonalView(Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDetailPersonalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDetailPersonalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meet_template_detail_personal_view, this, true);
        personalNumberView = findViewById(R.id.meeting_template_detail_personal_sub_title);
        RecyclerView recyclerView = findViewById(R.id.meeting_template_detail_personal_list);
        // A grid span of 5 places five participants on each row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        personalAdapter = new MeetDetailPersonalAdapter(context, personalBeans);
        recyclerView.setAdapter(personalAdapter);
    }

    /**
     * The count line shows whatever text is given; the caller builds the number string.
     */
    public void setNumber(String str) {
        personalNumberView.setText(str);
    }

    public void setOnItemClickListener(MeetDetailPersonalAdapter.OnItemClickListener listener) {
        personalAdapter.setOnItemClickListener(listener);
    }

    /**
     * Both flags are passed on unchanged; what each flag shows is decided by the adapter.
     */
    public void setEnableEdit(boolean enableAdd, boolean enableLess) {
        personalAdapter.setEnableAdd(enableAdd);
        personalAdapter.setEnableLess(enableLess);
    }

    public void setPersonal(List<MeetDetailPersonalBean> beans) {
        personalBeans.clear();
        // A null argument leaves the list empty. The caller's elements are copied into the view's
        // list, so later changes to the caller's list show only after the next call.
        personalBeans.addAll(beans == null ? new ArrayList<>() : beans);
        // A full refresh is used because the entire contents may have changed.
        personalAdapter.notifyDataSetChanged();
    }
}
