/*
 * Shows one person's card detail page: a collapsing header, a toolbar and a tab pager holding a
 * single message fragment, all filled from a CardDetailBean the presenter delivers. The card id
 * from the launching intent is handed to the presenter in onBeforeCreate, and every onResume asks
 * for the data again, passing true only on the first resume. handledCardDetail binds the header,
 * face image and toolbar, wires the follow and share clicks, and loads the detail web address into
 * the message fragment. Follow and collect requests go to the presenter, with results arriving
 * through handledFollowResult and handledAddCardResult.
 */
package com.milavia.card.card.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.milavia.base.library.library.tablayout.GeneralTabLayout;
import com.milavia.base.library.library.tablayout.bean.BaseTabItemBean;
import com.milavia.base.library.library.tablayout.bean.ItemTextBean;
import com.milavia.card.card.R;
import com.milavia.card.card.bean.CardDetailBean;
import com.milavia.card.card.bean.CommonDynamicParamBean;
import com.milavia.card.card.fragment.CardDetailMessageFragment;
import com.milavia.card.card.mvp.presenter.CardDetailPresenter;
import com.milavia.card.card.mvp.view.ICardDetailView;
import com.milavia.card.card.view.CardDetailHeaderViewNews;
import com.milavia.card.card.view.CardHeaderToolbar;
import com.milavia.mall.common.android.adapter.FragmentViewPagerAdapter;
import com.milavia.mall.common.base.BaseFragment;
import com.milavia.mall.common.base.mvp.BaseMvpActivity;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.third.share.OnShareListener;
import com.milavia.third.wechat.share.WeChatShare;
import com.milavia.util.util.ScreenUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 个人展示页
 */
public class CardDetailActivity extends BaseMvpActivity<ICardDetailView, CardDetailPresenter>
        implements ICardDetailView {

    /**
     * Sizes the tab and fragment lists and also serves as the pager's offscreen page limit.
     */
    private final int mFragmentSize = 2;

    /**
     * Both lists are filled in onBeforeCreate, which has to run before initViews because the tab
     * layout and pager adapter read them there.
     */
    private List<BaseFragment> mFragments = new ArrayList<>(mFragmentSize);
    private List<BaseTabItemBean> tabItemBeans = new ArrayList<>(mFragmentSize);

    /**
     * Kept as a field so handledCardDetail can push the detail web address into it.
     */
    private CardDetailMessageFragment detailMessageFragment;

    private CardDetailHeaderViewNews mPersonalHeaderView;
    private CardHeaderToolbar mPersonalHeaderToolbar;
    private MyImageView mFaceView;
    /**
     * Drives the flag passed to httpRequestData: true when the count is 1, false on the second and
     * later resumes.
     */
    private int onResumeCount = 0;

    @Override
    protected CardDetailPresenter createPresenter() {
        return new CardDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_detail_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        String id = getIntent().getStringExtra("id");
        // The presenter gets the id here, before onResume makes any request.
        getPresenter().setId(id);
        // Clearing first keeps the lists at one tab and one fragment even if this runs again on
        // the same instance.
        tabItemBeans.clear();
        mFragments.clear();

        tabItemBeans.add(new ItemTextBean("个人"));
        mFragments.add(detailMessageFragment = CardDetailMessageFragment.newInstance());

        CommonDynamicParamBean paramBean = new CommonDynamicParamBean();
        paramBean.setType("card");
        paramBean.setImmediately(false);
        paramBean.setUserId(id);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.card_detail_header_toolbar_layout);
        // The collapsed height is the status bar plus 50dp, e.g. a 24px status bar at density 3
        // gives 24 + 150 = 174px, so the collapsed toolbar stays clear of the status bar.
        toolbarLayout.setMinimumHeight(statusBarHeight + ScreenUtils.dip2px(getContext(), 50.0F));

        mPersonalHeaderView = findViewById(R.id.card_detail_header_view);
        mPersonalHeaderView.bindCardDetail(this);

        mPersonalHeaderToolbar = findViewById(R.id.card_detail_toolbar_view);
        mPersonalHeaderToolbar.bindHeaderView(mPersonalHeaderView);
        mPersonalHeaderToolbar.setOnClickTitleListener(v -> {
            finish();
        });

        mFaceView = findViewById(R.id.card_detail_header_face_view);

        GeneralTabLayout tabLayout = findViewById(R.id.card_detail_table_layout);
        tabLayout.setData(tabItemBeans);

        ViewPager mViewPager = findViewById(R.id.card_detail_viewpager);
        mViewPager.setOffscreenPageLimit(mFragmentSize);
        // The listener and the adapter share the same mFragments list, so page positions match on
        // both.
        mViewPager.addOnPageChangeListener(new BaseFragment.MallFragmentPageSelectListener<>(mFragments));
        mViewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragments));
        tabLayout.bindViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeCount++;
        // A request is made on every resume; only the first passes true.
        getPresenter().httpRequestData(onResumeCount == 1);
    }

    /**
     * 处理个人详情信息
     */
    @Override
    public void handledCardDetail(final CardDetailBean bean) {
        mPersonalHeaderView.bindData(bean);
        mPersonalHeaderView.setOnClickFollowListener(v -> {
            // Clicks reach the presenter only when showSign is 1; any other value ignores them.
            // The listener captures this bean, so it is replaced on the next handledCardDetail.
            if (bean.getShowSign() == 1) {
                getPresenter().httpPostFollow();
            }
        });
        mFaceView.setImageUrl(bean.getCardImg());
        mPersonalHeaderToolbar.bindBean(bean);
        mPersonalHeaderToolbar.setOnClickShareListener(v -> {
            // The loading dialog shown here is dismissed in each of the three share outcomes:
            // success, failure and cancel.
            super.showLoading();
            final String url = bean.getMiniShareWebUrl();
            // The title is the card holder's name followed by a fixed suffix.
            final String title = String.format("%s的智能名片", bean.getName());
            WeChatShare.shareToMiniProgram(this, 4, url, bean.getInfoModelImgUrl(), title, "", new OnShareListener() {
                @Override
                public void onSuccess(int platform) {
                    CardDetailActivity.this.dismissLoading();
                }

                @Override
                public void onFail(String message) {
                    CardDetailActivity.this.dismissLoading();
                }

                @Override
                public void onCancel() {
                    CardDetailActivity.this.dismissLoading();
                }
            });
        });
        // Loads the card's detail web address into the message tab created in onBeforeCreate.
        if (detailMessageFragment != null) {
            detailMessageFragment.loadUrl(bean.getCardDetailwebAddress(), true);
        }
    }

    @Override
    public void handledFollowResult(CardDetailBean bean) {
        mPersonalHeaderView.bindFollowStatus(bean);
    }

    @Override
    public void handledAddCardResult(CardDetailBean bean) {
        // Either a missing header view or a null result skips the update.
        if (mPersonalHeaderView != null && bean != null) {
            mPersonalHeaderView.bindAddCard(bean);
        }
    }

    @Override
    public void addCard2Friend() {
        // Collecting the card is delegated to the presenter's httpPostCollect request.
        getPresenter().httpPostCollect();
    }

    /**
     * These three overrides enable the immersive status bar, turn off its dark theme and opt out
     * of the common style; the status-bar height added in initViews goes with content drawn under
     * the status bar.
     */
    @Override
    public boolean isEnableImmerseStatusBar() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkTheme() {
        return false;
    }

    @Override
    public boolean isUseCommonStyle() {
        return false;
    }

}
