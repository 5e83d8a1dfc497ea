/*
 * Opens a new PublishDialog with the clicked view's context on every click.
 */
package com.milavia.card.support;

import android.view.View;

import com.milavia.card.widget.dialog.PublishDialog;

public class OnClickPublishImpl implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        new PublishDialog(v.getContext()).show();
    }
}
