/*
 * Grid of tool shortcuts. initViews sets up a four-column RecyclerView, and setData builds a fresh
 * adapter around the given list and click listener and installs it. The adapter turns each
 * PersonalMainToolBean into an icon-and-title cell and reports taps through an
 * AdapterView.OnItemClickListener, used here outside any AdapterView.
 */
package com.milavia.card_personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card_personal.R;
import com.milavia.card_personal.bean.PersonalMainToolBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;

import java.util.List;

public class PersonalTemplateMainToolView extends FrameLayout {
    private RecyclerView recyclerView;
    private Adapter adapter;

    public PersonalTemplateMainToolView(Context context) {
        super(context);
        initViews(context);
    }

    public PersonalTemplateMainToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PersonalTemplateMainToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personal_template_main_tool_view, this, true);
        recyclerView = findViewById(R.id.personal_template_main_tool_list);
        // Four cells per row: six tools give a row of four and a row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
    }

    /**
     * Each call replaces the previous adapter, so the new list is shown in full; the list is kept
     * by reference, not copied.
     */
    public void setData(List<PersonalMainToolBean> data, AdapterView.OnItemClickListener listener) {
        adapter = new Adapter(data);
        adapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(adapter);
    }


    private static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private final int viewId = R.layout.personal_template_main_tool_item;

        private List<PersonalMainToolBean> mListBeans;

        private AdapterView.OnItemClickListener onItemClickListener;

        private Adapter(List<PersonalMainToolBean> listBeans) {
            this.mListBeans = listBeans;
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, int position) {
            PersonalMainToolBean personalMainToolBean = mListBeans.get(position);
            holder.photoView.setImageResource(personalMainToolBean.getRes());
            holder.titleView.setText(personalMainToolBean.getTitle());
            // The listener is set again at every bind, with the position captured at bind time.
            // The callback gets a null parent and the clicked view's id as its id argument, so
            // position is the only item index passed.
            holder.itemView.setOnClickListener(v -> {
                // A tap before setOnItemClickListener, or with a null listener, does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, v, position, v.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows no cells rather than failing.
            return mListBeans == null ? 0 : mListBeans.size();
        }

        /**
         * Caches the icon and title views once per created cell, so binding does not repeat the
         * lookups.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            private MyImageView photoView;
            private MyTextView titleView;

            private ViewHolder(@NonNull View itemView) {
                super(itemView);
                photoView = itemView.findViewById(R.id.personal_template_main_tool_item_icon);
                titleView = itemView.findViewById(R.id.personal_template_main_tool_item_title);
            }
        }
    }
}
