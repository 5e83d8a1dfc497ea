/*
 * Process-wide SharedPreferences wrapper bound to the application context under a fixed file name
 * in private mode. It is reached only through newInstance, which creates it lazily.
 */
package com.milavia.mall.common.util;

import android.content.Context;

import com.milavia.base.library.android.BasePreferences;
import com.milavia.mall.common.common.BaseApplication;

/**
 * 存储工具类
 */

public class MyPrePreferences extends BasePreferences {

    public static final String SHARE_NAME = "com.milavia.card.share";

    private static volatile MyPrePreferences instances = null;

//    volatile 不能保证原子性

    private MyPrePreferences() {
        super(BaseApplication.getContext(), SHARE_NAME, Context.MODE_PRIVATE);
    }


    /**
     * Double-checked locking. The second null test inside the lock stops two threads that both saw
     * null from each building an instance, and the volatile field lets other threads see the
     * finished object.
     */
    public static MyPrePreferences newInstance() {
        if (instances == null) {
            synchronized (MyPrePreferences.class) {
                if (instances == null) {
                    instances = new MyPrePreferences();
                }
            }
        }
        return instances;
    }
}
