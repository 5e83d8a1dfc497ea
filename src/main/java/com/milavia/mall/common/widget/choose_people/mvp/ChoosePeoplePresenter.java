/*
 * Keeps mBeans, a filtered working list that holds references to the same bean objects as
 * ChoosePeopleHelper.getBeans(), copied in when the presenter is built. A search rebuilds mBeans
 * from the full list, and a click sets check flags on the shared beans. getSelectedValues reads
 * the full list, so a checked bean hidden by the current search is still returned.
 */
package com.milavia.mall.common.widget.choose_people.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.widget.choose_people.ChoosePeopleHelper;
import com.milavia.mall.common.widget.choose_people.bean.BasePeopleBean;

import java.util.ArrayList;
import java.util.List;

public class ChoosePeoplePresenter extends BasePresenter<IChoosePeopleView> {

    /**
     * While false, a click toggles only the clicked bean; when true, a click selects exactly one
     * bean.
     */
    private boolean isSingleChoose = false;

    private final List<BasePeopleBean> mBeans = new ArrayList<>();

    public ChoosePeoplePresenter(IChoosePeopleView view) {
        super(view);

        this.mBeans.addAll(ChoosePeopleHelper.getBeans());
    }

    public void setSingleChoose(boolean isSingleChoose) {
        this.isSingleChoose = isSingleChoose;
    }

    public void refreshListView() {
        getView().refreshListView(mBeans);
    }

    /**
     * Titles are matched with a case-sensitive contains, so "An" keeps "Anna" but not "anna"; a
     * null or empty keyword restores the full list.
     */
    public void searchByKeyWord(String keyWord) {

        if (TextUtils.isEmpty(keyWord)) {

            mBeans.clear();

            mBeans.addAll(ChoosePeopleHelper.getBeans());

        } else {

            mBeans.clear();

            List<BasePeopleBean> beans = ChoosePeopleHelper.getBeans();

            for (BasePeopleBean bean : beans) {
                if (bean.getTitle().contains(keyWord)) {
                    mBeans.add(bean);
                }
            }
        }

        refreshListView();
    }

    public void onItemClick(Context context, int position) {

        // position indexes the filtered list, so the unique value is read first and then matched
        // against the full list.
        String uniqueValue = mBeans.get(position).getUniqueValue();


        // Single choice clears every bean, including beans hidden by a search.
        if (isSingleChoose) {

            for (BasePeopleBean bean : ChoosePeopleHelper.getBeans()) {

                if (bean.getUniqueValue().equals(uniqueValue)) {
                    bean.setCheck(true);
                } else {
                    bean.setCheck(false);
                }

            }
        } else {

            // Multi-choice changes only the clicked bean through setAutoCheck.
            mBeans.get(position).setAutoCheck();
        }


        // The view receives the filtered list, which shares bean objects with the full list, so
        // the new check states show.
        getView().notifyDataByChanged(mBeans);

    }

    /**
     * 获取已经选择 的值
     *
     * @return List
     */
    public List<String> getSelectedValues() {

        // Returns null when the full list is empty and an empty list when nothing is checked,
        // so callers must handle both.
        List<BasePeopleBean> allBeans = ChoosePeopleHelper.getBeans();
        if (allBeans.isEmpty()) {
            return null;
        }

        // Values come out in the order of the full list, not in click order.
        List<String> selectList = new ArrayList<>();

        for (BasePeopleBean bean : allBeans) {
            if (bean.isCheck()) {
                selectList.add(bean.getUniqueValue());
            }
        }

        return selectList;
    }
}
