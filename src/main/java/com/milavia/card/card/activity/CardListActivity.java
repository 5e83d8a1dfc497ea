/*
 * A secondary card list opened from the home screen with a title and a channel, such as "received"
 * or "un_read", reusing CardListPresenter and CardListAdapter. The channel read from the intent is
 * passed to every httpRequestData2 call, so the first resume, pull-to-refresh and load-more all
 * fetch that channel, with true starting from the first page and false asking for the next.
 * Results return through handledList and httpRequestComplete as on the home list, while
 * handledHeader has nothing to update here.
 */
package com.milavia.card.card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavia.card.card.R;
import com.milavia.card.card.adapter.CardListAdapter;
import com.milavia.card.card.bean.CardBean;
import com.milavia.card.card.mvp.presenter.CardListPresenter;
import com.milavia.card.card.mvp.view.ICardListView;
import com.milavia.mall.common.base.mvp.BaseMvpActivity;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.widget.MyEditDialog;
import com.milavia.mall.common.widget.status.PageStatusView;
import com.milavia.widget.recyclerview.LoadMoreEvent;

import java.util.List;

/**
 * 描述: 子列表中的列表
 */
public class CardListActivity extends BaseMvpActivity<ICardListView, CardListPresenter>

        implements ICardListView, MyEditDialog.OnEditDialogCompleteListener {

    private PageStatusView pageStatusView;

    private CardListAdapter mListAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private LoadMoreEvent mLoadMoreEvent;

    private int onResumeCount = 0;
    /**
     * The remark dialog texts are set in onBeforeCreate with the same wording as the home list.
     */
    private MyEditDialog.Builder builder = new MyEditDialog.Builder();
    /**
     * The channel read from the "type" extra; getStringExtra gives null when the extra is absent,
     * and the value is passed to the presenter as is.
     */
    private String mType;

    /**
     * Static launcher: the channel is stored under "type" and read into mType in onBeforeCreate,
     * and "title" becomes the screen title in initViews.
     */
    public static void startActivity(Context context, String title, String channel) {
        Intent intent = new Intent(context, CardListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", channel);
        context.startActivity(intent);
    }

    @Override
    protected CardListPresenter createPresenter() {
        return new CardListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_list_child_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        mType = getIntent().getStringExtra("type");
        builder.button = "完成";
        builder.title = "备注";
        builder.hint = "请输入备注名称";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pageStatusView = findViewById(R.id.card_list_child_status);
        pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);

        mRefreshLayout = findViewById(R.id.card_list_child_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.card_color_theme);
        mRefreshLayout.setOnRefreshListener(this::refresh);

        mLoadMoreEvent = new LoadMoreEvent(this::loadMoreData);

        RecyclerView mRecyclerView = findViewById(R.id.card_list_child_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(mLoadMoreEvent);

        // "child" is the mode passed to the adapter here, where the home screen passes "main".
        mListAdapter = new CardListAdapter(getPresenter().baseBeans, "child");
        mListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.card_list_item_name_remark_button) {

            }
        });
        mRecyclerView.setAdapter(mListAdapter);

        // The title comes from the extra written by startActivity.
        super.setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // As on the home list, pre-increment makes only the first resume load.
        if (++onResumeCount == 1) {
            getPresenter().httpRequestData2(true, mType);
        }
    }

    private void refresh() {
        getPresenter().httpRequestData2(true, mType);
    }

    private void loadMoreData() {
        // Once a response has reported no next page, scrolling no longer requests more.
        if (mLoadMoreEvent.isHasMoreData()) {
            getPresenter().httpRequestData2(false, mType);
        }
    }

    @Override
    public void handledHeader(int unReadSize, int receivedSize) {

    }

    @Override
    public void editDialogComplete(int position, String etContent) {
        getPresenter().httpSetCardRemark(position, etContent);
    }

    @Override
    public void handledList(List<CardBean> mPaginationData, PaginationBean pagination) {
        // hasNext gates the next load-more, and setCanPreLoadMore(true) re-arms the scroll trigger
        // after each response.
        mLoadMoreEvent.setHasMoreData(pagination.hasNext());
        mLoadMoreEvent.setCanPreLoadMore(true);
        mListAdapter.notifyDataSetChanged();
        // A null or empty page shows the no-card status; otherwise the default status returns.
        if (mPaginationData == null || mPaginationData.isEmpty()) {
            pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_NO_CARD);
        } else {
            pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);
        }
    }

    @Override
    public void httpRequestComplete() {
        // Clears the loading dialog and spinner and re-arms load-more so a new request can start.
        super.dismissLoading();
        mLoadMoreEvent.setCanPreLoadMore(true);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void handledListBySetRemark() {
        // Guards against a remark callback arriving before initViews has built the adapter.
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

}
