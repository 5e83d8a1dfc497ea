/*
 * Shows one meeting's details as Tangram cards and lets the user act on it. The user can sign up,
 * end the meeting, scan to sign in, set managers, assign labels, reward or remove members, and
 * invite people over IM. Member picks and scan results arrive through three broadcast receivers,
 * registered in onBeforeCreate and unregistered in onDestroy; each one routes by the tag string
 * its request was launched with. The presenter reports back through handledTemplateList for the
 * cards, handledGroupTalk for the chat shortcut and handledMeetDetailButton for the bottom button.
 * A successful sign-up triggers a full refresh.
 */
package com.milavia.card.meeting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavia.card.meeting.R;
import com.milavia.card.meeting.bean.MeetAddPunishBean;
import com.milavia.card.meeting.bean.MeetingDetailBean;
import com.milavia.card.meeting.cell.MeetingTemplateDetailConfigCell;
import com.milavia.card.meeting.cell.MeetingTemplateDetailDescCell;
import com.milavia.card.meeting.cell.MeetingTemplateDetailEndTimeCell;
import com.milavia.card.meeting.cell.MeetingTemplateDetailNameCell;
import com.milavia.card.meeting.cell.MeetingTemplateDetailOtherScoreCell;
import com.milavia.card.meeting.cell.MeetingTemplateDetailPersonalCell;
import com.milavia.card.meeting.cell.MeetingTemplateDetailQrCodeCell;
import com.milavia.card.meeting.cell.MeetingTemplateDetailRewardCell;
import com.milavia.card.meeting.cell.MeetingTemplateDetailRewardRuleCell;
import com.milavia.card.meeting.cell.MeetingTemplateDetailScanSignCell;
import com.milavia.card.meeting.cell.MeetingTemplateDetailSignScoreCell;
import com.milavia.card.meeting.dialog.MemberRewardDialog;
import com.milavia.card.meeting.dialog.SelectLabelDialog;
import com.milavia.card.meeting.mvp.presenter.MeetingDetailPresenter;
import com.milavia.card.meeting.mvp.view.IMeetingView;
import com.milavia.card.meeting.mvp.view.OnMeetDetailView;
import com.milavia.card.meeting.support.MeetingBusSupport;
import com.milavia.card.meeting.support.OnClickMeetDetailButtonSupport;
import com.milavia.card.meeting.view.MeetingTemplateDetailConfigView;
import com.milavia.card.meeting.view.MeetingTemplateDetailDescView;
import com.milavia.card.meeting.view.MeetingTemplateDetailEndTimeView;
import com.milavia.card.meeting.view.MeetingTemplateDetailNameView;
import com.milavia.card.meeting.view.MeetingTemplateDetailOtherScoreView;
import com.milavia.card.meeting.view.MeetingTemplateDetailPersonalView;
import com.milavia.card.meeting.view.MeetingTemplateDetailQrCodeView;
import com.milavia.card.meeting.view.MeetingTemplateDetailRewardRuleView;
import com.milavia.card.meeting.view.MeetingTemplateDetailRewardView;
import com.milavia.card.meeting.view.MeetingTemplateDetailScanSignView;
import com.milavia.card.meeting.view.MeetingTemplateDetailSignScoreView;
import com.milavia.card.meeting.view.MeetingTemplateDividerView;
import com.milavia.mall.common.android.broadcast.ScanResultBroadcastReceiver;
import com.milavia.mall.common.android.event.ScanResultSupport;
import com.milavia.mall.common.base.mvp.BaseMvpActivity;
import com.milavia.mall.common.im.IM;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.choose_people.ChoosePeopleHelper;
import com.milavia.mall.common.widget.choose_people.activity.SelectedByCardBroadcastReceiver;
import com.milavia.mall.common.widget.choose_people.activity.SelectedPeopleBroadcastReceiver;
import com.milavia.mall.common.widget.choose_people.bean.SelectByCardBean;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.eventbus.BusSupport;

import org.json.JSONArray;

