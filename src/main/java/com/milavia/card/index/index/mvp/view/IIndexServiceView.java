/*
 * The service-page view contract. On top of the shared fragment callbacks, it adds callbacks for
 * tag lists, first-level category menus and tag-change notifications, each carrying a list of
 * IndexServiceTabBean.
 */
package com.milavia.card.index.index.mvp.view;

import com.milavia.card.index.index.bean.bean.IndexServiceTabBean;

import java.util.List;

public interface IIndexServiceView extends IIndexFragmentView {

    /**
     * 处理标签数据
     *
     * @param beans
     */
    void handleSerViceTags(List<IndexServiceTabBean> beans);

    /**
     * 处理一级分类数据
     *
     * @param beans
     */
    void handleSerVicedMenus(List<IndexServiceTabBean> beans);
    /**
     * 通知标签列表改变
     *
     * @param beans
     */
    void notifyDataChangedTags(List<IndexServiceTabBean> beans);

}
