/*
 * A Tangram cell view that only inflates a static divider layout. It implements the Tangram view
 * lifecycle but has no data to bind, so every callback is empty and the layout looks the same for
 * every cell.
 */
package com.milavia.card.index.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.milavia.card.index.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * description: 分割线
 */
public class IndexTemplateDividerView extends FrameLayout implements ITangramViewLifeCycle {

    public IndexTemplateDividerView(Context context) {
        super(context);

        initViews(context);
    }

    public IndexTemplateDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public IndexTemplateDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.index_template_divider_view, this, true);
    }

    /**
     * The cell data is never read. The same inflated layout is shown whatever cell Tangram
     * attaches to it, so none of the three hooks has any work to do.
     */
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
