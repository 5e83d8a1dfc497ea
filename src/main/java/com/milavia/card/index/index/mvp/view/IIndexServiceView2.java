/*
 * The same contract as IIndexServiceView except that handleSerVicedMenus takes
 * IndexServiceTabBean2. IndexServicePresenter2 calls that method with its own tab list after each
 * category load.
 */
package com.milavia.card.index.index.mvp.view;

import com.milavia.card.index.index.bean.bean.IndexServiceTabBean;
import com.milavia.card.index.index.bean.bean.IndexServiceTabBean2;

import java.util.List;

public interface IIndexServiceView2 extends IIndexFragmentView {

    /**
     * 处理标签数据
     *
     * @param beans
     */
    void handleSerViceTags(List<IndexServiceTabBean> beans);

    /**
     * 处理一级分类数据
     *
     * @param beans;
     */
    void handleSerVicedMenus(List<IndexServiceTabBean2> beans);
    /**
     * 通知标签列表改变
     *
     * @param beans
     */
    void notifyDataChangedTags(List<IndexServiceTabBean> beans);

}
