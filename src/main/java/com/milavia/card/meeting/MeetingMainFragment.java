/*
 * Shows the paged meeting list: a Tangram engine renders JSON cards in a RecyclerView, and the
 * presenter fetches pages that come back through handledTemplateList. Pull-to-refresh, the first
 * load and later resumes request page one. Scrolling near the end asks LoadMoreEvent for the next
 * page, but only while the last pagination reported more pages. Each response either replaces the
 * engine's data or appends a parsed batch, and the same data decides the empty-state view.
 * httpRequestComplete stops the refresh spinner and turns preloading back on.
 */
package com.milavia.card.meeting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavia.card.meeting.cell.MeetingTemplateItemCell;
import com.milavia.card.meeting.mvp.presenter.MeetingListPresenter;
import com.milavia.card.meeting.mvp.view.IMeetingView;
import com.milavia.card.meeting.support.MeetingBusSupport;
import com.milavia.card.meeting.view.MeetingTemplateDividerView;
import com.milavia.card.meeting.view.MeetingTemplateItemView;
import com.milavia.mall.common.base.mvp.BaseMvpFragment;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.util.json.JSONHelper;
import com.milavia.mall.common.widget.status.PageStatusView;
import com.milavia.util.helper.statusbar.StatusBarFrameLayout;
import com.milavia.widget.recyclerview.LoadMoreEvent;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.eventbus.BusSupport;

import org.json.JSONArray;

public class MeetingMainFragment extends BaseMvpFragment<IMeetingView, MeetingListPresenter> implements IMeetingView {

	/**
	 * Becomes true after the first request in onActivityCreated; onResume reloads page one only
	 * when both this flag and mViewCreated are set.
	 */
	private boolean mLoadData = false;

	private PageStatusView pageStatusView;
	/**
	 * 下拉刷新的view
	 */
	private SwipeRefreshLayout mRefreshLayout;
	/**
	 * 预加载更多
	 */
	private LoadMoreEvent mLoadMoreEvent;

	private TangramEngine mTangramEngine;

	public static MeetingMainFragment newInstance() {
		return new MeetingMainFragment();
	}

	@Override
	protected MeetingListPresenter createPresenter() {
		return new MeetingListPresenter(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.meet_main_fragment_layout;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {

		StatusBarFrameLayout statusFrame = view.findViewById(R.id.meeting_fragment_status_bar);
		statusFrame.setEnableImmerseStatusBar(true);

		pageStatusView = view.findViewById(R.id.meeting_fragment_status_view);
		pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);

		mRefreshLayout = view.findViewById(R.id.meeting_fragment_recycler_refresh);
		mRefreshLayout.setColorSchemeResources(R.color.meet_color_theme);
		mRefreshLayout.setOnRefreshListener(this::refresh);

		RecyclerView mRecyclerView = view.findViewById(R.id.meeting_fragment_recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// Kept in a field so loadMoreData and the response handlers can read and update its
		// has-more and preload flags.
		mRecyclerView.addOnScrollListener(mLoadMoreEvent = new LoadMoreEvent(this::loadMoreData));

		TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getContext());
		// These type strings must match the card types in the JSON passed to setData or parseData.
		builder.registerCell("meeting_divider", MeetingTemplateDividerView.class);
		builder.registerCell("meeting_list_item", MeetingTemplateItemCell.class, MeetingTemplateItemView.class);

		mTangramEngine = builder.build();
		// Card events posted on the engine's bus go to MeetingBusSupport, which is given this
		// fragment as its view.
		mTangramEngine.register(BusSupport.class, new MeetingBusSupport(this));
		mTangramEngine.bindView(mRecyclerView);
		// A second scroll listener besides LoadMoreEvent that reports each scroll to the engine.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				mTangramEngine.onScrolled();
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getPresenter().httpRequestData(true);
		mLoadData = true;

	}

	@Override
	public void onResume() {
		super.onResume();

		if (mViewCreated && mLoadData) {
			getPresenter().httpRequestData(true);
		}

	}

	@Override
	public void finishAndRefreshList() {

	}

	public void refresh() {
		getPresenter().httpRequestData(true);
	}

	public void loadMoreData() {
		// Stops paging past the last page; the flag comes from pagination.hasNext() in the latest
		// response.
		if (mLoadMoreEvent.isHasMoreData()) {
			getPresenter().httpRequestData(false);
		}
	}

	@Override
	public void handledTemplateList(JSONArray data, PaginationBean pagination) {
		// Preloading is turned back on for every response, so the next scroll near the end can
		// trigger another page.
		mLoadMoreEvent.setCanPreLoadMore(true);
		mLoadMoreEvent.setHasMoreData(pagination.hasNext());
		// Page one replaces the whole list, so a refresh drops old cards; later pages are parsed
		// and appended, so page 2's cards follow page 1's.
		if (pagination.isFirstPage()) {
			mTangramEngine.setData(data);
		} else {
			mTangramEngine.appendBatchWith(mTangramEngine.parseData(data));
		}
		// JSONHelper.displayStatus decides from the data and pagination whether to show the
		// no-meeting empty state.
		if (JSONHelper.displayStatus(data, pagination)) {
			pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_NO_MEETING);
		} else {
			pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);
		}
	}

	@Override
	public void handledGroupTalk(String tid) {

	}

	@Override
	public void handledQrCode(String qrCode) {

	}

	@Override
	public void httpSignSucceed() {

	}

	@Override
	public void httpRequestComplete() {
		// Stops the pull-to-refresh spinner and reopens preloading, whether or not list data
		// arrived.
		mLoadMoreEvent.setCanPreLoadMore(true);
		mRefreshLayout.setRefreshing(false);
	}

}
