/*
 * Callbacks that let the presenter show a rebuilt list after a search or redraw the check marks
 * after a click.
 */
package com.milavia.mall.common.widget.choose_people.mvp;

import com.milavia.mall.common.base.mvp.IBaseView;
import com.milavia.mall.common.widget.choose_people.bean.BasePeopleBean;

import java.util.List;

public interface IChoosePeopleView extends IBaseView {

    void refreshListView(List<BasePeopleBean> mBeans);

    void notifyDataByChanged(List<BasePeopleBean> mBeans);

}
