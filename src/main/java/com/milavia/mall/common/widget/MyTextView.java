/*
 * Text view that can toggle a strikethrough line across its text, and restores anti-aliasing on
 * each toggle because the paint flags are replaced rather than merged.
 */
package com.milavia.mall.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.milavia.widget.textview.BaseTextView;

public class MyTextView extends BaseTextView {


    public MyTextView(Context context) {
        super(context);
        initViews(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
    }

    public void setDelete(boolean isDelete) {
        if (isDelete) {
            getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        } else {
            getPaint().setFlags(0);
        }
        // Needed after either branch, since setFlags overwrote the anti-alias flag along with
        // every other flag set earlier.
        getPaint().setAntiAlias(true);
    }

}
