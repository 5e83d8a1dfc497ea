/*
 * A plain View base that lets custom indicators be passed wherever the navigator expects an
 * IPagerIndicator.
 */
package com.milavia.base.library.library.tablayout.abs;

import android.content.Context;
import android.view.View;

import com.milavia.tablayout.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * 自定义的指示物
 */
public abstract class AbsPagerIndicator extends View implements IPagerIndicator {
    public AbsPagerIndicator(Context context) {
        super(context);
    }
}
