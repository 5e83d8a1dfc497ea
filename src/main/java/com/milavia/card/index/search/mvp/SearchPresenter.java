/*
 * Presenter for the search view, adding nothing beyond what BasePresenter does.
 */
package com.milavia.card.index.search.mvp;

import com.milavia.mall.common.base.mvp.BasePresenter;

public class SearchPresenter extends BasePresenter<ISearchContract> {

	public SearchPresenter(ISearchContract iView) {
		super(iView);
	}

}
