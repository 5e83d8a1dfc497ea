/*
 * EditText that forces a visible cursor and focusability, and sets a custom cursor drawable by
 * writing TextView's private mCursorDrawableRes field through reflection. If that field is missing
 * or cannot be written, the exception is printed and the default cursor stays. setMaxLength
 * replaces the input filters with a single length filter.
 */
package com.milavia.mall.common.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.milavia.mall.common.R;

import java.lang.reflect.Field;

public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 添加自定义的光标
        setCustomCursor();
    }

    private void setCustomCursor() {
        // 设置光标可见
        setCursorVisible(true);

        // 设置可获取焦点
        setFocusable(true);

        // 反射到TextView设置光标
        try {
            // 读取TextView中定义的mCursorDrawableRes成员变量
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            // The field is private, so it must be made accessible before its drawable resource id
            // can be stored.
            fCursorDrawableRes.setAccessible(true);
            fCursorDrawableRes.set(this, R.drawable.resource_shape_edit_cursor_style_999999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMaxLength(int len) {
        // Zero or negative lengths are ignored and keep the current filters. A positive length
        // drops any other filters already set.
        if (len > 0) {
            setFilters(new InputFilter[] {new InputFilter.LengthFilter(len)});
        }
    }
}
