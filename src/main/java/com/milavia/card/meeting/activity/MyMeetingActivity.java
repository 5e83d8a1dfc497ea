/*
 * Lists the user's meetings below a calendar and two tabs, with cells rendered by a Tangram engine
 * bound to a RecyclerView. A calendar tap or tab tap passes the chosen date or tab position to the
 * presenter. The first page loads on the first resume, and scrolling near the end calls
 * loadMoreData for later pages. Results come back through handledTemplateList, which replaces or
 * appends cells and sets the empty-state view, while mLoadMoreEvent holds the has-more and
 * can-preload flags shared by the scroll listener and these callbacks.
 */
package com.milavia.card.meeting.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarUtil;
import com.milavia.base.library.library.tablayout.GeneralTabLayout;
import com.milavia.base.library.library.tablayout.bean.BaseTabItemBean;
import com.milavia.base.library.library.tablayout.bean.ItemTextBean;
import com.milavia.card.meeting.R;
import com.milavia.card.meeting.adapter.MyMeetingCalendarAdapter;
import com.milavia.card.meeting.cell.MeetingTemplateMyMeetingCell;
import com.milavia.card.meeting.mvp.presenter.MyMeetingPresenter;
import com.milavia.card.meeting.mvp.view.IMeetingView;
import com.milavia.card.meeting.support.MeetingBusSupport;
import com.milavia.card.meeting.view.MeetingTemplateDividerView;
import com.milavia.card.meeting.view.MeetingTemplateItemView;
import com.milavia.mall.common.base.mvp.BaseMvpActivity;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.util.json.JSONHelper;
import com.milavia.mall.common.widget.status.PageStatusView;
import com.milavia.widget.recyclerview.LoadMoreEvent;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.eventbus.BusSupport;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class MyMeetingActivity extends BaseMvpActivity<IMeetingView, MyMeetingPresenter> implements IMeetingView {

    private TextView mDateTitle;
    private TangramEngine mTangramEngine;
    private LoadMoreEvent mLoadMoreEvent;

    private PageStatusView pageStatusView;

    private List<BaseTabItemBean> mTabItemBeans = new ArrayList<>();
    /**
     * Counts resumes so that only the first one starts the initial load; later returns keep the
     * list and its paging as they are.
     */
    private int mResumeCount = 0;

    @Override
    protected MyMeetingPresenter createPresenter() {
        return new MyMeetingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meet_my_meeting_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Cleared before adding, so the list holds exactly the two tab labels in the order whose
        // positions changeQueryType receives: 0 for signed-up meetings, 1 for ones the user
        // started.
        mTabItemBeans.clear();
        mTabItemBeans.add(new ItemTextBean("报名的聚会"));
        mTabItemBeans.add(new ItemTextBean("发起的聚会"));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mDateTitle = findViewById(R.id.meet_my_date_title);
        CalendarDateView calendarDateView = findViewById(R.id.meet_my_meeting_calendarDateView);
        MyMeetingCalendarAdapter adapter = new MyMeetingCalendarAdapter(getContext());
        calendarDateView.setAdapter(adapter);
        //点击事件
        calendarDateView.setOnItemClickListener((v, position, bean) -> {
            // The same year, bean.moth and day are formatted twice: with a slash separator for the
            // title and with a dash separator for the presenter's query date.
            mDateTitle.setText(CalendarUtil.getDisPlayDate(bean.year, bean.moth, bean.day, "/"));
            getPresenter().selectDate(CalendarUtil.getDisPlayDate(bean.year, bean.moth, bean.day, "-"));
        });
        // getYMD gives year, month and day at indexes 0, 1 and 2, used like the bean fields above,
        // so the initial title and query date are today.
        int[] ymd = CalendarUtil.getYMD(new Date());
        mDateTitle.setText(CalendarUtil.getDisPlayDate(ymd[0], ymd[1], ymd[2], "/"));
        //默认选中今天
        getPresenter().selectDate(CalendarUtil.getDisPlayDate(ymd[0], ymd[1], ymd[2], "-"));



        GeneralTabLayout tabLayout = findViewById(R.id.meet_my_meet_tab_layout);
        tabLayout.setData(mTabItemBeans);
        tabLayout.setTabItemOnClickListener(position -> {
            getPresenter().changeQueryType(position);
        });


        pageStatusView = findViewById(R.id.meet_my_meeting_page_status);
        // Starts in the default status; handledTemplateList switches it to the no-meeting page
        // when JSONHelper.displayStatus reports nothing to show.
        pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);
        RecyclerView recyclerView = findViewById(R.id.meet_my_meeting_list);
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
        // Cell events posted on the engine's bus go to MeetingBusSupport, which is given this
        // activity.
        mTangramEngine.register(BusSupport.class, new MeetingBusSupport(this));
        mTangramEngine.bindView(recyclerView);
        // A second scroll listener forwards every scroll to the engine, alongside the load-more
        // listener added above.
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
        // Does nothing once the last response reported no next page, so scrolling past the end
        // sends no further requests.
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
        // Re-enables preloading now that a response has arrived, and records hasNext so
        // loadMoreData knows whether another page exists.
        mLoadMoreEvent.setCanPreLoadMore(true);
        mLoadMoreEvent.setHasMoreData(paginationBean.hasNext());
        // A first page replaces every cell; later pages are parsed into cells and appended after
        // the existing ones.
        if (paginationBean.isFirstPage()) {
            mTangramEngine.setData(gridCellList);
        } else {
            mTangramEngine.appendBatchWith(mTangramEngine.parseData(gridCellList));
        }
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
        // Also re-enables preloading, as handledTemplateList does, so the scroll listener can ask
        // again.
        mLoadMoreEvent.setCanPreLoadMore(true);
    }
}
