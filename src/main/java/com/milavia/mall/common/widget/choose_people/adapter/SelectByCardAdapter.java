/*
 * Shows card beans in a RecyclerView as rows with a center-cropped circular photo, the name, the
 * company and a check mark driven by the bean's selected flag. The list is held by reference, so
 * the owner's changes appear after it notifies the adapter. Row clicks are forwarded to an
 * AdapterView.OnItemClickListener with a null parent view, which lets a presenter toggle the
 * selection and ask for a redraw.
 */
package com.milavia.mall.common.widget.choose_people.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.mall.common.R;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.choose_people.bean.SelectByCardBean;
import com.milavia.widget.image.transformation.CircleTransformation;

import java.util.List;

public class SelectByCardAdapter extends RecyclerView.Adapter<SelectByCardAdapter.ViewHolder> {

    private final int viewId = R.layout.common_choose_by_card_item_layout;

    private List<SelectByCardBean> mBeans;

    private AdapterView.OnItemClickListener onItemClickListener;

    public SelectByCardAdapter(List<SelectByCardBean> mBeans) {
        this.mBeans = mBeans;
    }

    /**
     * This does not notify the adapter; the caller must trigger a refresh for the new list to
     * show.
     */
    public void setData(List<SelectByCardBean> mBeans) {
        this.mBeans = mBeans;
    }

    /**
     * While the listener is null, row clicks are ignored.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        SelectByCardBean bean = mBeans.get(position);

        holder.mPhotoView.setImageUrl(bean.getHeadImg());

        holder.mTitleView.setText(bean.getName());

        holder.mSubTitleView.setText(bean.getCompany());

        holder.mCheckBoxView.setSelected(bean.isCheck());

        // The listener is set again on every bind, so a recycled row reports the position it is
        // bound to now; the parent is passed as null and the id argument is the clicked view's id.
        holder.itemView.setOnClickListener(view -> {

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(null, view, position, view.getId());
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private MyImageView mPhotoView;
        private TextView mTitleView;
        private TextView mSubTitleView;
        private ImageView mCheckBoxView;


        private ViewHolder(@NonNull View view) {
            super(view);

            mPhotoView = view.findViewById(R.id.common_select_people_item_image);

            // The transformations are set once per holder, and the photo is center-cropped before
            // it is made circular.
            mPhotoView.configTransformations(new CenterCrop(), new CircleTransformation());

            mTitleView = view.findViewById(R.id.common_select_people_item_title);
            mSubTitleView = view.findViewById(R.id.common_select_people_item_sub_title);
            mCheckBoxView = view.findViewById(R.id.common_select_people_item_sub_check);
        }
    }
}
