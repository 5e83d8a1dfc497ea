/*
 * A centered dialog shows identity labels in a three-column grid, lets the user mark one, and
 * reports the marked label to a listener on submit. The dialog copies the caller's list into
 * mBeans and hands that same list to the adapter. The check flags set on item taps are therefore
 * the ones the submit handler searches. The selection state lives on the beans themselves, through
 * setCheck and isCheck.
 */
package com.milavia.card.meeting.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.meeting.R;
import com.milavia.card.meeting.bean.MeetIdentityBean;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.widget.dialog.AnimHelper;
import com.milavia.widget.dialog.Dialog;

import java.util.ArrayList;
import java.util.List;

public class SelectLabelDialog extends Dialog {

    private OnSelectLabelListener onSelectLabelListener;
    /**
     * Only the references are copied, so check flags set here also change the caller's bean
     * objects.
     */
    private List<MeetIdentityBean> mBeans = new ArrayList<>();
    private Adapter adapter;

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        this.onSelectLabelListener = onSelectLabelListener;
    }

    public SelectLabelDialog(Context context, List<MeetIdentityBean> beans) {
        super(context);

        super.setContentView(R.layout.meet_dialog_select_label_layout);
        super.setCanceledOnTouchOutside(false);
        super.setGravity(Gravity.CENTER);
        super.setShowAnimation(AnimHelper.getAnimationBottomSlideUp());
        super.setDismissAnimation(AnimHelper.getAnimationUpSlideBottom());

        // clear empties a list that is already empty; addAll copies the references in order, and a
        // null beans argument throws here.
        mBeans.clear();
        mBeans.addAll(beans);

        adapter = new Adapter(getContext(), mBeans);
        // Single selection: a tap on position 2 of 5 checks index 2, unchecks the other four, then
        // redraws every tile. Any flags the beans arrived with are overwritten on the first tap.
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < mBeans.size(); i++) {
                mBeans.get(i).setCheck(position == i);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView recyclerView = findViewById(R.id.meet_dialog_select_label_list);
        // With three columns, eight labels lay out as rows of 3, 3 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.meet_dialog_select_label_button).setOnClickListener(this::onClickButton);
        findViewById(R.id.meet_dialog_select_label_close).setOnClickListener(v -> super.dismiss());
    }

    /**
     * Takes the first checked bean. If none is checked, including when the list is empty, a toast
     * is shown and the dialog stays open.
     */
    private void onClickButton(View v) {
        MeetIdentityBean bean = null;

        if (mBeans != null && !mBeans.isEmpty()) {
            for (int i = 0; i < mBeans.size(); i++) {
                if (mBeans.get(i).isCheck()) {
                    bean = mBeans.get(i);
                    break;
                }
            }
        }

        if (bean == null) {
            MyToast.getInstance().show("还未做出任何选择！");
            return;
        }

        // Dismisses before notifying, so the listener gets the bean while the dialog is closing.
        super.dismiss();

        if (onSelectLabelListener != null) {
            onSelectLabelListener.selectedLabel(bean);
        }
    }


    /**
     * Binds each bean to a text tile. Taps go back to the dialog through the AdapterView listener
     * type, with a null parent and the tapped view's id as the id.
     */
    private static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private List<MeetIdentityBean> mBeans;
        /**
         * Resolved once in the constructor and used as the text color of unchecked tiles.
         */
        private int colorGray = 0;

        private final int viewId = R.layout.meet_dialog_select_label_item_view;

        private Adapter(Context context, List<MeetIdentityBean> beans) {
            mBeans = beans;
            colorGray = ContextCompat.getColor(context, R.color.resource_color_text_gray);
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
            return new Adapter.ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, int position) {
            MeetIdentityBean bean = mBeans.get(position);

            if (bean.isCheck()) {
                // The color int -1 is opaque white, the same as Color.WHITE, set over the
                // theme-colored background of a checked tile.
                holder.mTitleView.setTextColor(-1);
                holder.mTitleView.setBackgroundResource(R.drawable.resource_shape_rectangle_solid_theme_border_no_corner_3);
            } else {
                holder.mTitleView.setTextColor(colorGray);
                holder.mTitleView.setBackgroundResource(R.drawable.resource_shape_rectangle_solid_trans_border_1_gray_corner_3);
            }

            holder.mTitleView.setText(bean.getName());
            // The lambda captures the position at bind time. The list is never reordered, so that
            // position equals the bean's index in the dialog's list.
            holder.mTitleView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, v, position, v.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return mBeans == null ? 0 : mBeans.size();
        }


        static class ViewHolder extends RecyclerView.ViewHolder {
            private MyTextView mTitleView;

            private ViewHolder(@NonNull View itemView) {
                super(itemView);
                mTitleView = itemView.findViewById(R.id.meet_dialog_select_label_item_content);
            }
        }
    }


    /**
     * Called with the first checked bean, only after the dialog is dismissed.
     */
    public interface OnSelectLabelListener {
         void selectedLabel(MeetIdentityBean bean);
    }
}
