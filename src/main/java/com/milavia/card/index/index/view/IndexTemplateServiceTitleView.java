/*
 * A Tangram cell view that shows a section title. Tangram calls postBindView with each cell, which
 * reads the "type" string from the cell's "data" object and puts it in the title TextView. Nothing
 * is set up at cell initialization, and nothing is cleared when the view is unbound.
 */
package com.milavia.card.index.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavia.card.index.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class IndexTemplateServiceTitleView extends FrameLayout implements ITangramViewLifeCycle {
    /**
     * Holds the last bound title. It is overwritten on every bind and is read nowhere else in this
     * class.
     */
    private String typeName;
    private TextView titleView;

    public IndexTemplateServiceTitleView(Context context) {
        super(context);

        initViews(context);
    }

    public IndexTemplateServiceTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public IndexTemplateServiceTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.index_template_service_title_view, this, true);

        titleView = findViewById(R.id.index_template_service_title_);
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        // The title text comes from the "data" object's "type" field, so a cell must carry that
        // object for this view to show anything. The next bind overwrites the text, which is why
        // postUnBindView has nothing to reset.
        typeName = cell.optJsonObjectParam("data").optString("type");
        titleView.setText(typeName);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
