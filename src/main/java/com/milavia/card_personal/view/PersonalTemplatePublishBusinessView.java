/*
 * Shows one published business entry as a card row: a day-and-month date badge, an optional top
 * image, the text body and a horizontal strip of label tags. Every constructor inflates the layout
 * and wires the tag RecyclerView, after which callers call bindData for each entry. The tag strip
 * reads the same businessTags list instance that bindData clears and refills, so a rebind only has
 * to notify the adapter.
 */
package com.milavia.card_personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card_personal.R;
import com.milavia.card_personal.cell.PersonalMainTemplatePublishBusinessCell;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.DateUtils;
import com.milavia.util.util.ScreenUtils;
import com.milavia.util.util.StringUtils;
import com.milavia.widget.image.transformation.RoundTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonalTemplatePublishBusinessView extends LinearLayout {
    private MyTextView dateDayView;
    private MyTextView dateMonthView;
    private MyTextView contentView;
    private MyImageView imageView;


    private Adapter adapter;
    /**
     * Shared by reference with the adapter created in initViews. It must be changed in place and
     * never reassigned, or the strip would keep showing the old list.
     */
    private List<String> businessTags = new ArrayList<>();

    public PersonalTemplatePublishBusinessView(Context context) {
        super(context);
        initViews(context);
    }

    public PersonalTemplatePublishBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PersonalTemplatePublishBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personal_template_publish_business_view, this, true);
        dateDayView = findViewById(R.id.index_template_business_item_date_day);
        dateMonthView = findViewById(R.id.index_template_business_item_date_month);
        contentView = findViewById(R.id.index_template_business_item_content);
        MyTextView detailView = findViewById(R.id.index_template_business_item_detail);
        imageView = findViewById(R.id.index_template_business_item_top_image);
        // Rounds the image corners by 5 dp, converted to pixels for the current screen density
        // before it reaches the transformation.
        imageView.configTransformation(new RoundTransformation(ScreenUtils.dip2px(context, 5.0F)));
        RecyclerView titleView = findViewById(R.id.index_template_service_title_list);
        // Tags lie in one row that scrolls sideways, left to right.
        titleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new Adapter(businessTags);
        titleView.setAdapter(adapter);
    }

    public void bindData(PersonalMainTemplatePublishBusinessCell.BusinessBean bean) {
        // The creation time is parsed with the pattern "yyyy-MM-dd HH:mm"; a null result takes the
        // fixed placeholder branch below.
        Date date = DateUtils.getStringDateToLong("yyyy-MM-dd HH:mm", bean.getCreateTime());
        if (date == null) {
            dateDayView.setText("1");
            dateMonthView.setText("10月");
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH counts from zero, hence the +1 below: a time in March gives MONTH 2
            // and the label 3月.
            int month = calendar.get(Calendar.MONTH);
            dateDayView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            dateMonthView.setText(String.format("%s月", String.valueOf(month + 1)));
        }
        // Only the first entry of the comma-separated image list is shown. A null or empty array
        // removes the image from the layout with GONE.
        String[] images = StringUtils.toArray(bean.getImgUrl(), ",");
        if (images == null || images.length == 0) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageUrl(images[0]);
        }
        contentView.setText(bean.getBasicContent());
        String[] titles = StringUtils.toArray(bean.getLabelName(), ",");
        businessTags.clear();
        // A null tag array becomes an empty list, so the strip is emptied rather than keeping the
        // previous entry's tags. Arrays.asList only wraps the array, and addAll copies its items
        // into businessTags.
        List<String> tags = titles == null ? new ArrayList<>() : Arrays.asList(titles);
        businessTags.addAll(tags);
        adapter.notifyDataSetChanged();
    }


    private static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private final int viewId = R.layout.personal_publish_business_item_tag_item_view;
        private List<String> mBeans;

        private Adapter(List<String> beans) {
            this.mBeans = beans;
        }

        /**
         * Swaps the list the adapter reads without notifying it, so the caller has to call
         * notifyDataSetChanged afterwards.
         */
        public void setData(List<String> beans) {
            this.mBeans = beans;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.mTitleView.setText(mBeans.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mBeans == null ? 0 : mBeans.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private MyTextView mTitleView;

            private ViewHolder(@NonNull View itemView) {
                super(itemView);
                mTitleView = itemView.findViewById(R.id.personal_publish_business_tag_item_content);
            }
        }
    }
}
