package com.milavia.mall.common.widget.choose_people.mvp;

import com.milavia.mall.common.base.mvp.IBaseView;
import com.milavia.mall.common.widget.choose_people.bean.SelectByCardBean;

import java.util.List;

/**
 * notifyDataByChanged(int) follows a multi-select toggle of one row. The list variant follows a
 * single select, where other rows may also be unchecked.
 */
public interface ISelectByCardView extends IBaseView {

    /**
     * {@link SelectByCardPresenter#httpRequestData()} 的具体刷新界面
     *
     * @param listBeans 数据
     */
    void handledList(List<SelectByCardBean> listBeans);

    /**
     * {@link SelectByCardPresenter#httpRequestData()} 请求结束后回调
     */
    void httpRequestComplete();

    /**
     * {@link SelectByCardPresenter#onItemClick(android.content.Context, android.view.View, int)}
     * <p>
     * 更新单项界面
     *
     * @param positions 选中的 index
     */
    void notifyDataByChanged(int positions);

    /**
     * 更新界面
     */
    void notifyDataByChanged(List<SelectByCardBean> mBeans);

}
