/*
 * Keeps the search bar's action label in step with the input: empty text shows a gray cancel
 * label, and any text shows a black search label.
 */
package com.milavia.card.index.search.support;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.milavia.card.index.R;

public class OnSearchInputSupport implements TextWatcher {

	private TextView mEnterView;

	public OnSearchInputSupport(TextView enterView) {
		mEnterView = enterView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Runs after every change to the text, so clearing the field in any way switches the label
	 * back to cancel.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			mEnterView.setText("取消");
			mEnterView.setTextColor(
				ContextCompat.getColor(mEnterView.getContext(), R.color.resource_color_text_gray));
		} else {
			mEnterView.setText("搜索");
			mEnterView.setTextColor(
				ContextCompat.getColor(mEnterView.getContext(), R.color.resource_color_text_black));
		}
	}

}
