/*
 * Shows the card home list with two header badges, fetching pages through CardListPresenter and
 * rendering them with CardListAdapter, which is built over the presenter's own baseBeans list. The
 * first onResume, a pull-to-refresh or a scroll near the end (through LoadMoreEvent) asks the
 * presenter for data; true requests a fresh first page and false the next page. The presenter
 * answers through handledHeader and handledList, then httpRequestComplete stops the spinners.
 * Tapping a row's remark button opens an edit dialog, and its text goes back with the row position
 * to set that card's remark.
 */
package com.milavia.card.card.activity;

import android.os.Bundle;
import android.view.View;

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
 * 名片首页的几个列表
 */
public class BusinessCardMainActivity extends BaseMvpActivity<ICardListView, CardListPresenter>

        implements ICardListView, MyEditDialog.OnEditDialogCompleteListener {

    private PageStatusView pageStatusView;

    private CardListAdapter mListAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private LoadMoreEvent mLoadMoreEvent;

    private View receivedBadgeView;
    private View unReadBadgeView;

    /**
     * Counts resumes so that only the first one triggers the initial load; coming back from
     * another screen does not refetch.
     */
    private int onResumeCount = 0;
    /**
     * One builder is shared by every remark dialog this screen opens; its texts are filled once in
     * onBeforeCreate.
     */
    private MyEditDialog.Builder builder = new MyEditDialog.Builder();

    @Override
    protected CardListPresenter createPresenter() {
        return new CardListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_list_main_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        builder.button = "完成";
        builder.title = "备注";
        builder.hint = "请输入备注名称";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pageStatusView = findViewById(R.id.card_list_main_status);
        pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);

        receivedBadgeView = findViewById(R.id.card_list_item_0_receive_badge);
        unReadBadgeView = findViewById(R.id.card_list_item_0_unread_badge);

        mRefreshLayout = findViewById(R.id.card_list_main_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.card_color_theme);
        mRefreshLayout.setOnRefreshListener(this::refresh);

        mLoadMoreEvent = new LoadMoreEvent(this::loadMoreData);

        RecyclerView mRecyclerView = findViewById(R.id.card_list_main_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(mLoadMoreEvent);

        // handledList never hands rows to the adapter, so the rows shown are whatever the
        // presenter has put in baseBeans by the time it calls back.
        mListAdapter = new CardListAdapter(getPresenter().baseBeans, "main");
        mListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.card_list_item_name_remark_button) {
                MyEditDialog dialog = new MyEditDialog(getContext());
                dialog.setBuilder(builder);
                // The position travels with the dialog and returns in editDialogComplete, which
                // tells the presenter whose remark to set.
                dialog.setPosition(position);
                dialog.setOnEditDialogCompleteListener(this);
                dialog.show();
            }
        });
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            getPresenter().onItemClick(view, position);
        });

        mRecyclerView.setAdapter(mListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pre-increment: the first resume makes the count 1 and loads; resumes 2, 3 and later
        // skip.
        if (++onResumeCount == 1) {
            getPresenter().httpRequestData(true);
        }
    }

    @Override
    public void editDialogComplete(int position, String etContent) {
        getPresenter().httpSetCardRemark(position, etContent);
    }

    public void clickReceivedCard(View view) {
        // The badge is hidden locally before the received list opens; it only reappears if a later
        // handledHeader reports a count above zero.
        receivedBadgeView.setVisibility(View.INVISIBLE);
        CardListActivity.startActivity(getContext(), "收到的名片", "received");
    }

    public void clickUnReadCard(View view) {
        unReadBadgeView.setVisibility(View.INVISIBLE);
        CardListActivity.startActivity(getContext(), "未读名片", "un_read");
    }

    private void refresh() {
        getPresenter().httpRequestData(true);
    }

    private void loadMoreData() {
        // Once a response has reported no next page, scroll events stop asking for more until a
        // refresh resets the flag.
        if (mLoadMoreEvent.isHasMoreData()) {
            getPresenter().httpRequestData(false);
        }
    }

    @Override
    public void handledHeader(int unReadSize, int receivedSize) {
        // Each badge shows for a count above zero and is INVISIBLE, keeping its layout space, for
        // zero or a negative value.
        if (unReadSize > 0) {
            unReadBadgeView.setVisibility(View.VISIBLE);
        } else {
            unReadBadgeView.setVisibility(View.INVISIBLE);
        }
        if (receivedSize > 0) {
            receivedBadgeView.setVisibility(View.VISIBLE);
        } else {
            receivedBadgeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handledList(List<CardBean> mPaginationData, PaginationBean pagination) {
        // hasNext decides whether loadMoreData may fire again, and setCanPreLoadMore(true) re-arms
        // the scroll trigger for the next request.
        mLoadMoreEvent.setHasMoreData(pagination.hasNext());
        mLoadMoreEvent.setCanPreLoadMore(true);
        mListAdapter.notifyDataSetChanged();
        // A null or empty mPaginationData selects the no-card status; any non-empty page restores
        // the default status.
        if (mPaginationData == null || mPaginationData.isEmpty()) {
            pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_NO_CARD);
        } else {
            pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);
        }
    }

    @Override
    public void httpRequestComplete() {
        // Clears the loading dialog and the pull spinner and re-arms load-more, so a later pull or
        // scroll can start a new request.
        super.dismissLoading();
        mLoadMoreEvent.setCanPreLoadMore(true);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void handledListBySetRemark() {
        // The null check covers a callback arriving before initViews has created the adapter.
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

}
