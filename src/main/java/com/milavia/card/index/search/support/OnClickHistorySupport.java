/*
 * Forwards the text of a tapped history tag to the search view's clickHistory and ignores the
 * group and item positions.
 */
package com.milavia.card.index.search.support;

import com.milavia.card.index.search.mvp.ISearchContract;
import com.milavia.widget.tag2.core.OnTagItemClickListener;

public class OnClickHistorySupport implements OnTagItemClickListener {

	private ISearchContract mIView;

	public OnClickHistorySupport(ISearchContract iView) {
		mIView = iView;
	}

	@Override
	public void onTagClick(int groupPosition, int itemPosition, String content) {
		// With a null view, a tap does nothing instead of throwing.
		if (mIView != null) {
			mIView.clickHistory(content);
		}
	}

}