public class MeetingDetailActivity extends BaseMvpActivity<IMeetingView, MeetingDetailPresenter>
	implements IMeetingView, OnMeetDetailView {

	private TextView mSignView;

	/**
	 * Group chat shortcut, shown or hidden by handledGroupTalk.
	 */
	private View groupTalkView;
	/**
	 * 扫描结果广播
	 */
	private ScanResultBroadcastReceiver scanResultBroadcastReceiver;
	/**
	 * 选择成员广播
	 */
	private SelectedPeopleBroadcastReceiver peopleBroadcastReceiver;
	/**
	 * 根据名片选择成员
	 */
	private SelectedByCardBroadcastReceiver byCardBroadcastReceiver;
	/**
	 * 下拉刷新的view
	 */
	private SwipeRefreshLayout mRefreshLayout;

	private TangramEngine mTangramEngine;

	/**
	 * Counts onResume calls so the detail loads only on the first resume, and coming back from
	 * pickers, scans or dialogs does not reload it.
	 */
	private int mResumeCount = 0;

	@Override
	protected MeetingDetailPresenter createPresenter() {
		MeetingDetailPresenter presenter = new MeetingDetailPresenter(this);
		// The activity is also registered as the OnMeetDetailView, separate from the IMeetingView
		// passed to the constructor.
		presenter.setOnMeetDetailView(this);
		return presenter;
	}

	@Override
	public boolean isUseCommonStyle() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.meet_detail_activity_layout;
	}

	@Override
	protected void onBeforeCreate(Bundle bundle) {
		super.onBeforeCreate(bundle);

		// Reads the launching intent into the presenter before any receiver is registered that
		// could trigger a request.
		getPresenter().initParam(getIntent());

		peopleBroadcastReceiver = new SelectedPeopleBroadcastReceiver();
		// The tag names the picker request that produced the selection, and one receiver serves
		// setting managers, assigning labels, rewarding and removing members; unknown tags are
		// ignored.
		peopleBroadcastReceiver.setOnSelectedPeopleListener((tag, userIds, nickNames) -> {
			if ("meet_detail_set_manager".equals(tag)) {
				getPresenter().httpPostSetManager(userIds);
			} else if ("meet_detail_set_other".equals(tag)) {
				// Label assignment and rewards need more input, so they open a dialog first, while
				// setting managers and deleting members post at once.
				configMember(userIds);
			} else if ("meet_detail_select_reward".equals(tag)) {
				rewardMember(userIds);
			} else if ("meet_detail_delete_personal".equals(tag)) {
				getPresenter().httpDeleteMember(userIds);
			}
		});
		SelectedPeopleBroadcastReceiver.registerReceiver(getContext(), peopleBroadcastReceiver);

		byCardBroadcastReceiver = new SelectedByCardBroadcastReceiver();
		byCardBroadcastReceiver.setOnSelectedPeopleListener((tag, people) -> {
			if ("meet_detail_add_personal".equals(tag)) {
				// detailBean stays null until the detail has loaded, and in that case the picks
				// are dropped without sending any invite.
				MeetingDetailBean detailBean = getPresenter().detailBean;
				if (detailBean != null) {
					for (int i = 0; i < people.size(); i++) {
						// Sends one invite per selected person with the meeting's id, image and
						// name; the cast expects each item to be a SelectByCardBean.
						IM.Companion.getInstance().sendInviteMeet(((SelectByCardBean) people.get(i)).getImUsername(),
							detailBean.getId(),
							detailBean.getImgUrl(),
							detailBean.getName());
					}
				}
			}
		});
		SelectedByCardBroadcastReceiver.registerReceiver(getContext(), byCardBroadcastReceiver);

		scanResultBroadcastReceiver = new ScanResultBroadcastReceiver();
		scanResultBroadcastReceiver.setOnScanResultListener((tag, url) -> {
			// The raw scan result goes through ScanResultSupport first, and a sign-in is posted
			// only for the meet_detail_scan_sign tag with a non-empty result.
			String realUrl = ScanResultSupport.interceptScanResult(getContext(), tag, url);
			if ("meet_detail_scan_sign".equals(tag)) {
				if (!TextUtils.isEmpty(realUrl)) {
					getPresenter().httpRequestSign(realUrl);
				}
			}
		});
		ScanResultBroadcastReceiver.registerReceiver(getContext(), scanResultBroadcastReceiver);

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

		groupTalkView = findViewById(R.id.meeting_detail_top_group_talk_group);

		mRefreshLayout = findViewById(R.id.meeting_detail_recycler_refresh);
		mRefreshLayout.setColorSchemeResources(R.color.meet_color_theme);
		mRefreshLayout.setOnRefreshListener(this::refresh);

		mSignView = findViewById(R.id.meeting_detail_sign_view);

		RecyclerView mRecyclerView = findViewById(R.id.meeting_detail_recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getContext());
		// Each type string links a JSON card type to the cell class that holds its data and the
		// view that draws it.
		builder.registerCell("meeting_divider", MeetingTemplateDividerView.class);
		builder.registerCell("meeting_detail_name", MeetingTemplateDetailNameCell.class,
			MeetingTemplateDetailNameView.class);
		builder.registerCell("meeting_detail_desc", MeetingTemplateDetailDescCell.class,
			MeetingTemplateDetailDescView.class);
		builder.registerCell("meeting_detail_personal", MeetingTemplateDetailPersonalCell.class,
			MeetingTemplateDetailPersonalView.class);
		builder.registerCell("meeting_detail_end_time", MeetingTemplateDetailEndTimeCell.class,
			MeetingTemplateDetailEndTimeView.class);
		builder.registerCell("meeting_detail_sign_score", MeetingTemplateDetailSignScoreCell.class,
			MeetingTemplateDetailSignScoreView.class);
		builder.registerCell("meeting_detail_other_score", MeetingTemplateDetailOtherScoreCell.class,
			MeetingTemplateDetailOtherScoreView.class);
		builder.registerCell("meeting_detail_reward_rule", MeetingTemplateDetailRewardRuleCell.class,
			MeetingTemplateDetailRewardRuleView.class);
		builder.registerCell("meeting_detail_config", MeetingTemplateDetailConfigCell.class,
			MeetingTemplateDetailConfigView.class);
		builder.registerCell("meeting_detail_reward", MeetingTemplateDetailRewardCell.class,
			MeetingTemplateDetailRewardView.class);
		builder.registerCell("meeting_detail_qr_code", MeetingTemplateDetailQrCodeCell.class,
			MeetingTemplateDetailQrCodeView.class);
		builder.registerCell("meeting_detail_scan_sign", MeetingTemplateDetailScanSignCell.class,
			MeetingTemplateDetailScanSignView.class);

		mTangramEngine = builder.build();
		// Card events go to MeetingBusSupport, which is given this activity as its view.
		mTangramEngine.register(BusSupport.class, new MeetingBusSupport(this));
		mTangramEngine.bindView(mRecyclerView);
		// Reports each scroll to the engine.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				mTangramEngine.onScrolled();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		mResumeCount = mResumeCount + 1;
		if (mResumeCount == 1) {
			getPresenter().httpRequestData(false);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters the three receivers registered in onBeforeCreate, and ChoosePeopleHelper
		// gets its own teardown here.
		SelectedPeopleBroadcastReceiver.unRegisterReceiver(getContext(), peopleBroadcastReceiver);
		SelectedByCardBroadcastReceiver.unRegisterReceiver(getContext(), byCardBroadcastReceiver);
		ScanResultBroadcastReceiver.unRegisterReceiver(getContext(), scanResultBroadcastReceiver);

		ChoosePeopleHelper.onDestroy();

	}

	public void refresh() {
		// Passes true, unlike the first load in onResume, which passes false.
		getPresenter().httpRequestData(true);
	}

	@Override
	public void finishAndRefreshList() {
		// Only closes this screen; nothing here refreshes a list.
		super.finish();
	}

	@Override
	public void handledGroupTalk(String groupId) {
		// A null or empty id hides the shortcut as INVISIBLE, which keeps its layout space, and
		// removes the click handler so an old group id cannot be opened.
		if (TextUtils.isEmpty(groupId)) {
			groupTalkView.setVisibility(View.INVISIBLE);
			groupTalkView.setOnClickListener(null);
		} else {
			groupTalkView.setVisibility(View.VISIBLE);
			groupTalkView.setOnClickListener(view -> MyRouter.goGroupChat(getContext(), groupId));
		}
	}

	@Override
	public void handledQrCode(String qrCode) {

	}

	@Override
	public void handledTemplateList(JSONArray data, PaginationBean pagination) {
		// Always replaces every card; pagination is not used here.
		mTangramEngine.setData(data);
	}

	@Override
	public void httpRequestComplete() {
		mRefreshLayout.setRefreshing(false);
	}

	public void configMember(String userIds) {
		// Label choices come from the presenter's identity list, and the chosen label's id is sent
		// as a string with the same user ids.
		SelectLabelDialog selectLabelDialog = new SelectLabelDialog(getContext(), getPresenter().getIdentityBeans());
		selectLabelDialog.setOnSelectLabelListener(labelBean -> {
			getPresenter().httpPostSetOther(userIds, String.valueOf(labelBean.getId()));
		});

		selectLabelDialog.show();
	}

	public void rewardMember(String userIds) {
		// The bean is filled in two steps: the user ids now, then the remark and points once the
		// dialog reports input, after which it is posted.
		MeetAddPunishBean addPunishBean = new MeetAddPunishBean();
		addPunishBean.setUserIds(userIds);

		MemberRewardDialog rewardDialog = new MemberRewardDialog(getContext());
		rewardDialog.setOnInputRewardListener((remark, integral) -> {
			addPunishBean.setRemark(remark);
			addPunishBean.setIntegral(integral);
			getPresenter().httpPostAddPunish(addPunishBean);
		});

		rewardDialog.show();
	}

	@Override
	public void handledMeetDetailButton(MeetingDetailBean data) {
		final View signGroupView = findViewById(R.id.meeting_detail_sign_group_view);
		// A null detail hides the bottom bar and clears its click handler.
		if (data == null) {
			signGroupView.setVisibility(View.GONE);
			mSignView.setOnClickListener(null);
		} else {
			// A new handler bound to this data replaces the previous one on every call, so clicks
			// always act on the latest detail.
			OnClickMeetDetailButtonSupport buttonSupport = new OnClickMeetDetailButtonSupport(data);
			buttonSupport.bindDetailView(this);
			mSignView.setOnClickListener(buttonSupport);

			// joinSign chooses the button: 0 is sign up, 1 already signed up, 2 end meeting, 3
			// ended. States 0 and 2 get the themed background and 1 and 3 get gray. Any other
			// value hides the bar, so 2 shows a themed end-meeting button and 5 shows nothing.
			int joinSign = data.getJoinSign();
			if (joinSign == 0) {
				signGroupView.setVisibility(View.VISIBLE);
				mSignView.setBackgroundResource(R.drawable.common_theme_gradient_style);
				mSignView.setText("报名");
			} else if (joinSign == 1) {
				signGroupView.setVisibility(View.VISIBLE);
				mSignView.setBackgroundResource(R.drawable.gallery_shape_rectangle_solid_gray_border_no_corner_30);
				mSignView.setText("已报名");
			} else if (joinSign == 2) {
				signGroupView.setVisibility(View.VISIBLE);
				mSignView.setBackgroundResource(R.drawable.common_theme_gradient_style);
				mSignView.setText("结束会议");
			} else if (joinSign == 3) {
				signGroupView.setVisibility(View.VISIBLE);
				mSignView.setBackgroundResource(R.drawable.gallery_shape_rectangle_solid_gray_border_no_corner_30);
				mSignView.setText("已结束");
			} else {
				signGroupView.setVisibility(View.GONE);
				mSignView.setOnClickListener(null);
			}
		}
	}

	@Override
	public void clickSignButton(View v) {
		// Posts a sign-up for this meeting through the presenter.
		getPresenter().httpPostSign();
	}

	@Override
	public void clickFinishButton(View v) {
		// Posts a request through the presenter to end this meeting.
		getPresenter().httpPostFinishMeet();
	}

	@Override
	public void httpSignSucceed() {
		// Reloads everything after signing up so the bottom button and cards come from fresh data.
		refresh();
	}

}
