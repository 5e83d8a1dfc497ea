/*
 * Runs a one-to-one chat screen with the peer whose account id arrives as the "id" extra. History
 * is read from the IM SDK in pages of 10, moving backwards from an anchor message, and each page
 * is put at the top of the list. Messages from this peer arrive through a receive observer and are
 * added at the bottom. Messages this user sends come back through onSucceed and are also added at
 * the bottom. A peer-info request fills the header and sets cardUserId and phone, which the
 * report, call and send-card buttons use. Observers registered in onCreate are removed in
 * onDestroy, and the chatting account is set in onResume and cleared in onPause.
 */
package com.`milavia`.card_im.app

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.`milavia`.mall.common.widget.MyToast
import com.`milavia`.permiss.EasyPermissions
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
import kotlinx.android.synthetic.main.im_activity_single_chat.*
import java.io.File
import java.util.ArrayList
import java.util.TreeMap
import top.zibin.luban.OnCompressListener

/**
 * Implements IM.OnSendListener so that messages sent through IM.instance show up in this list. The
 * permission callbacks only show a toast when every permission is granted.
 */
class SingleChatActivity : BaseActivity(), IM.OnSendListener, EasyPermissions.RationaleCallbacks,
    EasyPermissions.PermissionCallbacks {
    override fun getLayoutId(): Int {
        return R.layout.im_activity_single_chat
    }

    /**
     * Stays 0 until the chatInfo response arrives, so tapping report or send-card before then
     * sends 0.
     */
    var cardUserId = 0
    /**
     * Anchor for paging: each history query asks for messages older than this one. It starts as an
     * empty message stamped with the current time, so the first query returns the newest 10.
     */
    var lastMessage: IMMessage? = null
    private var phone: String? = null
    var mAdapter = ChatAdapter(R.layout.im_item_chat)
    /**
     * Given to the adapter as its first data; after that, every change goes through mAdapter.
     */
    private val messageList: MutableList<IMMessage> = ArrayList()
    /**
     * The peer's account id, used both as the session id and as the filter for incoming messages.
     */
    var formId = ""
    /**
     * "1" shows the call and send-card buttons; any other non-empty extra hides them.
     */
    private var isNormal = "1"
    val sessionType = SessionTypeEnum.P2P
    /**
     * Kept so onDestroy can unregister the exact observer instances that were registered.
     */
    private var receiveObserver: Observer<List<IMMessage>>? = null
    private var statusObserver: Observer<IMMessage>? = null

    override fun isEnableImmerseStatusBar(): Boolean {
        return true
    }

    override fun isUseCommonStyle(): Boolean {
        return false
    }

    /**
     * Stays true until the first non-empty history page arrives; while true, that page scrolls to
     * the bottom, and in onCreate's query it also sends a read receipt.
     */
    var isFirst = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.newInstance().addChatActivity(this)
        isFirst = true
        // The !! throws if the "id" extra is missing, so the screen needs it to open.
        formId = intent.getStringExtra("id")!!
        // A missing or empty extra keeps the default "1".
        if (!TextUtils.isEmpty(intent.getStringExtra("isNormal"))) {
            isNormal = intent.getStringExtra("isNormal")!!
        }
        mTvSearch.setOnClickListener {
            startActivity(
                Intent(this@SingleChatActivity, SearchHistoryActivity::class.java)
                    .putExtra("id", formId)
                    .putExtra("single", true)
            )
        }
        mTvReport.setOnClickListener {
            MyRouter.goReport(
                context,
                cardUserId.toString()
            )
        }
        mTvCallPhone.visibility = if ("1" == isNormal) View.VISIBLE else View.GONE
        mTvSendCard.visibility = if ("1" == isNormal) View.VISIBLE else View.GONE
        lastMessage = MessageBuilder.createEmptyMessage(formId, SessionTypeEnum.P2P, System.currentTimeMillis())
        mIvBack.setOnClickListener {
            finish()
        }
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // stackFromEnd keeps a short conversation pinned to the bottom, next to the input panel.
        manager.stackFromEnd = true
        mRvChatList.layoutManager = manager
        mAdapter.setNewData(messageList)
        mRvChatList.adapter = mAdapter
        mPanel.setOnClickPanelListener(object : PanelView.OnClickPanelListener {
            override fun onSendMessageSucceed(text: String) {
                IM.instance.sendMessage(sessionType, formId, text)
            }

            override fun onClickSendPicture() {
                // Lets the user pick up to 9 images; request code 256 is the one onActivityResult
                // checks for.
                CommonGallery.from(this@SingleChatActivity)
                    .choosePicture()
                    .maxSelectable(9)
                    .mediaTypeExclusive(true)
                    .showVideoCheck(false)
                    .capture(true)
                    .captureStrategy(
                        CaptureStrategy(false, "com.milavia.card.file_provider", "PhotoPicker")
                            .setCustomCapture(false)
                    )
                    .maxOriginalSize(10)
                    .spanCount(4)
                    .thumbnailScale(0.5f)
                    .start(this@SingleChatActivity, 256)
            }

            override fun onSendAudioSucceed(audioFile: File?, audioLength: Long) {
                IM.instance.sendAudio(sessionType, formId, audioFile, audioLength)
            }
        })
        // Adds only P2P messages whose sender is formId; others are dropped. The scroll still runs
        // after each batch as long as the list is not empty.
        val messageReceiverObserver = Observer<List<IMMessage>> { messages ->
            for (message in messages) {
                if (message.sessionType == SessionTypeEnum.P2P) {
                    if (message.fromAccount == formId) {
                        HzwLog.e("收到了单聊消息")
                        mAdapter.addData(message)
                    }
                }
            }
            if (mAdapter.itemCount > 0) {
                mRvChatList.smoothScrollToPosition(mAdapter.itemCount - 1)
            }
        }
        //注册消息接收观察者
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageReceiverObserver, true)
        receiveObserver = messageReceiverObserver

        //注册消息状态观察者
        val messageACKObserver = Observer<IMMessage> { HzwLog.e(it?.sessionId) }
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(messageACKObserver, true)
        statusObserver = messageACKObserver
        // First page: 10 messages older than the anchor, with the anchor itself left out (false).
        NIMClient.getService(MsgService::class.java)
            .queryMessageListEx(lastMessage, QueryDirectionEnum.QUERY_OLD, 10, false)
            .setCallback(object : RequestCallbackWrapper<List<IMMessage>?>() {
                override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                    if (result != null && result.size > 0) {
                        // Each message is put at index 0 in turn, which reverses the result order:
                        // a result of [a, b, c] makes the list start c, b, a.
                        for (message in result) {
                            mAdapter.addData(0, message)
                        }
                        // The new top item becomes the anchor, so the next pull-to-refresh
                        // continues from there.
                        lastMessage = mAdapter.data[0]
                        if (isFirst) {
                            if (mAdapter.itemCount > 0) {
                                mRvChatList.smoothScrollToPosition(mAdapter.itemCount - 1)
                            }
                            // Marks the conversation read up to the bottom item of the list.
                            NIMClient.getService(MsgService::class.java)
                                .sendMessageReceipt(formId, mAdapter.data[mAdapter.itemCount - 1])
                        }
                        isFirst = false
                    } else {
                        showToast("暂无更多历史消息")
                    }
                }
            })
        // Pull-to-refresh loads the next older page from lastMessage. finishRefresh runs whether
        // or not anything came back.
        mRefreshLayout.setOnRefreshListener {
            NIMClient.getService(MsgService::class.java)
                .queryMessageListEx(lastMessage, QueryDirectionEnum.QUERY_OLD, 10, false)
                .setCallback(object : RequestCallbackWrapper<List<IMMessage>?>() {
                    override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                        if (result != null && result.size > 0) {
                            HzwLog.e("历史记录" + result.size)
                            for (message in result) {
                                mAdapter.addData(0, message)
                            }

                            lastMessage = mAdapter.data[0]
                            // isFirst can only still be true here if the first query in onCreate
                            // returned nothing.
                            if (isFirst && mAdapter.itemCount > 0) {
                                mRvChatList.smoothScrollToPosition(mAdapter.itemCount - 1)
                            }

                            isFirst = false
                        } else {
                            showToast("暂无更多历史消息")
                        }
                        mRefreshLayout.finishRefresh()
                    }
                })
        }
        mTvCallPhone.setOnClickListener { MyRouter.callPhone(context, phone) }
        mTvSendCard.setOnClickListener {
            // Calls the server with cardUserId first; the IM card message is sent only when that
            // request succeeds.
            HttpRequest.Builder()
                .setHttpCallBack(
                    object : HttpRequestCallBack() {
                        override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                            IM.instance.sendCard(sessionType, formId)
                            return true
                        }
                    })
                .setParameters(object : TreeMap<String?, Any?>() {
                    init {
                        put("cardUserId", cardUserId)
                    }
                })
                .setUrl("mine/card/sendCard")
                .builder()
                .httpPost()
        }

        IM.instance.setOnSendListener(this)
        val mContentView = findViewById<ViewGroup>(android.R.id.content)
        // Runs on every layout pass. Keyboard height is the content height minus the visible frame
        // height. For example, content 2000 and visible 1200 give 800; with an 80 status bar, the
        // chat layout gets 720 bottom padding.
        mContentView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            mContentView.getWindowVisibleDisplayFrame(r)
            // 内容视图高度
            val screenHeight: Int = mContentView.height
            // 计算键盘高度
            val keyboardHeight: Int = screenHeight - (r.bottom - r.top)
            // The status bar height is subtracted from the keyboard height before it is used as
            // the bottom padding.
            mLlChat.setPadding(
                0,
                0,
                0,
                keyboardHeight - ScreenUtils.getStatusBarHeight(context)
            )
        }
        // Fetches the peer's details for this chat. On success it sets the name and the "company ·
        // jobName" line, plus cardUserId and phone.
        HttpRequest.Builder()
            .setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    cardUserId = response.data.getIntValue("id")
                    mTvName.text = response.data?.getString("name")
                    mTvDescribe.text = response.data?.getString("company") + " · " + response.data?.getString("jobName")
                    phone = response.data?.getString("phone")
                    return true
                }
            })
            .setUrl("mine/statistical/chatInfo/$formId")
            .builder()
            .httpPost()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the picker started with request code 256, and only when the user confirmed
        // a selection.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            val galleryPathList = CommonGallery.obtainGalleryPathResult(data)
            if (galleryPathList != null && galleryPathList.size > 0) {
                // Compressed images go into a "picture" folder under the app cache, created first.
                val targetDirPath = String.format("%s/picture", FileUtils.getCacheDirPath(BaseApplication.getContext()))
                FileUtils.mkdirs(targetDirPath)
                CommonGallery.compressPicture(
                    BaseApplication.getContext(),
                    galleryPathList,
                    targetDirPath,
                    object : OnCompressListener {
                        override fun onStart() {
                            //压缩开始前调用，可以在方法内启动 loading UI
                        }

                        // Each compressed file is sent as its own image message.
                        override fun onSuccess(file: File) {
                            //压缩成功后调用，返回压缩后的图片文件
                            IM.instance.sendImage(sessionType, formId, file)
                        }

                        // An image that fails to compress is only logged and is not sent.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }
                    })
            }
        }
    }

    /**
     * Tells the SDK this peer's chat is on screen while the activity is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        //这里控制消息通知归属
        NIMClient.getService(MsgService::class.java).setChattingAccount(formId, SessionTypeEnum.P2P)
    }

    override fun onPause() {
        super.onPause()
        // Clears the chatting account when the screen leaves the foreground.
        NIMClient.getService(MsgService::class.java).setChattingAccount(
            MsgService.MSG_CHATTING_ACCOUNT_NONE,
            SessionTypeEnum.None
        )
    }

    /**
     * Stops and releases audio playback, then unregisters both observers so they no longer hold
     * this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        IM.instance.stopPlayAudio()
        IM.instance.destroyAudio()
        receiveObserver?.let {
            NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(it, false)
        }
        statusObserver?.let {
            NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(it, false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to EasyPermissions, which then calls onPermissionsComplete or the
        // rationale callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onRationaleAccepted(requestCode: Int) {}
    override fun onRationaleDenied(requestCode: Int) {}
    override fun onPermissionsComplete(
        requestCode: Int,
        allGranted: Boolean,
        grantedPermissions: List<String>,
        deniedPermissions: List<String>
    ) {
        // A partial grant does nothing; only a full grant shows the toast.
        if (allGranted) {
            MyToast.getInstance().show("授权录音权限成功!")
        }
    }

    /**
     * Called by IM after a send succeeds. It appends the message and scrolls to it, which is how
     * the user's own messages appear.
     */
    override fun onSucceed(imMessage: IMMessage) {
        mAdapter.addData(imMessage)
        if (mAdapter.itemCount > 0) {
            mRvChatList.smoothScrollToPosition(mAdapter.itemCount - 1)
        }
    }
}
