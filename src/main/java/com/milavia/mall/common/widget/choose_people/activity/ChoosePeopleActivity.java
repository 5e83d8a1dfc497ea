/*
 * Shows a searchable, sorted list of people in which the user picks one or more entries, then
 * hands the choice back to whoever opened the screen. The presenter holds the list and the
 * selection, and calls refreshListView or notifyDataByChanged to redraw the rows. Each time the
 * screen resumes, the shared ChoosePeopleHelper cache is cleared and the list is reloaded. On
 * confirm, the selected values are stored in ChoosePeopleHelper, joined with commas, and sent as a
 * package-local broadcast tagged with the caller's requestCode. The screen then closes.
 */
package com.milavia.mall.common.widget.choose_people.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.milavia.mall.common.R;
import com.milavia.mall.common.base.mvp.BaseMvpActivity;
import com.milavia.mall.common.widget.MyEditText;
import com.milavia.mall.common.widget.choose_people.ChoosePeopleHelper;
import com.milavia.mall.common.widget.choose_people.adapter.ChoosePeopleAdapter;
import com.milavia.mall.common.widget.choose_people.bean.BasePeopleBean;
import com.milavia.mall.common.widget.choose_people.mvp.ChoosePeoplePresenter;
import com.milavia.mall.common.widget.choose_people.mvp.IChoosePeopleView;
import com.milavia.util.util.StringUtils;
import com.milavia.widget.sort.PinyinComparator;
import com.milavia.widget.sort.SortView;

import java.util.Collections;
import java.util.List;

/**
 * 选择人员界面
 */
public class ChoosePeopleActivity extends BaseMvpActivity<IChoosePeopleView, ChoosePeoplePresenter>
        implements IChoosePeopleView {


    /**
     * Stays null until refreshListView receives a non-empty list, so notifyDataByChanged has to
     * check it first.
     */
    private ChoosePeopleAdapter<BasePeopleBean> mPeopleAdapter;
    private SortView<BasePeopleBean, ChoosePeopleAdapter<BasePeopleBean>> mSortView;
    private MyEditText mSearchView;
    /**
     * The "ok" default only lasts until onBeforeCreate, which overwrites it with the Intent extra;
     * that extra is null when the caller did not set it.
     */
    private String mRequestCode = "ok";

    @Override
    protected ChoosePeoplePresenter createPresenter() {
        return new ChoosePeoplePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_choose_people_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        mRequestCode = getIntent().getStringExtra("requestCode");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // 单选设置标志
        getPresenter().setSingleChoose(getIntent().getBooleanExtra("single", false));

        mSortView = findViewById(R.id.common_choose_people_sort_view);
        // Only the clicked position goes to the presenter, which owns the data and decides what
        // selecting that row means.
        mSortView.setOnItemClickListener((parent, view, position, id) -> getPresenter().onItemClick(getContext(), position));

        mSearchView = findViewById(R.id.common_choose_people_edit_view);
        // 设置搜索图标为软键盘的回车按钮
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            // Besides the search action it also accepts actionId 0 (EditorInfo.IME_NULL), which is
            // what a plain Enter key sends.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
                onSearch(v);
                // Returning true consumes the key event so the editor does not handle it again.
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 清空管理器缓存
        ChoosePeopleHelper.clearValue();
        // This runs on every resume, including a return from another screen, so the list is
        // rebuilt after each ChoosePeopleHelper.clearValue.
        getPresenter().refreshListView();
    }

    /**
     * 刷新界面
     *
     * @param peopleData 数据
     */
    @Override
    public void refreshListView(List<BasePeopleBean> peopleData) {
        if (peopleData.isEmpty()) {
            // With no data the adapter is detached and the list shows empty.
            mSortView.setAdapter(null);
        } else {
            // The caller's list is sorted in place before being wrapped, so the presenter's list
            // ends up in the same order as the rows.
            Collections.sort(peopleData, new PinyinComparator());
            // A new adapter is built on every non-empty refresh instead of reusing the old one.
            mPeopleAdapter = new ChoosePeopleAdapter<>(getContext(), peopleData);
            mSortView.setAdapter(mPeopleAdapter);
        }
    }

    /**
     * 刷新数据
     *
     * @param peopleData 数据
     */
    @Override
    public void notifyDataByChanged(List<BasePeopleBean> peopleData) {
        if (mPeopleAdapter != null) {
            mPeopleAdapter.setData(peopleData);
            mPeopleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索人员
     *
     * @param view View
     */
    public void onSearch(View view) {
        // The text is passed through unchanged, so an empty box sends an empty keyword.
        String keyWord = mSearchView.getText().toString();
        getPresenter().searchByKeyWord(keyWord);
    }

    /**
     * 确定选择
     *
     * @param view View
     */
    public void sureChoose(View view) {
        List<String> values = getPresenter().getSelectedValues();
        // With no selection the screen stays open and only shows a toast.
        if (values == null || values.isEmpty()) {
            super.showToast("您还未作出任何选择！");
        } else {
            // 保存到缓存
            ChoosePeopleHelper.setValues(values);
            // The values are joined with "," (for example "a" and "b" become "a,b").
            // SelectedPeopleBroadcastReceiver splits on the same separator.
            String valuesStr = StringUtils.toString(values, ",");

            // requestCode goes with the result so the receiver can tell which picker button
            // started this screen.
            SelectedPeopleBroadcastReceiver.sendBadgeNumberReceiver(getContext(), valuesStr, mRequestCode);
            // 关闭当前的选择界面
            super.finish();
        }
    }
}
