/*
 * Lists the user's meetings for one month, with a month picker, two tabs and a Tangram-rendered
 * RecyclerView that pages on scroll. The presenter's query date is set to the current month when
 * the activity is created, and the month label reads it back. Picking a month updates the label
 * and the presenter, then requests the first page again. A tab tap only passes its position to the
 * presenter. Responses arrive in handledTemplateList, which replaces or appends cells and sets the
 * empty-state view, while mLoadMoreEvent holds the paging flags shared with the scroll listener.
 */
package com.milavia.card.meeting.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.milavia.base.library.library.tablayout.GeneralTabLayout;
import com.milavia.base.library.library.tablayout.bean.BaseTabItemBean;
import com.milavia.base.library.library.tablayout.bean.ItemTextBean;
import com.milavia.card.meeting.R;
import com.milavia.card.meeting.cell.MeetingTemplateMyMeetingCell;
import com.milavia.card.meeting.mvp.presenter.MyMeetingPresenter;
import com.milavia.card.meeting.mvp.view.IMeetingView;
import com.milavia.card.meeting.support.MeetingBusSupport;
import com.milavia.card.meeting.view.MeetingTemplateDividerView;
import com.milavia.card.meeting.view.MeetingTemplateItemView;
import com.milavia.mall.common.base.mvp.BaseMvpActivity;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.util.json.JSONHelper;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.mall.common.widget.status.PageStatusView;
import com.milavia.util.util.DateUtils;
import com.milavia.widget.recyclerview.LoadMoreEvent;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.eventbus.BusSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class MyMeetingNewsActivity extends BaseMvpActivity<IMeetingView, MyMeetingPresenter> implements IMeetingView {


    private MyTextView mSelectDateView;
    private TangramEngine mTangramEngine;
    private LoadMoreEvent mLoadMoreEvent;

    private PageStatusView pageStatusView;

    private List<BaseTabItemBean> mTabItemBeans = new ArrayList<>();
    /**
     * Counts resumes so only the first one triggers the initial load; later reloads in this class
     * come from the month picker.
     */
    private int mResumeCount = 0;

    @Override
    protected MyMeetingPresenter createPresenter() {
        return new MyMeetingPresenter(this);
    }

    @Override
    public boolean isUseCommonStyle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meet_my_meeting_activity_news_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        mTabItemBeans.clear();
        mTabItemBeans.add(new ItemTextBean("我报名"));
        mTabItemBeans.add(new ItemTextBean("我发起"));
        //默认选中当前月份
        getPresenter().selectDate(DateUtils.getCurrentDate("yyyy-MM"));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        GeneralTabLayout tabLayout = findViewById(R.id.meet_my_meet_tab_layout_news);
        tabLayout.setData(mTabItemBeans);
        tabLayout.setTabItemOnClickListener(position -> {
            // Passes the tab position in the order the labels were added, 0 for signed-up and 1
            // for started meetings; no reload is requested here.
            getPresenter().changeQueryType(position);
        });
        mSelectDateView =findViewById(R.id.meet_my_meet_tab_layout_select_date);
        // Shows the query date chosen in onBeforeCreate, the current month as yyyy-MM on first
        // creation.
        mSelectDateView.setText(getPresenter().getQueryDate());

        pageStatusView = findViewById(R.id.meet_my_meeting_page_status_news);
        pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);
        RecyclerView recyclerView = findViewById(R.id.meet_my_meeting_list_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(mLoadMoreEvent = new LoadMoreEvent(this::loadMoreData));
        // Cell types registered below must match the type values in the cell JSON handed to
        // setData and parseData.
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getContext());
        //会议分割线
        builder.registerCell("meeting_divider", MeetingTemplateDividerView.class);
        //会议卡片
        builder.registerCell("meeting_list_item", MeetingTemplateMyMeetingCell.class, MeetingTemplateItemView.class);
        mTangramEngine = builder.build();
        mTangramEngine.register(BusSupport.class, new MeetingBusSupport(this));
        mTangramEngine.bindView(recyclerView);
        // Forwards each scroll to the engine, alongside the load-more listener added above.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTangramEngine.onScrolled();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumeCount++;
        if (mResumeCount == 1) {
            getPresenter().httpRequestData(true);
        }
    }

    public void loadMoreData() {
        // Stops requesting once the last response reported no next page.
        if (mLoadMoreEvent.isHasMoreData()) {
            getPresenter().httpRequestData(false);
        }
    }

    @Override
    public void handledGroupTalk(String response) {

    }

    @Override
    public void finishAndRefreshList() {

    }


    @Override
    public void handledQrCode(String qrBase64) {

    }

    @Override
    public void handledTemplateList(JSONArray gridCellList, PaginationBean paginationBean) {
        // Re-enables preloading and stores hasNext for loadMoreData; a first page then replaces
        // every cell, while later pages are parsed and appended.
        mLoadMoreEvent.setCanPreLoadMore(true);
        mLoadMoreEvent.setHasMoreData(paginationBean.hasNext());
        if (paginationBean.isFirstPage()) {
            mTangramEngine.setData(gridCellList);
        } else {
            mTangramEngine.appendBatchWith(mTangramEngine.parseData(gridCellList));
        }
        // displayStatus decides from the cells and paging info whether the no-meeting status
        // replaces the default one.
        if (JSONHelper.displayStatus(gridCellList, paginationBean)) {
            pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_NO_MEETING);
        } else {
            pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);
        }
    }

    @Override
    public void httpSignSucceed() {

    }

    @Override
    public void httpRequestComplete() {
        // Re-enables preloading, as handledTemplateList does, so the scroll listener can request
        // again.
        mLoadMoreEvent.setCanPreLoadMore(true);
    }


    public void clickChooserDate(View view) {

        // Parses the presenter's yyyy-MM query date; if that yields null, the picker starts at the
        // present moment instead.
        Date date = DateUtils.getStringDateToLong("yyyy-MM", getPresenter().getQueryDate());
        Calendar selectedDate = Calendar.getInstance();
        if (date == null) {
            selectedDate.setTime(new Date());
        } else {
            selectedDate.setTime(date);
        }


        // The callback writes the pick into the same Calendar, rebuilds a yyyy-MM string, updates
        // the label and presenter, then requests the first page again.
        TimePickerView pvTime = new TimePickerBuilder(this, (date1, v) -> {
            //选中事件回调
            selectedDate.setTime(date1);
            // Calendar.MONTH is zero-based, so a picked March gives 2; plus one is 3, padded to
            // 03.
            String month = formatMonth(selectedDate.get(Calendar.MONTH) + 1);
            String dateTime = String.format("%s-%s", selectedDate.get(Calendar.YEAR), month);
            mSelectDateView.setText(dateTime);
            getPresenter().selectDate(dateTime);
            getPresenter().httpRequestData(true);
        }).setType(new boolean[]{true, true, false, false, false, false})
                .build();
        // The picker shows only year and month columns, matching yyyy-MM, and opens on the current
        // query month, or on now when parsing failed.
        pvTime.setDate(selectedDate);

        pvTime.show();


    }


    private String formatMonth(int month) {
        // Pads 1 to 9 with a leading zero, so 7 becomes 07 while 11 stays 11; the caller passes
        // Calendar.MONTH plus one, giving 1 to 12.
        if (month < 10) {
            return String.format("0%s", month);
        }
        return String.valueOf(month);
    }
}
