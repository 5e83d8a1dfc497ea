/*
 * On a long press of a history tag, asks the user to confirm, then deletes that entry from the
 * stored search history and tells the view to reload its history.
 */
package com.milavia.card.index.search.support;

import android.content.Context;

import com.sytera.android.database.helper.SearchHistoryHelper;
import com.milavia.card.index.search.mvp.ISearchContract;
import com.milavia.mall.common.widget.MyDialog;
import com.milavia.widget.tag2.core.OnTagItemLongClickListener;

import java.lang.ref.SoftReference;

public class OnLongClickHistorySupport implements OnTagItemLongClickListener {

	/**
	 * Held softly so the listener does not keep the context alive; the referent can be cleared, so
	 * it is checked before the dialog opens.
	 */
	private SoftReference<Context> mContext;

	private ISearchContract mIView;

	public OnLongClickHistorySupport(Context context, ISearchContract iView) {
		mContext = new SoftReference<>(context);
		mIView = iView;
	}

	@Override
	public void onTagLongClick(int groupPosition, int itemPosition, String content) {
		if (mContext != null && mContext.get() != null && mIView != null) {
			MyDialog.showConfirmDialog(mContext.get(), "温馨提示", "确定要删除该搜索记录吗？", null,
				(dialog, w) -> {
					// Deletion runs only from the confirm button; the view is notified afterwards
					// so it redraws from the updated store.
					SearchHistoryHelper.delete(mContext.get(), content);
					mIView.handledSearchHistory();
				});
		}
	}

}
