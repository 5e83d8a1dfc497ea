/*
 * Tangram cell view that only displays the inflated divider layout; its three lifecycle callbacks
 * do nothing, so every cell it renders looks the same whatever the cell data.
 */
package com.milavia.card_personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.milavia.card_personal.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class PersonalTemplateDividerView extends FrameLayout
        implements ITangramViewLifeCycle {

    public PersonalTemplateDividerView(Context context) {
        super(context);
        initViews(context);
    }

    public PersonalTemplateDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PersonalTemplateDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each constructor calls this. attachToRoot true makes the inflated layout a child of this
     * FrameLayout rather than a detached view.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personal_template_divider_view, this, true);
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
