/*
 * Keyword search screen that keeps a local search history and shows results in an embedded
 * fragment. Keywords typed in the box or tapped in the history are saved for the current user and
 * then passed to the fragment's search, which hides the history group. The currentShowResult flag
 * is shared by goSearch, showHistoryGroupView and handledSearchHistory, and it decides whether
 * onResume shows the stored history tags or keeps the results in view.
 */
package com.milavia.card.index.search;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.sytera.android.database.entity.DBSearchHistoryBean;
import com.sytera.android.database.helper.SearchHistoryHelper;
import com.milavia.card.index.R;
import com.milavia.card.index.index.fragment.IndexSearchFragment;
import com.milavia.card.index.search.bean.SearchHistoryBean;
import com.milavia.card.index.search.mvp.ISearchContract;
import com.milavia.card.index.search.mvp.SearchPresenter;
import com.milavia.card.index.search.support.OnClickHistorySupport;
import com.milavia.card.index.search.support.OnLongClickHistorySupport;
import com.milavia.card.index.search.support.OnSearchInputSupport;
import com.milavia.mall.common.base.mvp.BaseMvpActivity;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.widget.MyDialog;
import com.milavia.mall.common.widget.MyEditText;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.widget.tag2.TagsView;
import com.milavia.widget.tag2.bean.TagStyleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseMvpActivity<ISearchContract, SearchPresenter> implements ISearchContract {

    //搜索编辑框
    private MyEditText mSearchView;
    //搜索入口
    private MyTextView mEnterView;
    //搜索历史Group
    private View searchGroupView;
    //搜索Fragment
    private IndexSearchFragment searchFragment;
    //当前是否显示结果
    private boolean currentShowResult = false;
    //历史搜索关键词
    private TagsView<SearchHistoryBean> mHistoryKeyWordTagView;
    //搜索样式
    private TagStyleBuilder mHotKeyWordStyle;
    //搜索关键字
    private List<SearchHistoryBean> mSearchHistoryKeyBeans;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.index_search_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        //搜索记录
        mSearchHistoryKeyBeans = new ArrayList<>();
        //搜索样式
        mHotKeyWordStyle = new TagStyleBuilder();
        mHotKeyWordStyle.reset(getContext());
        mHotKeyWordStyle.setTextColor(Color.parseColor("#2A8EF2"));
        mHotKeyWordStyle.setBackgroundColor(Color.TRANSPARENT);
        mHotKeyWordStyle.setBorderRadius(5);
        mHotKeyWordStyle.setBorderColor(Color.parseColor("#2A8EF2"));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        FragmentManager supportFragmentManager = super.getSupportFragmentManager();
        // Any fragment already held under this tag is removed before a new one is added, so only
        // one result fragment remains under that tag.
        super.removeFragment(supportFragmentManager, "activity_search_fragment");
        String type = getIntent().getStringExtra("type");
        searchFragment = IndexSearchFragment.newInstance(type);
        // Gives the fragment a reference back to this activity, which implements ISearchContract.
        searchFragment.bindParent(this);
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved, at the cost of the add not being restored with that state.
        supportFragmentManager.beginTransaction().add(R.id.index_search_result_fragment, searchFragment, "activity_search_fragment").commitAllowingStateLoss();

        mEnterView = findViewById(R.id.index_search_edit_enter_view);
        mSearchView = findViewById(R.id.index_search_edit_view);
        // The input watcher receives the enter view, so typing in the box can update it.
        mSearchView.addTextChangedListener(new OnSearchInputSupport(mEnterView));

        searchGroupView = findViewById(R.id.index_search_history_group);
        mHistoryKeyWordTagView = findViewById(R.id.index_search_history_label);
        mHistoryKeyWordTagView.setUnifiedTheme(true);
        mHistoryKeyWordTagView.setStyleBuilder(mHotKeyWordStyle);
    }

    @Override
    public boolean isUseCommonStyle() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the history tags reflect any searches or deletions made since
        // the screen was last visible.
        this.handledSearchHistory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        super.hideSoftKeyboard(mSearchView);
    }

    public void starSearch(View view) {
        String keyWord = mSearchView.getText().toString();
        // Confirming with an empty box closes the screen instead of searching.
        if (TextUtils.isEmpty(keyWord)) {
            super.finish();
        } else {
            this.goSearch(keyWord);
        }
    }

    @Override
    public void clickHistory(String keyWord) {
        // Fills the box first, so the visible text matches the keyword being searched.
        mSearchView.setText(keyWord);
        this.goSearch(keyWord);
    }

    @Override
    public final void goSearch(String keyWrod) {
        MLog.d("确定搜索关键词：" + keyWrod);
        // Empty keywords are ignored. Otherwise the keyword is saved with the current user's uid
        // before searching, and it is saved even when searchFragment is null.
        if (!TextUtils.isEmpty(keyWrod)) {
            //搜索表达式
            DBSearchHistoryBean historyBean = new DBSearchHistoryBean(keyWrod);
            historyBean.setUid(AccountServiceImpl.getInstance().getUid());
            //搜索存本地
            SearchHistoryHelper.insertOrUpdate(getContext(), historyBean);
            if (searchFragment != null) {
                searchFragment.httpSearchByKeyWorld(keyWrod);
                currentShowResult = true;
                searchGroupView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showHistoryGroupView(boolean show) {
        // Keeps the flag as the inverse of the group's visibility, so a later onResume does not
        // override what was chosen here.
        currentShowResult = !show;
        if (show) {
            searchGroupView.setVisibility(View.VISIBLE);
        } else {
            searchGroupView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handledSearchHistory() {
        // While results are shown, the history stays hidden and the query is skipped.
        if (currentShowResult) {
            searchGroupView.setVisibility(View.GONE);
            return;
        } else {
            searchGroupView.setVisibility(View.VISIBLE);
        }
        List<DBSearchHistoryBean> queryBeans = SearchHistoryHelper.query(getContext(), false);
        // With no stored history the group is hidden, so an empty history shows no empty panel.
        if (queryBeans.isEmpty()) {
            searchGroupView.setVisibility(View.GONE);
        } else {
            searchGroupView.setVisibility(View.VISIBLE);
            // Clears the list before refilling it from the query, so tags are not duplicated
            // across resumes. Both tag listeners are set again on each refresh.
            mSearchHistoryKeyBeans.clear();
            for (DBSearchHistoryBean historyBean : queryBeans) {
                mSearchHistoryKeyBeans.add(new SearchHistoryBean(historyBean));
            }
            mHistoryKeyWordTagView.setOnTagItemClickListener(new OnClickHistorySupport(SearchActivity.this));
            mHistoryKeyWordTagView.setOnTagLongClickListener(new OnLongClickHistorySupport(getContext(), this));
            mHistoryKeyWordTagView.setTags(mSearchHistoryKeyBeans);
        }
    }


    public void clearSearchHistory(View view) {
        MyDialog.showConfirmDialog(getContext(), "删除提示", "确定要清空搜索记录吗？", "取消", null, "确定", (dialog, which) -> {
            SearchHistoryHelper.delete(getContext());
            // Refreshes after deleting, so the history group hides if the query now returns
            // nothing.
            this.handledSearchHistory();
        });
    }
}
