/*
 * Stores a tab index in preferences, then either starts EmptyActivity with a close_now type extra
 * when AppManager reports no activities, or finishes all of AppManager's activities. The tab
 * choice travels through preferences rather than the intent.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;
import android.content.Intent;

import com.milavia.base.library.android.AppManager;
import com.milavia.mall.common.android.activity.EmptyActivity;
import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.util.MyPrePreferences;

public class OperationPersonalCenter implements ITargetOperation {
    /**
     * Written under the jump_index_position key in preferences.
     */
    protected final int INDEX_PERSONAL_CENTER = 3;

    @Override
    public void apply(Context context, OperationBean bean) {
        MyPrePreferences.newInstance().putIntDate("jump_index_position", INDEX_PERSONAL_CENTER);
        if (AppManager.newInstance().isEmpty()) {
            Intent intent = new Intent(context, EmptyActivity.class);
            intent.putExtra("type", "close_now");
            context.startActivity(intent);
        } else {
            AppManager.newInstance().finishAllActivity();
        }
    }
}
