/*
 * Search bar built from an inflated layout holding a search icon, an edit field and a clear
 * button, with this view acting as their click, text and editor-action listener. Search requests
 * from the icon or the keyboard's search action, clear clicks and every text change are forwarded
 * to an optional OnSearchListener. Taps on a non-editable field go to OnSearchEditClickListener
 * instead. The clear button is hidden at start and shown only while the field holds text and is
 * enabled.
 */
package com.milavia.mall.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavia.mall.common.R;

public class SearchView extends LinearLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    private MyEditText mEditText;

    private MyImageView mButtonClear;

    private OnSearchListener mSearchViewListener;

    public interface OnSearchListener {

        /**
         * Called from both the icon click and the keyboard search action with the current text,
         * which is never null.
         */
        void search(View view, String text);

        /**
         * Return true to let the view empty the field; false keeps the text.
         */
        boolean clickSearchClear(View view, String text);

        void afterTextChanged(String text);
    }

    private OnSearchEditClickListener searchEditClickListener;

    public interface OnSearchEditClickListener {

        void clickEditTextView(View view, String text);
    }

    public SearchView(Context context) {
        super(context);
        initViews(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        this.setOrientation(HORIZONTAL);
        // Inflates into this LinearLayout itself, so the ids looked up below must exist in that
        // layout.
        LayoutInflater.from(context).inflate(R.layout.common_view_search_layout, this, true);
        this.setBackgroundResource(R.drawable.resource_shape_rectangle_solid_search_border_no_corner_16dp);
        findViewById(R.id.common_search_icon).setOnClickListener(this);
        mEditText = findViewById(R.id.common_search_edit_content);
        mEditText.addTextChangedListener(this);
        mEditText.setOnEditorActionListener(this);
        mEditText.setOnClickListener(this);
        mButtonClear = findViewById(R.id.common_search_icon_clear);
        mButtonClear.setOnClickListener(this);
        mButtonClear.setVisibility(GONE);
    }

    /**
     * 设置提示文本
     */
    public void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
        }
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            mEditText.setText("");
        } else {
            mEditText.setText(text);
        }
    }

    /**
     * With input disabled the field can't take focus but becomes clickable, so a tap fires onClick
     * and reaches OnSearchEditClickListener.
     */
    public void setInputEnable(boolean isEdit) {
        if (isEdit) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.setClickable(false);
        } else {
            mEditText.setFocusable(false);
            mEditText.setFocusableInTouchMode(false);
            mEditText.setClickable(true);
        }
    }

    /**
     * 设置搜索监听
     */
    public void setOnSearchViewListener(OnSearchListener listener) {
        mSearchViewListener = listener;
    }

    /**
     * 设置点击SearchEditView监听
     */
    public void setSearchEditClickListener(OnSearchEditClickListener listener) {
        searchEditClickListener = listener;
    }

    /**
     * Never returns null; an empty or unset field gives an empty string.
     */
    public String getText() {
        if (!TextUtils.isEmpty(mEditText.getText())) {
            return mEditText.getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        // 执行查询操作
        if (v.getId() == R.id.common_search_icon) {
            if (mSearchViewListener != null) {
                mSearchViewListener.search(v, getText());
            }
        } else if (v.getId() == R.id.common_search_edit_content) {
            if (searchEditClickListener != null) {
                searchEditClickListener.clickEditTextView(v, getText());
            }
        }

        // 点击清空按钮
        if (v.getId() == R.id.common_search_icon_clear) {
            if (mSearchViewListener != null) {
                boolean cleanResult = mSearchViewListener.clickSearchClear(v, getText());
                if (cleanResult) {
                    setText("");
                }
            } else {
                setText("");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 显示和隐藏删除按钮
        if (!TextUtils.isEmpty(s) && mEditText.isEnabled()) {
            mButtonClear.setVisibility(VISIBLE);
        } else {
            mButtonClear.setVisibility(GONE);
        }

        if (mSearchViewListener != null) {
            mSearchViewListener.afterTextChanged(s == null ? "" : s.toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (mSearchViewListener != null) {
                mSearchViewListener.search(v, getText());
            }
            // Consumes the search action even without a listener, so the keyboard does no default
            // handling; every other action returns false and falls through.
            return true;
        }
        return false;
    }

}
