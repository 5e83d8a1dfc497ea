/*
 * Binds a list of preview beans to small thumbnail cells, using the image engine from
 * SelectionSpec. Each cell shows a border only for the current bean and a cover only over beans
 * that are not selected. setList must be called before the adapter is attached, because
 * getItemCount and onBindViewHolder read the list without a null check. Clicks on a thumbnail go
 * to an AdapterView-style listener, and onDestroy drops both that listener and the activity.
 */
package com.zhihu.matisse.internal.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.IPreviewSmallBean;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.GalleryScreenUtils;

import java.util.List;

public class PreviewSmallPhotoAdapter<T extends IPreviewSmallBean> extends RecyclerView.Adapter<PreviewSmallPhotoAdapter.ViewHolder> {

    private Activity activity;
    private List<T> mListBeans;
    private final Drawable mPlaceholder;
    private int imageWidth;
    private final int viewId = R.layout.gallery_preview_small_photo_item_layout;

    private AdapterView.OnItemClickListener onItemClickListener;

    public PreviewSmallPhotoAdapter(Activity activity) {
        this.activity=activity;
        // The thumbnail size is 55dp converted to pixels for this activity, and it is computed
        // once because every cell uses the same size.
        imageWidth = GalleryScreenUtils.dip2px(activity, 55);
        this.mPlaceholder = ContextCompat.getDrawable(activity, R.drawable.ic_empty_place_holder);

    }

    public void setList(List<T> mListBeans) {
        // The list is kept by reference and is not copied, so later edits to it show only after a
        // notify call on this adapter.
        this.mListBeans=mListBeans;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * After this call, clicks are ignored because the listener is null-checked, but any later bind
     * would pass a null activity to the image engine.
     */
    public void onDestroy() {
        onItemClickListener = null;
        activity=null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context viewContext = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(viewContext);
        View view = layoutInflater.inflate(viewId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        IPreviewSmallBean bean=mListBeans.get(position);
        Item item=bean.getItem();
        // GIFs use the GIF thumbnail loader, and both branches pass the same width, placeholder
        // and target view.
        if (item.isGif()){
            SelectionSpec.getInstance().imageEngine.loadGifThumbnail(activity, imageWidth, mPlaceholder,
                    holder.photoView, item.getContentUri());
        }else {
            SelectionSpec.getInstance().imageEngine.loadThumbnail(activity, imageWidth, mPlaceholder,
                    holder.photoView, item.getContentUri());
        }
        // Both branches set the visibility explicitly because a recycled holder keeps whatever
        // state the previous bean left. INVISIBLE keeps the border's layout space, so the cell
        // size does not change.
        if (bean.isCurrent()){
            holder.borderView.setVisibility(View.VISIBLE);
        }else {
            holder.borderView.setVisibility(View.INVISIBLE);
        }
        if (bean.isSelected()){
            holder.coverView.setVisibility(View.GONE);
        }else {
            holder.coverView.setVisibility(View.VISIBLE);
        }
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreviewSmallPhotoAdapter.this.onItemClickListener!=null){
                    // The parent is passed as null and the id is the view's own id, so a listener
                    // can rely only on the position. That position was captured at bind time.
                    PreviewSmallPhotoAdapter.this.onItemClickListener.onItemClick(null,v,position,v.getId());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mListBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private View coverView;
        private View borderView;

        private ViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.gallery_preview_small_item_image);
            coverView = itemView.findViewById(R.id.gallery_preview_small_item_cover);
            borderView = itemView.findViewById(R.id.gallery_preview_small_item_border);
        }
    }
}
