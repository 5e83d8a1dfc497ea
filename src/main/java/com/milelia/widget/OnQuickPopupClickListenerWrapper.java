/*
 * Hands a plain view click to a two-argument callback, passing whatever mQuickPopup holds at click
 * time.
 */
package com.milelia.widget;

import android.view.View;

public abstract class OnQuickPopupClickListenerWrapper implements View.OnClickListener {

	QuickPopup mQuickPopup;

	public abstract void onClick(QuickPopup popup, View v);

	@Deprecated
	@Override
	public void onClick(View v) {
		onClick(mQuickPopup, v);
	}
}
