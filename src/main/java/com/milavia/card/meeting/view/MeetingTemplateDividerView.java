/*
 * Tangram divider cell view. At init it reads a boolean trans parameter from the cell. At each
 * bind it colors the inner divider either transparent or with the background color read from
 * resources at inflation. Unbinding does nothing, so the last color stays until the next bind.
 */
package com.milavia.card.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.milavia.card.meeting.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class MeetingTemplateDividerView extends FrameLayout implements ITangramViewLifeCycle {

    private View dividerView;
    /**
     * Read once at inflation so each bind reuses the resolved color instead of looking it up
     * again.
     */
    private int backgroundColorDefault;

    /**
     * Written in cellInited and read in postBindView; a bind uses whatever value the last
     * cellInited call stored.
     */
    private boolean trans;

    public MeetingTemplateDividerView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDividerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDividerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meet_template_divider_view, this, true);
        dividerView = findViewById(R.id.meet_divider_view);
        backgroundColorDefault = ContextCompat.getColor(context, R.color.resource_color_background);
    }

    @Override
    public void cellInited(BaseCell cell) {
        trans = cell.optBoolParam("trans");
    }

    @Override
    public void postBindView(BaseCell cell) {
        // The divider is null only if the layout lacks its id; in that case binding does nothing.
        if (dividerView == null) {
            return;
        }
        if (trans) {
            // 0 is fully transparent ARGB, so whatever lies behind the divider shows through.
            dividerView.setBackgroundColor(0);
        } else {
            dividerView.setBackgroundColor(backgroundColorDefault);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
