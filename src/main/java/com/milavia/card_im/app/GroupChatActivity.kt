/*
 * Shows one team chat, identified by the intent's "id" extra, and keeps it in step with the NIM
 * SDK. Older messages are paged in ten at a time from an anchor message and prepended. Live
 * messages for this team arrive through a receive observer and are appended, and messages this
 * screen sends through IM come back through onSucceed and are appended too. Text and audio come
 * from the panel; images come from the gallery result after compression. Observers registered in
 * onCreate are removed in onDestroy, and onResume/onPause mark and unmark this team as the session
 * being viewed.
 */
package com.`milavia`.card_im.app

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`milavia`.base.library.android.AppManager
import com.`milavia`.base.library.library.gallery.CommonGallery
import com.`milavia`.card_im.R
import com.`milavia`.card_im.adapter.ChatAdapter
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.common.BaseApplication
import com.`milavia`.mall.common.im.IM
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.util.util.ScreenUtils
import com.`milavia`.util.util.file.FileUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import kotlinx.android.synthetic.main.im_activity_group_chat.*
import top.zibin.luban.OnCompressListener

/**
 * Implements IM.OnSendListener so that, once registered in onCreate, messages sent through IM are
 * reported back to onSucceed.
 */
class GroupChatActivity : BaseActivity(), IM.OnSendListener {
    override fun isUseCommonStyle(): Boolean = false

    override fun isEnableImmerseStatusBar(): Boolean = true
    /**
     * Stays 1 until the isManager request answers. A value of 3 sends the manage button to the
     * meeting detail page; any other value sends it to CircleDetailsActivity.
     */
    private var type = 1
    /**
     * Set by the same request and read only when type is 3.
     */
    private var circleId = 0
    /**
     * Team session id from the intent. Every query, send, unread reset and incoming-message filter
     * uses it.
     */
    private var formId: String = ""

    override fun getLayoutId(): Int = R.layout.im_activity_group_chat

    private var mAdapter = ChatAdapter(R.layout.im_item_chat)

    private var messageList = mutableListOf<IMMessage>()
    /**
     * Stays true until the first history callback finishes. It limits the scroll-to-bottom to the
     * first load and keeps the no-more-history toast from showing then.
     */
    private var isFirst = true
    private val sessionType = SessionTypeEnum.Team
    /**
     * Paging anchor for queryMessageListEx. After each non-empty page it becomes the adapter's
     * first item.
     */
    private var lastMessage: IMMessage? = null
    /**
     * Kept so that onDestroy can unregister the same instances that were registered.
     */
    private var receiveObserver: Observer<List<IMMessage>>? = null
    private var statusObserver: Observer<IMMessage>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.newInstance().addChatActivity(this)
        isFirst = true
        // The !! throws if the activity is started without the extra.
        formId = intent.getStringExtra("id")!!
        // An empty message stamped with the current time, so the first page holds messages older
        // than the moment the screen opened.
        lastMessage = MessageBuilder.createEmptyMessage(formId, SessionTypeEnum.Team, System.currentTimeMillis())
        NIMClient.getService(MsgService::class.java).clearUnreadCount(formId, SessionTypeEnum.Team)

        mTvBack.setOnClickListener { finish() }
        mTvGroupDt.setVisibility(View.GONE)
        mTvGroupDt.setOnClickListener { MyRouter.goDynamicGroup(context, formId) }
        mTvManagerCircle.setOnClickListener {
            if (type == 3) {
                MyRouter.goMeetingDetail(context, circleId.toString() + "", "会议群聊")
            } else {
                startActivity(Intent(this, CircleDetailsActivity::class.java)
                        .putExtra("id", formId)
                        .putExtra("type", type))
            }
        }

