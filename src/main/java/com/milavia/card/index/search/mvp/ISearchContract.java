/*
 * View callbacks the search screen offers its presenter and the history tag listeners.
 */
package com.milavia.card.index.search.mvp;

import com.milavia.mall.common.base.mvp.IBaseView;

public interface ISearchContract extends IBaseView {

	void clickHistory(String search);

	void goSearch(String search);

	void handledSearchHistory();

	void showHistoryGroupView(boolean isShow);

}
