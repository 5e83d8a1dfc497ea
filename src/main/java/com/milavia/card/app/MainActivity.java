/*
 * Hosts the main tabbed screen: the presenter builds the fragments, the tab layout reports clicks,
 * and switchFragment hides the current fragment and shows or adds the target one. Before creation
 * it registers download, index and scan-result broadcast receivers and two IM observers. Incoming
 * chat messages and custom notifications become system notifications, and tapping one opens
 * WelcomeActivity with type and id extras that it uses to route. onResume applies a pending tab
 * jump stored in preferences. It asks the presenter for version data on the first resume and for
 * user info after that. onDestroy undoes each registration made in onBeforeCreate.
 */
package com.milavia.card.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.milavia.base.library.android.AppManager;
import com.milavia.base.library.library.download.DownLoadHelper;
import com.milavia.base.library.library.download.core.DownLoadBroadcastReceiver;
import com.milavia.base.library.library.download.core.OnDownLoadListener;
import com.milavia.card.R;
import com.milavia.card.common.MyApplication;
import com.milavia.card.mvp.bean.VersionBean;
import com.milavia.card.mvp.presenter.MainPresenter;
import com.milavia.card.mvp.view.IMainView;
import com.milavia.card.support.OnClickPublishImpl;
import com.milavia.card.widget.MainTabLayout;
import com.milavia.card.widget.VersionDialog;
import com.milavia.mall.common.android.broadcast.IndexBroadcastReceiver;
import com.milavia.mall.common.android.broadcast.ScanResultBroadcastReceiver;
import com.milavia.mall.common.android.event.ScanResultSupport;
import com.milavia.mall.common.base.BaseFragment;
import com.milavia.mall.common.base.mvp.BaseMvpActivity;
import com.milavia.mall.common.im.InviteAttachment;
import com.milavia.mall.common.im.MeetAttachment;
import com.milavia.mall.common.util.HzwLog;
import com.milavia.mall.common.util.MyPrePreferences;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.widget.SignDialog;
import com.milavia.util.util.file.MediaUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseMvpActivity<IMainView, MainPresenter> implements IMainView, MainTabLayout.OnMainTabItemClickListener {
    private IndexBroadcastReceiver mIndexBroadcastReceiver;
    private DownLoadBroadcastReceiver broadcastReceiver;
    private MainTabLayout mMainTabLayout;
    /**
     * Fragment now visible; null until the first switchFragment call. It is compared by identity
     * so that tapping the visible tab again runs no transaction.
     */
    private BaseFragment mCurrentFragment;
    /**
     * Index of the visible tab. It is written only after switchFragment accepts a position, and
     * onSaveInstanceState stores it.
     */
    private int mCurrentFragmentPosition = 0;
    private final String CURRENT_POSITION_KEY = "current_position_key";
    private int resumeCount = 0;//只在第一次onResume弹出更新提示
    private long mLastBackPressedTime = 0;//上次点击返回键的时间
    /**
     * Starts at 0 and is raised the first time the sign dialog opens, so handledPersonalMessage
     * shows that dialog at most once per activity instance.
     */
    private int onShowSignDialog = 0;
    private ScanResultBroadcastReceiver scanResultBroadcastReceiver;
    /**
     * Both observers are kept in fields so that onDestroy can pass the same instances with false
     * to unregister them.
     */
    private Observer<List<IMMessage>> incomingMessageObserver;
    private Observer<CustomNotification> customNotificationObserver;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }


    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);


        // onDownLoadListener is a field initializer, so it already exists when this runs in
        // onBeforeCreate; finished downloads are opened through it.
        broadcastReceiver = new DownLoadBroadcastReceiver(onDownLoadListener);
        DownLoadHelper.registerReceiver(this, broadcastReceiver);

        mIndexBroadcastReceiver = new IndexBroadcastReceiver();
        IndexBroadcastReceiver.registerReceiver(getContext(), mIndexBroadcastReceiver);

        scanResultBroadcastReceiver = new ScanResultBroadcastReceiver();
        // Every scan result delivered to this receiver is handed, with its result type, to
        // ScanResultSupport.interceptScanResult.
        scanResultBroadcastReceiver.setOnScanResultListener((scanResult, resultType) ->
                ScanResultSupport.interceptScanResult(getContext(), scanResult, resultType));
        ScanResultBroadcastReceiver.registerReceiver(getContext(), scanResultBroadcastReceiver);

        if(MyApplication.isFirstInstallApplication()){
            MyApplication.saveVersionMessage();
        }


        incomingMessageObserver =
                new Observer<List<IMMessage>>() {
                    @Override
                    public void onEvent(List<IMMessage> messages) {
                        // A batch can hold several messages; each one with non-empty content gets
                        // its own createNotify call, and empty ones are only logged.
                        for (int i = 0;i<messages.size();i++){
                            HzwLog.e("收到了来自"+messages.get(i).getFromNick()+"的信息："+messages.get(i).getContent());
                            if(!TextUtils.isEmpty(messages.get(i).getContent())){
                                createNotify(messages.get(i));
                            }
                        }


                    }
                };
        // Passing true registers the observer; onDestroy passes the same instance with false.
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(incomingMessageObserver, true);


        //系统通知监听类
        customNotificationObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                HzwLog.e("收到系统通知"+notification.getContent());
                // Unlike chat messages, custom notifications get no content check here; the title,
                // text and type are read from the push payload in createNotify.
                createNotify(notification);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);








    }


    /**
     * downLoadComplete opens the file through the app's FileProvider authority string.
     * downLoadComplete7 gets only a Uri and does nothing when it is null. downLoadClick always
     * reports false.
     */
    private OnDownLoadListener onDownLoadListener = new OnDownLoadListener() {
        @Override
        public void downLoadComplete(long id, Uri uri, File file, String mediaType) {
            MediaUtils.openFile(getContext(), file,mediaType,"com.milavia.card.file_provider" );
        }

        @Override
        public void downLoadComplete7(long id, Uri uri, String mediaType) {
            if(uri!=null) {
                MediaUtils.openFile7(getContext(), uri, mediaType);
            }
        }

        @Override
        public boolean downLoadClick(long[] ids) {
            return false;
        }
    };



    /**
     * Resolves a routing type: P2P text, image or audio gives "single"; P2P custom with an
     * InviteAttachment gives "inviteGroup" and with a MeetAttachment gives "inviteMeet"; any other
     * P2P message keeps "". Notification id 1 and request code 0 are fixed, so each new chat
     * notification replaces the previous one, and FLAG_UPDATE_CURRENT rewrites the extras of that
     * single pending intent.
     */
    private void createNotify(IMMessage message) {

        String type = "";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //兼容Android 8.0，因为8.0对通知的管理做了优化，不设置这一句代码，不弹出通知。ps:此代码必须在new Notification之前
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //必须大于android 8.0系统
            // The channel id must match the one passed to NotificationCompat.Builder below.
            // Creating a channel whose id already exists does not add a second channel, so
            // repeating this per message is harmless.
            NotificationChannel channel = new NotificationChannel("my_channel_01", "渠道名", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }



        Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            if(message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.image || message.getMsgType() == MsgTypeEnum.audio){
                type = "single";
            }
            // Invites and meetings arrive as custom messages carrying their attachment.
            if(message.getMsgType() == MsgTypeEnum.custom){
                if(message.getAttachment() instanceof InviteAttachment){
                    type ="inviteGroup";
                }
                if(message.getAttachment() instanceof MeetAttachment){
                    type = "inviteMeet";
                }
            }
        }



        // Team sessions always get "group", whatever type was worked out above. The session id
        // goes into the id extra so the chat can be opened.
        intent.putExtra("type",message.getSessionType() == SessionTypeEnum.Team?"group":type);
        intent.putExtra("id",message.getSessionId());
        PendingIntent pendingIntent = PendingIntent.getActivity(
                MainActivity.this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(MainActivity.this, "my_channel_01")
                .setContentIntent(pendingIntent)
                .setContentTitle(message.getFromNick()) //设置通知标题
                .setContentText(message.getContent()) //设置通知内容
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher) //设置通知小图标
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .build();


        notificationManager.notify(1, notification);

    }

    /**
     * The payload's type value is used as both the PendingIntent request code and the notification
     * id. Notifications with different types therefore coexist, while a new one of the same type
     * replaces the old; a type of 3, for example, posts as id 3. The raw notification content
     * travels as the customNotify extra for WelcomeActivity to parse.
     */
    private void createNotify(CustomNotification notify) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //兼容Android 8.0，因为8.0对通知的管理做了优化，不设置这一句代码，不弹出通知。ps:此代码必须在new Notification之前
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //必须大于android 8.0系统
            NotificationChannel channel = new NotificationChannel("my_channel_01", "渠道名", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        String pushTitle = (String) notify.getPushPayload().get("pushTitle");
        String content = (String) notify.getPushPayload().get("content");
        // The cast requires the payload's type entry to hold an Integer.
        int id = (int) notify.getPushPayload().get("type");
        PendingIntent pendingIntent = null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                .setContentTitle(pushTitle)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("type","system");
        intent.putExtra("customNotify",notify.getContent());
        pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(id, builder.build());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is registered with AppManager before super.onCreate, so it is already
        // tracked while the base class's create steps run.
        AppManager.newInstance().addMainActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_main_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // This must come before switchFragment at the end of this method, because switchFragment
        // reads the fragment count and fragments from the presenter.
        getPresenter().createFragments(getSupportFragmentManager());

        mMainTabLayout = findViewById(R.id.app_main_activity_tab_view);
        mMainTabLayout.setTabChooseListener(this);
        mMainTabLayout.setOnClickPublishListener(new OnClickPublishImpl());

        mCurrentFragmentPosition = 0;
        // The saved tab is restored only when the bundle's save_instance_status entry equals 1;
        // otherwise tab 0 is shown.
        if (savedInstanceState != null && savedInstanceState.getInt("save_instance_status", 0) == 1) {
            mCurrentFragmentPosition = savedInstanceState.getInt(CURRENT_POSITION_KEY, 0);
        }

        // The tab highlight and the shown fragment are both set from the same position so they
        // agree.
        mMainTabLayout.setDefaultSelected(mCurrentFragmentPosition);
        switchFragment(mCurrentFragmentPosition);
    }

    @Override
    public void onMessageReceive(String message) {
        super.onMessageReceive(message);
    }

    @Override
    public boolean isNeedRegisterMessageBroadcast() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_POSITION_KEY, mCurrentFragmentPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //切换其他tab
        int position = MyPrePreferences.newInstance().getIntDate("jump_index_position", -1);
        if (position >= 0) {
            switchTabByOutSide(position);
            MyPrePreferences.newInstance().putIntDate("jump_index_position", -1);
        }
        // Counting resumes makes the first resume run the version check and each later resume
        // refresh user info instead.
        resumeCount = resumeCount + 1;
        if (resumeCount == 1) {
            getPresenter().httpRequestVersion();
        } else {
            getPresenter().httpRequestUserInfo();
        }

    }

    /**
     * Tab选择
     */
    @Override
    public boolean onTabClick(int position) {
        switchFragment(position);
        return false;
    }

    @Override
    public void onTabDoubleClick(int position) {

    }

    /**
     * Only positions 0 to 3 are accepted; other values are ignored. switchFragment still checks
     * against the real fragment count.
     */
    public void switchTabByOutSide(int position) {
        if (position >= 0 && position <= 3) {
            mMainTabLayout.setDefaultSelected(position);
            switchFragment(position);
        }
    }

    public boolean isEnableSwipeBack() {
        return false;
    }

    @Override
    public boolean isEnableImmerseStatusBar() {
        return true;
    }

    @Override
    public boolean isUseCommonStyle() {
        return false;
    }

    @Override
    public boolean isManagerActivity() {
        return false;
    }

    /**
     * 切换Fragment
     */
    public void switchFragment(int position) {
        // Out-of-range positions and a null fragment leave the visible tab and
        // mCurrentFragmentPosition unchanged.
        if (position >= 0 && position < getPresenter().getFragmentSize()) {
            BaseFragment targetFragment = getPresenter().getFragmentByIndex(position);
            if (targetFragment == null) {
                return;
            }

            mCurrentFragmentPosition = position;


            if (mCurrentFragment != targetFragment) {

                // The outgoing fragment is hidden rather than removed, so each tab keeps its
                // instance and state between switches.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (mCurrentFragment != null) {
                    fragmentTransaction.hide(mCurrentFragment);
                }
                if (targetFragment.isAdded()) {
                    // commitAllowingStateLoss lets a switch made after the state is saved, such as
                    // a jump applied in onResume, go through without an IllegalStateException. An
                    // already added fragment is just shown; a new one is added with its tag from
                    // mFragmentTags.
                    fragmentTransaction.show(targetFragment).commitAllowingStateLoss();
                } else {
                    fragmentTransaction.add(R.id.app_main_activity_content_view, targetFragment, getPresenter().mFragmentTags[position]).commitAllowingStateLoss();
                }


                mCurrentFragment = targetFragment;

                // Runs only when the visible fragment actually changed.
                getPresenter().afterSwitchFragment(getContext(), mCurrentFragmentPosition);
            }
        }
    }

    @Override
    public void handledPersonalMessage() {
        // The dialog needs both conditions: it has not been shown yet and the account's sign
        // status is 0.
        if (onShowSignDialog == 0 && AccountServiceImpl.getInstance().getUserData().getSignStatus() == 0) {
            onShowSignDialog++;
            new SignDialog(getContext()).show();
        }
    }

    @Override
    public void showVersionDialog(VersionBean data) {
        VersionDialog dialog = new VersionDialog(getContext());
        dialog.setVersionBean(data);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11200 ms is
        // 1200 ms later, not over 1500, so the activity finishes. A press at 12000 ms would
        // instead toast again and restart the timing.
        if (nowTime - mLastBackPressedTime > 1500)
        //两次点击间隔大于1.5秒无效，重新计时
        {
            super.showToast("再按一次退出应用");
        } else {
            super.finish();
        }
        mLastBackPressedTime = nowTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Each call here pairs with a registration in onBeforeCreate; passing false removes the IM
        // observers.
        DownLoadHelper.unRegisterReceiver(this, broadcastReceiver);
        IndexBroadcastReceiver.unRegisterReceiver(getContext(), mIndexBroadcastReceiver);
        ScanResultBroadcastReceiver.unRegisterReceiver(getContext(),scanResultBroadcastReceiver);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The count is read once, so popBackStack is queued exactly once for each entry present at
        // this point.
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            fragmentManager.popBackStack();
        }

        AppManager.newInstance().finishMainActivity();
    }


}
