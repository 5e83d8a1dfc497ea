/*
 * Shows a dialog that cannot be cancelled, listing permission entries with an icon, title and
 * subtitle, plus one button whose click behavior the caller supplies. The constructor sets the
 * content view and looks up the list and button, so both setters work right after construction.
 * The nested adapter inflates one row layout, lets its ViewHolder find the three child views, and
 * binds each bean into them.
 */
package com.milavia.card.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milavia.base.library.android.adapter.BaseAdapter;
import com.milavia.card.R;
import com.milavia.card.mvp.bean.PermissionBean;
import com.milavia.widget.dialog.Dialog;

import java.util.List;

public class PermissionTipDialog extends Dialog {

    private View buttonView;
    private ListView listView;

    public PermissionTipDialog(Context context) {
        super(context);
        // Neither back nor an outside touch closes it, so closing depends on the listener passed
        // to setOnButtonClickListener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.app_dialog_permission_tip_layout);
        listView = findViewById(R.id.app_permission_tip_dialog_list);
        buttonView = findViewById(R.id.app_permission_tip_dialog_button);
    }

    public void setOnButtonClickListener(View.OnClickListener l) {
        buttonView.setOnClickListener(l);
    }

    public void setBeans(List<PermissionBean> beans) {
        // Each call makes a new adapter, so a new list replaces every row.
        listView.setAdapter(new Adapter(getContext(), beans));
    }

    private static class Adapter extends BaseAdapter<PermissionBean, Adapter.ViewHolder> {

        private Adapter(Context context, List<PermissionBean> list) {
            super(context, list);
        }

        @Override
        public ViewHolder initViewHolder() {
            return new ViewHolder();
        }

        @Override
        public void onBindView(int pos, View view, ViewGroup viewGroup, PermissionBean bean, ViewHolder viewHolder) {
            // The icon is a resource id, not a URL or drawable.
            viewHolder.mIconView.setImageResource(bean.getIconRes());
            viewHolder.mTitleView.setText(bean.getName());
            viewHolder.mSubTitleView.setText(bean.getSubTitle());
        }

        @Override
        public int getLayoutResource() {
            return R.layout.app_dialog_permission_item_layout;
        }

        private static class ViewHolder implements BaseAdapter.BaseViewHolder {

            private ImageView mIconView;
            private TextView mTitleView;
            private TextView mSubTitleView;

            @Override
            public void onInflater(View view) {
                // These ids come from the row layout returned by getLayoutResource.
                mIconView = view.findViewById(R.id.app_permission_item_icon);
                mTitleView = view.findViewById(R.id.app_permission_item_title);
                mSubTitleView = view.findViewById(R.id.app_permission_item_sub_title);
            }
        }
    }
}
