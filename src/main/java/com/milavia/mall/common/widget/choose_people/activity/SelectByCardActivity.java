/*
 * Shows a paged list of people loaded by the presenter over the network, with pull-to-refresh and
 * load-on-scroll, and lets the user pick one or more entries. The Intent extras set single-choice
 * mode and a type on the presenter before the views are built, and can override the title. The
 * adapter is built on the presenter's baseBeans list, and the view callbacks only notify it, so
 * every row change comes from the presenter. On confirm, the selection is sent as a JSON string
 * through SelectedByCardBroadcastReceiver, tagged with requestCode, and the screen closes.
 */
package com.milavia.mall.common.widget.choose_people.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.milavia.mall.common.R;
import com.milavia.mall.common.base.mvp.BaseMvpActivity;
import com.milavia.mall.common.widget.choose_people.adapter.SelectByCardAdapter;
import com.milavia.mall.common.widget.choose_people.bean.SelectByCardBean;
import com.milavia.mall.common.widget.choose_people.mvp.ISelectByCardView;
import com.milavia.mall.common.widget.choose_people.mvp.SelectByCardPresenter;
import com.milavia.widget.recyclerview.LoadMoreEvent;

import java.util.List;

/**
 * 根据名片选择人员
 */
public class SelectByCardActivity extends BaseMvpActivity<ISelectByCardView, SelectByCardPresenter> implements

        ISelectByCardView {


    private LoadMoreEvent mLoadMoreEvent;
    private SwipeRefreshLayout mRefreshLayout;
    private SelectByCardAdapter mListAdapter;
    private String requestCode;
    /**
     * Counts resumes so that the first data request happens only on the first resume.
     */
    private int onResumeCount = 0;


    @Override
    protected SelectByCardPresenter createPresenter() {
        return new SelectByCardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_select_by_card_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        requestCode = getIntent().getStringExtra("requestCode");
        String type = getIntent().getStringExtra("type");
        // This runs in onBeforeCreate, so the presenter has its mode and type before initViews
        // creates the adapter and before the first request in onResume.
        getPresenter().configParam(getIntent().getBooleanExtra("single", false), type);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // 初始化下拉刷新视图
        mRefreshLayout = findViewById(R.id.common_select_by_card_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.common_color_text_theme);
        mRefreshLayout.setOnRefreshListener(this::refresh);

        // The scroll listener calls loadMoreData when the list is scrolled toward its end.
        mLoadMoreEvent = new LoadMoreEvent(this::loadMoreData);
        // 根据名片查找会员列表
        RecyclerView mListView = findViewById(R.id.common_select_by_card_view);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.addOnScrollListener(mLoadMoreEvent);

        // The adapter gets the presenter's baseBeans list directly. handledList and
        // notifyDataByChanged ignore their list arguments, so the rows come from this shared list.
        mListAdapter = new SelectByCardAdapter(getPresenter().baseBeans);
        mListAdapter.setOnItemClickListener((parent, view, position, id) ->
                getPresenter().onItemClick(getContext(), view, position));
        mListView.setAdapter(mListAdapter);

        // 设置选择标题
        String title = getIntent().getStringExtra("title");
        // The title falls back to "选择成员" when the extra is missing or empty.
        super.setTitle(TextUtils.isEmpty(title) ? "选择成员" : title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeCount++;
        // Later resumes, such as returning from another screen, do not reload, so the loaded pages
        // and the selection stay as they were.
        if (onResumeCount == 1) {
            getPresenter().httpRequestData();
        }
    }

    private void refresh() {
        // Pull-to-refresh sends the same request as the first load; the spinner stops in
        // httpRequestComplete.
        getPresenter().httpRequestData();
    }

    private void loadMoreData() {
        // A request goes out only while the load-more listener reports more data.
        if (mLoadMoreEvent.isHasMoreData()) {
            getPresenter().httpRequestData();
        }
    }

    /**
     * 处理数据渲染列表
     *
     * @param peopleData 数据
     */
    @Override
    public void handledList(List<SelectByCardBean> peopleData) {
        // hasMoreData is set to false after each handled list, so loadMoreData does nothing until
        // something sets it back to true. Pre-loading is re-enabled here.
        mLoadMoreEvent.setHasMoreData(false);
        mLoadMoreEvent.setCanPreLoadMore(true);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     *
     * @param childData 数据
     */
    @Override
    public void notifyDataByChanged(List<SelectByCardBean> childData) {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataByChanged(int position) {
        if (mListAdapter != null) {
            // Only the one changed row is redrawn, for example after a single selection toggles.
            mListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 网络请求完成
     */
    @Override
    public void httpRequestComplete() {
        // Called when each request finishes; it re-enables pre-loading and stops the
        // pull-to-refresh spinner.
        mLoadMoreEvent.setCanPreLoadMore(true);
        mRefreshLayout.setRefreshing(false);
    }


    /**
     * 确定选择
     *
     * @param view View
     */
    public void sureChoose(View view) {
        JSONArray selectArray = getPresenter().getSelectArray();
        // With no selection the screen stays open and only shows a toast.
        if (selectArray == null || selectArray.isEmpty()) {
            super.showToast("您还未作出任何选择！");
        } else {
            // The selection goes out as JSON text, which SelectedByCardBroadcastReceiver parses
            // back into SelectByCardBean objects.
            SelectedByCardBroadcastReceiver.sendBadgeNumberReceiver(getContext(), selectArray.toJSONString(), requestCode);
            // 关闭当前的选择界面
            super.finish();
        }
    }
}
