/*
 * Shows a meeting's participants as rows with an avatar and a name, optionally followed by
 * trailing "add" and/or "remove" slots. getItemCount adds zero, one or two extra positions
 * depending on the two enable flags. onBindViewHolder treats any position at or past the list size
 * as one of those slots and picks its icon from the same flags. All clicks, on a participant or on
 * a slot, are routed to the single OnItemClickListener. The flag setters do not refresh the list,
 * so after toggling a flag the caller must notify a data change before the new row count takes
 * effect.
 */
package com.milavia.card.meeting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.meeting.R;
import com.milavia.card.meeting.bean.MeetDetailPersonalBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.ScreenUtils;
import com.milavia.widget.image.transformation.RoundTransformation;

import java.util.ArrayList;
import java.util.List;

public class MeetDetailPersonalAdapter
        extends RecyclerView.Adapter<MeetDetailPersonalAdapter.ViewHolder> {

    private   List<MeetDetailPersonalBean> mListBeans;
    private   OnItemClickListener                          itemClickListener;
    /**
     * Together with isEnableLess, this decides how many trailing slots exist and which icon each
     * one gets; both flags start off, so by default only participants are shown.
     */
    private   boolean                                      isEnableAdd    = false;
    private   boolean                                      isEnableLess   = false;
    /**
     * Loaded once in the constructor and shared by every participant row, both as the background
     * and as the initial image.
     */
    private   Drawable                                     defaultPhoto;
    private final int                              viewId=R.layout.meet_template_detail_personal_item;

    public MeetDetailPersonalAdapter(Context context, List<MeetDetailPersonalBean> listBeans) {
        // A null list is replaced by an empty one so size() can always be called. A non-null list
        // is kept by reference, so later edits to it appear after a notify.
        this.mListBeans = listBeans != null ? listBeans : new ArrayList<>();
        defaultPhoto = ContextCompat
                .getDrawable(context,
                        R.drawable.resource_shape_rectangle_solid_f3f4f5_border_no_corner_5dp);
    }

    public void setEnableAdd(boolean enableAdd) {
        isEnableAdd = enableAdd;
    }

    public void setEnableLess(boolean enableLess) {
        isEnableLess = enableLess;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Positions below the list size are participants; all higher positions are the trailing
        // add/remove slots.
        if (position < mListBeans.size()) {

            MeetDetailPersonalBean bean = mListBeans.get(position);

            // The placeholder is set before the URL, so a recycled row shows it rather than the
            // previous person's avatar until setImageUrl replaces it.
            holder.photoView.setBackground(defaultPhoto);
            holder.photoView.setImageDrawable(defaultPhoto);
            holder.photoView.setImageUrl(bean.getUserHeadImg());
            holder.nameView.setText(bean.getUserName());
            // The lambda captures the position at bind time and is replaced on every bind, so the
            // listener receives the index the row had when it was last bound.
            holder.photoView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(view, position);
                }
            });

        } else {

            // A slot row may reuse a holder that showed a participant, so the background and name
            // are cleared first.
            holder.photoView.setBackground(null);
            holder.nameView.setText("");
            // With both flags on, "add" sits at index size and "remove" at size + 1. Example: 3
            // participants give 5 rows; position 3 is add and position 4 is remove.
            if (isEnableAdd && isEnableLess) {
                if (position == mListBeans.size()) {
                    holder.photoView.setImageResource(R.drawable.meet_detail_icon_add);
                    holder.photoView.setOnClickListener(view -> {
                        if (itemClickListener != null) {
                            itemClickListener.clickAdd(view, position);
                        }
                    });
                } else if (position == mListBeans.size() + 1) {
                    holder.photoView.setImageResource(R.drawable.meet_detail_icon_less);
                    holder.photoView.setOnClickListener(view -> {
                        if (itemClickListener != null) {
                            itemClickListener.clickLess(view, position);
                        }
                    });
                }
            } else if (isEnableAdd && !isEnableLess) {
                if (position == mListBeans.size()) {
                    holder.photoView.setImageResource(R.drawable.meet_detail_icon_add);
                    holder.photoView.setOnClickListener(view -> {
                        if (itemClickListener != null) {
                            itemClickListener.clickAdd(view, position);
                        }
                    });
                }
            } else if (!isEnableAdd && isEnableLess) {
                if (position == mListBeans.size()) {
                    holder.photoView.setImageResource(R.drawable.meet_detail_icon_less);
                    holder.photoView.setOnClickListener(view -> {
                        if (itemClickListener != null) {
                            itemClickListener.clickLess(view, position);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both slots enabled adds two rows, matching the two branches in onBindViewHolder.
        if (isEnableAdd && isEnableLess) {
            return mListBeans != null ? 2 + mListBeans.size() : 2;
        }

        // Neither slot enabled means participants only.
        if (!isEnableAdd && !isEnableLess) {
            return mListBeans == null ? 0 : mListBeans.size();
        }
        // Exactly one flag is on here, so a single trailing slot is added.
        return mListBeans != null ? 1 + mListBeans.size() : 1;
    }

    /**
     * Looks up the photo and name views once per inflated row and sets center-crop plus 5dp
     * rounded corners on the photo, so binding only has to change content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private MyImageView photoView;
        private MyTextView nameView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            photoView = itemView
                    .findViewById(R.id.meeting_template_detail_personal_item_photo);
            photoView.configTransformations(new CenterCrop(),
                    new RoundTransformation(ScreenUtils.dip2px(itemView.getContext(), 5)));

            nameView = itemView
                    .findViewById(R.id.meeting_template_detail_personal_item_name);
        }
    }

    /**
     * clickItem fires for participant rows; clickAdd and clickLess fire for the trailing slots.
     * Each receives the clicked view and the position bound at that time.
     */
    public interface OnItemClickListener {

        void clickItem(View view, int position);

        void clickAdd(View view, int position);

        void clickLess(View view, int position);
    }

}
