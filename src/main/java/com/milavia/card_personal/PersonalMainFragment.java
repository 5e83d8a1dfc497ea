/*
 * Builds the personal-center screen: a list drawn by a Tangram engine, with a header and status
 * bar that react to scrolling. initViews registers the template cell types and binds the engine to
 * the RecyclerView. onActivityCreated then feeds the engine the JSON layout read from a bundled
 * asset, so initViews must have run first. Pull-to-refresh asks the presenter for user info, and
 * the presenter calls httpRequestComplete to stop the spinner. On each resume or refresh message,
 * the head cell's updateMessage is called, but only while the fragment's view exists and it is
 * shown to the user.
 */
package com.milavia.card_personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavia.card_personal.activity.SettingActivity;
import com.milavia.card_personal.cell.PersonalMainTemplateBusinessCell;
import com.milavia.card_personal.cell.PersonalMainTemplateHeadCell;
import com.milavia.card_personal.cell.PersonalMainTemplateThirdCell;
import com.milavia.card_personal.cell.PersonalMainTemplateToolCell;
import com.milavia.card_personal.cell.PersonalMainTemplateVipCell;
import com.milavia.card_personal.mvp.presenter.PersonalPresenter;
import com.milavia.card_personal.mvp.view.IPersonalView;
import com.milavia.card_personal.support.PersonalBusSupport;
import com.milavia.card_personal.support.PersonalMainScrollEvent;
import com.milavia.card_personal.view.PersonalTemplateDividerView;
import com.milavia.card_personal.view.PersonalTemplateMainBusinessView;
import com.milavia.card_personal.view.PersonalTemplateMainHeadView;
import com.milavia.card_personal.view.PersonalTemplateMainThirdView;
import com.milavia.card_personal.view.PersonalTemplateMainToolView;
import com.milavia.card_personal.view.PersonalTemplateMainVipView;
import com.milavia.mall.common.base.mvp.BaseMvpFragment;
import com.milavia.mall.common.widget.header.CommonHeadView;
import com.milavia.util.helper.statusbar.StatusBarGroupView;
import com.milavia.util.util.file.AssetsUtils;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONArray;
import org.json.JSONException;

public class PersonalMainFragment extends BaseMvpFragment<IPersonalView, PersonalPresenter> implements IPersonalView {

    /**
     * Takes no arguments; all content comes from the asset layout and the presenter.
     */
    public static PersonalMainFragment newInstance() {
        return new PersonalMainFragment();
    }

    /**
     * Built in initViews and used by every later callback, so data loading and cell lookups depend
     * on initViews having run.
     */
    private TangramEngine mTangramEngine;

    @Override
    protected PersonalPresenter createPresenter() {
        // The presenter gets this fragment as its IPersonalView so it can call httpRequestComplete
        // back.
        return new PersonalPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_main_fragment_layout;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        StatusBarGroupView statusBarGroupView = view.findViewById(R.id.personal_fragment_status_group);
        statusBarGroupView.setEnableImmerseStatusBar(true);

        CommonHeadView headView = view.findViewById(R.id.personal_fragment_header);
        headView.setHeadLeftButton(false);
        headView.setTextColor(Color.WHITE);
        headView.setHeadRightButton(R.drawable.personal_main_icon_setting);
        headView.setHeadTitle("我的");
        headView.setHeadRightButtonClickListener(v -> startActivity(new Intent(getContext(), SettingActivity.class)));

        // One scroll listener holds both the status bar group and the header, so scrolling the
        // list restyles them together.
        PersonalMainScrollEvent scrollEvent = new PersonalMainScrollEvent(getContext());
        scrollEvent.addBackView(statusBarGroupView);
        scrollEvent.setHeadView(headView);

        mRefreshLayout = view.findViewById(R.id.personal_fragment_recycler_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.personal_color_theme);
        // A swipe only starts the user-info request; the spinner keeps turning until
        // httpRequestComplete clears it.
        mRefreshLayout.setOnRefreshListener(this::refresh);

        RecyclerView recyclerView = view.findViewById(R.id.personal_fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(scrollEvent);

        // Each key is the name the template data uses to pick a cell model and view, and all keys
        // must be registered before build(). The divider is registered with a view class only, so
        // it uses the library's default cell model.
        final TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getContext());
        builder.registerCell("personal_divider", PersonalTemplateDividerView.class);
        builder.registerCell("personal_main_head", PersonalMainTemplateHeadCell.class, PersonalTemplateMainHeadView.class);
        builder.registerCell("personal_main_vip", PersonalMainTemplateVipCell.class, PersonalTemplateMainVipView.class);
        builder.registerCell("personal_main_business", PersonalMainTemplateBusinessCell.class, PersonalTemplateMainBusinessView.class);
        builder.registerCell("personal_main_third", PersonalMainTemplateThirdCell.class, PersonalTemplateMainThirdView.class);
        builder.registerCell("personal_main_tool", PersonalMainTemplateToolCell.class, PersonalTemplateMainToolView.class);

        mTangramEngine = builder.build();
        // PersonalBusSupport is given this fragment so events raised by cells can reach it.
        mTangramEngine.register(BusSupport.class, new PersonalBusSupport(this));
        // Hands the RecyclerView to the engine, which renders the registered cells into it.
        mTangramEngine.bindView(recyclerView);

        //滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forwarding each scroll is how the engine learns the list moved; without it the
                // engine's own scroll handling never runs.
                mTangramEngine.onScrolled();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout is read from the asset each time the activity is created. A parse failure is
        // only printed, and the list stays empty.
        String data = AssetsUtils.getString(getContext(), "personal_main_data.json");
        try {
            mTangramEngine.setData(new JSONArray(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refresh() {
        PersonalPresenter presenter = getPresenter();
        // The result arrives asynchronously; completion is reported through httpRequestComplete.
        presenter.httpRequestUserInfo();
    }

    @Override
    public void onMResume() {
        super.onMResume();
        // Runs on every resume, so the head cell's message shows current data after the user
        // returns from another screen.
        onPersonalMessageHandled();
    }

    /**
     * see {@link #onPersonalMessageHandled}
     */
    @Override
    public void handledRefreshMessage() {
        // Shares the resume path, so a refresh message and a resume update the head cell in the
        // same way.
        onPersonalMessageHandled();
    }

    @Override
    public void onPersonalMessageHandled() {
        super.onPersonalMessageHandled();
        // Skipped while the view is not created or the fragment is hidden, so a cell is never
        // updated on an unbuilt or invisible list.
        if (mViewCreated && mIsShowToUser) {
            // findCellById can return null when no cell has that id; the instanceof check then
            // fails and the update is skipped.
            BaseCell cell = mTangramEngine.findCellById("personal_main_head");
            if (cell instanceof PersonalMainTemplateHeadCell) {
                ((PersonalMainTemplateHeadCell) cell).updateMessage();
            }
        }
    }

    @Override
    public void httpRequestComplete() {
        // Called by the presenter when its request finishes, so the spinner stops.
        mRefreshLayout.setRefreshing(false);
    }

    private SwipeRefreshLayout mRefreshLayout;
}