        mTvSearch.setOnClickListener {
            startActivity(Intent(this, SearchHistoryActivity::class.java)
                    .putExtra("id", formId)
                    .putExtra("single", false))
        }
        // stackFromEnd keeps a short conversation pinned to the bottom of the list.
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false).apply {
            stackFromEnd = true
        }
        mRvChatList.layoutManager = manager
        mAdapter.setNewData(messageList)
        mRvChatList.adapter = mAdapter
        // Pull-to-refresh loads the next older page; pullHistory ends the refresh whatever the
        // outcome.
        mRefreshLayout.setOnRefreshListener {
            pullHistory()
        }
        // 监听收到的群聊消息
        val observer =
                Observer<List<IMMessage>> { list ->
                    for (message in list) {
                        // Only this team's messages are shown; single-chat and other teams'
                        // messages are dropped.
                        if (message.sessionType == SessionTypeEnum.Team && message.sessionId == formId) {
                            HzwLog.e("收到了群聊消息")
                            mAdapter.addData(message)
                        }
                    }
                    // Scrolls once after the whole batch, even when none of its messages matched.
                    if (mAdapter.itemCount > 0) {
                        mRvChatList.smoothScrollToPosition(mAdapter.itemCount - 1)
                    }
                }
        // Passing true registers the observer; onDestroy passes false with the stored instance.
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(observer, true)
        receiveObserver = observer
        val sendMessageListener =
                Observer<IMMessage> { message ->
                    HzwLog.e(message?.sessionId)
                }
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(sendMessageListener, true)
        statusObserver = sendMessageListener
        // Loads the first page while isFirst is still true, so the list scrolls to the newest
        // message.
        pullHistory()
        IM.instance.setOnSendListener(this);
        mPanel.setOnClickPanelListener(object : PanelView.OnClickPanelListener {
            override fun onClickSendPicture() {
                // Opens the picker for up to nine images; onActivityResult matches request code
                // 256.
                CommonGallery
                        .from(this@GroupChatActivity)
                        .choosePicture()
                        .maxSelectable(9)
                        .mediaTypeExclusive(true)
                        .showVideoCheck(false)
                        .capture(true)
                        .captureStrategy(CaptureStrategy(false, "com.milavia.card.file_provider", "PhotoPicker").setCustomCapture(false))
                        .maxOriginalSize(10)
                        .spanCount(4)
                        .thumbnailScale(0.5f)
                        .start(this@GroupChatActivity, 256)
            }

            override fun onSendMessageSucceed(text: String) {
                IM.instance.sendMessage(sessionType, formId, text)
            }

            override fun onSendAudioSucceed(audioFile: File?, audioLength: Long) {
                IM.instance.sendAudio(sessionType, formId, audioFile, audioLength)
            }
        })
        val decorView = findViewById<ViewGroup>(android.R.id.content)
        // Runs on every layout pass, so the panel follows the keyboard as it opens and closes. The
        // padding is the content view height, minus the visible frame height, minus the status
        // bar. For example, a 2000 px view, a 1140 px visible frame and a 60 px status bar give a
        // bottom padding of 2000 - 1140 - 60 = 800.
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            // 计算出可见屏幕的高度
            val displayHeight = rect.bottom - rect.top
            // 获得屏幕整体的高度
            val height = decorView.height
            // 获得键盘高度
            val keyboardHeight = height - displayHeight
            mPanel.setPadding(0, 0, 0, keyboardHeight - ScreenUtils.getStatusBarHeight(context))
        }

        // Asks the server for this team's circle info. data.type and data.id fill type and
        // circleId, which decide where the manage button leads.
        HttpRequest
                .Builder()
                .setHttpCallBack(object : HttpRequestCallBack() {
                    override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                        type = response.data.getIntValue("type")
                        circleId = response.data.getIntValue("id")
                        HzwLog.e("$type   $circleId")

                        if (type != 1) {
                            mTvGroupDt.setVisibility(View.GONE)
                        }
                        return true
                    }
                }).setUrl("circle/manager/isManager/" + formId).builder().httpGet()

    }

    /**
     * Called by IM after a send from this screen succeeds; the message is appended at the bottom
     * and scrolled to.
     */
    override fun onSucceed(imMessage: IMMessage) {
        mAdapter.addData(imMessage)
        if (mAdapter.itemCount > 0) {
            mRvChatList.smoothScrollToPosition(mAdapter.itemCount - 1)
        }
    }

    /**
     * Loads up to 10 messages older than lastMessage. Each result is inserted at position 0 in
     * turn, so the result's last element ends up on top: a page [a, b, c] over [x, y] gives [c, b,
     * a, x, y]. The new top item then becomes the anchor for the next pull.
     */
    private fun pullHistory() {
        NIMClient.getService(MsgService::class.java).queryMessageListEx(lastMessage, QueryDirectionEnum.QUERY_OLD, 10, false).setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
            override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                if (result != null && result.size > 0) {
                    HzwLog.e("历史记录" + result.size)
                    for (m in result) {
                        mAdapter.addData(0, m)
                    }
                    lastMessage = mAdapter.data[0]

                    // Only the first load jumps to the newest message; later pages do not scroll.
                    if (isFirst && mAdapter.itemCount > 0) {
                        mRvChatList.smoothScrollToPosition(mAdapter.itemCount - 1)
                    }
                } else {
                    // A null or empty result also covers errors, since code is not checked. The
                    // toast is skipped on the first load, so an empty chat opens silently.
                    if (!isFirst) {
                        showToast("暂无更多历史消息")
                    }

                }
                // isFirst is cleared and the refresh finished whatever the result, so a failed
                // first load still counts as the first.
                isFirst = false
                mRefreshLayout.finishRefresh()
            }
        })
    }

    /**
     * Marks this team as the session being viewed while the screen is in the foreground; onPause
     * resets it.
     */
    override fun onResume() {
        super.onResume()
        NIMClient.getService(MsgService::class.java)
                .setChattingAccount(formId, SessionTypeEnum.Team)
        // The name is re-read on every resume; a group not stored yet shows its name when the
        // remote query answers.
        mTvCircleName.text = IM.instance.getGroupData(formId) { mTvCircleName.text = it?.name }?.name
    }

    override fun onPause() {
        super.onPause()
        NIMClient.getService(MsgService::class.java)
                .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
    }

    /**
     * Stops any playing audio and unregisters both observers, so the SDK no longer delivers
     * messages to this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        IM.instance.stopPlayAudio()
        receiveObserver?.let {
            NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(it, false)
        }
        statusObserver?.let {
            NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(it, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results of the picker started with request code 256 are handled.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            val photoPaths: List<String?>? = CommonGallery.obtainGalleryPathResult(data)
            if (photoPaths != null && photoPaths.isNotEmpty()) {
                // Compressed copies go to a picture folder under the cache directory, which is
                // created first.
                val pictureTempPath =
                        String.format("%s/picture", FileUtils.getCacheDirPath(BaseApplication.getContext()))
                FileUtils.mkdirs(pictureTempPath)
                CommonGallery.compressPicture(
                        BaseApplication.getContext(),
                        photoPaths,
                        pictureTempPath,
                        object : OnCompressListener {
                            override fun onStart() {
                            }

                            // Each file this callback receives is sent as its own image message.
                            override fun onSuccess(file: File) {
                                IM.instance.sendImage(sessionType, formId, file)
                            }

                            // A failed compression is only logged, and that image is not sent.
                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                            }
                        })
            }
        }

    }
}
