/*
 * Shows a paged list of recommended resources, drawn by the inherited Tangram engine, under a
 * header with the signed-in user's photo, name, job and company, a daily-count tip and a send-card
 * button. onActivityCreated asks the presenter for the first page, and later pages come from the
 * SmartRefreshLayout load-more listener. The presenter answers through handledTemplateList, which
 * replaces or appends rows, and through httpRequestComplete, which stops the load-more spinner.
 * The header is filled from the account service on every onMResume, but only once the views exist.
 */
package com.milavia.card.index.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.index.R;
import com.milavia.card.index.index.activity.VipGuideActivity;
import com.milavia.card.index.index.mvp.presenter.IndexResPresenter;
import com.milavia.card.index.index.mvp.view.IIndexResView;
import com.milavia.card.index.index.support.OnClickIndexResPhotoListener;
import com.milavia.mall.common.base.bean.UserBean;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.util.service.impl.permission.PermissionServiceImpl;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.mall.common.widget.dialog.ShareCardDialog;
import com.milavia.widget.image.transformation.CircleTransformation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.json.JSONArray;

public class IndexResFragment extends BaseIndexFragment<IIndexResView , IndexResPresenter> implements IIndexResView {

    public static IndexResFragment newInstance() {
        return new IndexResFragment();
    }

    private MyTextView tipView;
    private MyImageView photoView;
    private MyTextView nameView;
    private MyTextView jonView;
    private MyTextView companyView;
    private MyTextView sendView;

    @Override
    protected IndexResPresenter createPresenter() {
        return new IndexResPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_fragment_res_layout;
    }

    @Override
    protected void initChildView(View rootView, Bundle savedInstanceState) {
        // Only the inherited recyclerView is bound here, as a vertical list; paging goes through
        // the smartRefreshLayout field bound in initViews.
        recyclerView = rootView.findViewById(R.id.index_fragment_res_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        tipView = view.findViewById(R.id.index_fragment_res_head_tip);

        photoView = view.findViewById(R.id.index_fragment_res_head_photo);
        // The image is first center-cropped to fill the view, then cut to a circle, so a
        // non-square photo still gives an undistorted round avatar.
        photoView.configTransformations(new CenterCrop(), new CircleTransformation());
        photoView.setOnClickListener(new OnClickIndexResPhotoListener());
        nameView = view.findViewById(R.id.index_fragment_res_head_name);
        jonView = view.findViewById(R.id.index_fragment_res_head_job);
        companyView = view.findViewById(R.id.index_fragment_res_head_company);
        sendView = view.findViewById(R.id.index_fragment_res_head_send);

        smartRefreshLayout = view.findViewById(R.id.index_fragment_res_head_refresh);
        // Pull-down refresh is off; the layout only offers pull-up load-more, which drives paging
        // for this fragment.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes false, while onActivityCreated and refresh pass true; handledTemplateList
                // then appends unless the returned pagination says it is the first page.
                getPresenter().httpRequestData(false);
            }
        });

        sendView.setOnClickListener(this::onClickSendCard);
    }

    private void onClickSendCard(View view) {
        // Without send-card permission, checkPermissionSendCard has already shown a toast, so the
        // method just stops and no dialog opens.
        if (!checkPermissionSendCard()){
            return;
        }
        new ShareCardDialog(getActivity()).show();
    }

    private boolean checkPermissionSendCard(){
        // Both the check and the tip text come from fresh newInstance() calls rather than a held
        // reference.
        if (PermissionServiceImpl.newInstance().hasPermissionSendCard()){
            return true;
        }
        MyToast.getInstance().show(PermissionServiceImpl.newInstance().getPermissionTipSendCard());
        return false;
    }

    @Override
    public void httpRequestComplete() {
        super.httpRequestComplete();
        // Runs after every request, first page or not, so the load-more footer never stays
        // spinning after a response.
        smartRefreshLayout.finishLoadMore();
    }

    public void refreshPersonMessage(){
        UserBean userBean = AccountServiceImpl.getInstance().getUserData();
        // Stops when there is no stored user, or before initViews has bound the header fields,
        // which would still be null then.
        if (userBean == null || !mViewCreated)return;
        photoView.setImageUrl(userBean.getHeadImg());
        nameView.setText(userBean.getName());
        jonView.setText(userBean.getJobName());
        companyView.setText(userBean.getCompany());
    }

    @Override
    public void onMResume() {
        super.onMResume();
        // Re-reading the account on each resume makes profile edits made elsewhere show up when
        // the user comes back.
        refreshPersonMessage();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page loads as soon as the host activity exists, not when the page is selected.
        getPresenter().httpRequestData(true);
    }

    @Override
    public void refresh() {
        getPresenter().httpRequestData(true);
    }

    @Override
    public void loadMoreData() {
        // Only tests the flag and requests nothing; paging here goes through the load-more
        // listener set in initViews.
        if (!mLoadMoreEvent.isHasMoreData())return;
    }


    @Override
    public void handledTemplateList(JSONArray data, PaginationBean paginationBean) {
        super.handledTemplateList(data, paginationBean);
        // A first page replaces everything in the engine; any later page is parsed and appended
        // after the existing cards.
        if (paginationBean.isFirstPage()){
            mTangramEngine.setData(data);
        } else {
            mTangramEngine.appendBatchWith(mTangramEngine.parseData(data));
        }
    }

    @Override
    public void handledCount(int totalRecord, int numberOfEveryDay) {
        // Only numberOfEveryDay is put into the %s placeholder, so a value of 5 puts 5 in the text
        // while totalRecord is not shown.
        tipView.setText(String.format("你好！现为你推荐以下%s个资源", String.valueOf(numberOfEveryDay)));
    }

    @Override
    public void showVipGuide() {
        // Opens the VIP guide screen as a new activity when the presenter decides the user needs
        // it.
        startActivity(new Intent(getContext(), VipGuideActivity.class));
    }
}
