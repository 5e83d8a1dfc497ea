/*
 * Wraps the NetEase NIM SDK in one lazily created object that the app uses to set up the IM client
 * and send messages. It also looks up users and teams, records voice notes and plays audio. init
 * must run first: it stores the Application used by recording and initialises NIMClient, logging
 * in at once when the account service has user data. Each send method builds an IMMessage with
 * MessageBuilder and hands it to MsgService; most then report success through one shared
 * OnSendListener. Recording and playback keep their current objects in shared fields, so each new
 * start replaces the previous one and the stop methods act on the latest.
 */
package com.`milavia`.mall.common.im

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.widget.Toast
import com.`milavia`.base.library.android.AppManager
import com.`milavia`.mall.common.common.BaseApplication
import com.`milavia`.mall.common.util.HzwLog
import com.`milavia`.mall.common.util.service.impl.account.AccountServiceImpl
import com.`milavia`.network.utils.Applications
import com.`milavia`.permiss.EasyPermissions
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.netease.nimlib.sdk.util.NIMUtil
import java.io.File
import kotlin.LazyThreadSafetyMode

class IM private constructor() : OnPlayListener {
    /**
     * Set only by init; startAudio passes it to AudioPlayer and AudioRecorder and uses it for its
     * toasts, so recording before init hands them null.
     */
    private var application: Application? = null
    /**
     * Built in init from the account's IM username and password, or replaced through setLoginInfo;
     * login() uses its own argument, not this field.
     */
    private var loginInfo: LoginInfo? = null
    /**
     * Configured once in the init block and passed to NIMClient.init.
     */
    private val options: SDKOptions = SDKOptions()
    /**
     * A single listener shared by all send methods; setting it replaces the previous one, so only
     * the latest caller hears about successful sends.
     */
    private var onSendListener: OnSendListener? = null
    /**
     * The recorder callback reads this field when recording ends, so a later startAudio also
     * redirects the result of a recording already in progress.
     */
    private var audioListener: OnAudioRecordListener? = null
    private var audioPlayer: AudioPlayer? = null
    private var recorder: AudioRecorder? = null
    /**
     * Held as given; in this class only getDTid reads it.
     */
    private var DTid: String = ""

    fun getLoginInfo(): LoginInfo? {
        return loginInfo
    }

    fun setLoginInfo(loginInfo: LoginInfo?) {
        this.loginInfo = loginInfo
    }


    fun getDTid(): String {
        return DTid
    }

    fun setDTid(DTid: String) {
        this.DTid = DTid
    }

    /**
     * Receives what the recorder reports on success; the file parameter is nullable as the SDK
     * callback delivers it.
     */
    interface OnAudioRecordListener {
        fun onAudioRecordSuccess(audioFile: File?, audioLength: Long)
    }

    /**
     * Called only after MsgService reports a successful send, with the same message object that
     * was sent.
     */
    interface OnSendListener {
        fun onSucceed(imMessage: IMMessage)
    }

    /**
     * Runs once, because the private constructor is only called by the lazy instance below.
     */
    init {
        options.preloadAttach = true
        options.appKey = "YOUR_NIM_APP_KEY"
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy delegate makes the first access from any thread create the one
         * instance; concurrent callers wait and receive the same object.
         */
        val instance: IM by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IM()
        }
    }

    fun init(application: Application) {
        this.application = application
        // With user data present, init builds LoginInfo from the IM credentials so NIMClient.init
        // starts with that login; otherwise the client is initialised without one.
        if (AccountServiceImpl.getInstance().getUserData() != null) {
            loginInfo = LoginInfo(AccountServiceImpl.getInstance().getUserData().getImUsername(), AccountServiceImpl.getInstance().getUserData().getImPassword());
            NIMClient.init(application as Context, loginInfo, options)
            HzwLog.e("IM登录" + AccountServiceImpl.getInstance().getUserData().getImUsername())
        } else {
            NIMClient.init(application as Context, null, options)
            HzwLog.e("IM登录， " + "没有获取到用户信息")
        }
        // Notifications are switched on in every process, before the main-process check below.
        NIMClient.toggleNotification(true)
        // The custom attachment parser is registered only in the main process, so card, invite and
        // meet messages are turned back into attachments there.
        if (NIMUtil.isMainProcess(application as Context)) {
            NIMClient.getService(MsgService::class.java)
                .registerCustomAttachmentParser(CustomAttachParser() as MsgAttachmentParser)
        }
    }


    /**
     * Checks RECORD_AUDIO against BaseApplication's context rather than the application stored by
     * init.
     */
    fun havePermission(): Boolean {
        return EasyPermissions.hasPermissions(BaseApplication.getContext(), Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Only raises the request; the user's answer goes to the activity's permission handling, and
     * nothing here records afterwards.
     */
    fun applyPermission(activity: Activity) {
        EasyPermissions.requestPermissions(
            activity,
            "为了能更好的服务您，请你务必要授权我们一些必要的权限！",
            2084,
            Manifest.permission.RECORD_AUDIO)
    }

    /**
     * The result is delivered only through the given callback; the loginInfo field is not updated.
     */
    fun login(loginInfo: LoginInfo, callback: RequestCallback<LoginInfo>) {
        NIMClient
            .getService(AuthService::class.java)
            .login(loginInfo)
            .setCallback(callback)
    }

    fun setOnSendListener(onSendListener: OnSendListener) {
        this.onSendListener = onSendListener
    }

    /**
     * Sends plain text to an account or team, depending on sessionType.
     */
    fun sendMessage(sessionType: SessionTypeEnum, account: String, message: String) {
        val textMessage = MessageBuilder.createTextMessage(
            account,
            sessionType,
            message
        )
        NIMClient.getService(MsgService::class.java).sendMessage(textMessage, false).setCallback(object :
            RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                if (onSendListener != null) {
                    onSendListener!!.onSucceed(textMessage)
                }
            }

            // A failure code is ignored here, so a failed text send produces neither a log line
            // nor a listener call.
            override fun onFailed(code: Int) {}
            override fun onException(exception: Throwable?) {
                if (exception != null) {
                    exception.printStackTrace()
                }
            }
        })
    }

    /**
     * The file's own name is passed as the image's display name.
     */
    fun sendImage(sessionType: SessionTypeEnum, account: String, file: File) {
        val message = MessageBuilder.createImageMessage(
            account,
            sessionType,
            file,
            file.name
        )
        NIMClient.getService(MsgService::class.java).sendMessage(message, false).setCallback(object :
            RequestCallback<Void?> {
            override fun onSuccess(aVoid: Void?) {
                if (onSendListener != null) {
                    onSendListener!!.onSucceed(message)
                }
            }

            override fun onFailed(code: Int) {}
            override fun onException(throwable: Throwable?) {
                if (throwable != null) {
                    throwable.printStackTrace()
                }
            }
        })
    }

    /**
     * Reads duration and frame size with a MediaPlayer before sending; if create throws or returns
     * null, all three stay 0. A 5 s 1280x720 clip gives duration 5000 (milliseconds, as
     * MediaPlayer reports), width 1280, height 720.
     */
    fun sendVideo(sessionType: SessionTypeEnum, account: String, file: File) {
        var duration: Long = 0
        var height = 0
        var mediaPlayer: MediaPlayer? = null
        try {
            mediaPlayer = MediaPlayer.create(
                Applications.context() as Context,
                Uri.fromFile(file)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mediaPlayer != null) {
            duration = mediaPlayer.duration.toLong()
            height = mediaPlayer.videoHeight
        }
        val message = MessageBuilder.createVideoMessage(
            account, sessionType, file, duration, mediaPlayer?.videoWidth ?: 0, height, null
        )
        // The player is released as soon as its metadata is read, before the message goes out.
        mediaPlayer?.release()
        // Every callback is empty, so video sends never reach onSendListener and failures are not
        // logged.
        NIMClient.getService(MsgService::class.java).sendMessage(message, false).setCallback(object :
            RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
            }

            override fun onFailed(code: Int) {}
            override fun onException(exception: Throwable) {}
        })
    }

    /**
     * audioLength goes into the message unchanged, e.g. the length passed to onAudioRecordSuccess.
     */
    fun sendAudio(sessionType: SessionTypeEnum, account: String, file: File?, audioLength: Long) {
        val message = MessageBuilder.createAudioMessage(
            account, sessionType, file, audioLength
        )
        NIMClient.getService(MsgService::class.java).sendMessage(message, false).setCallback(object :
            RequestCallback<Void?> {
            override fun onSuccess(aVoid: Void?) {
                // Unlike the text and image sends, failure here is logged as well.
                onSendListener?.onSucceed(message)
            }

            override fun onFailed(code: Int) {
                HzwLog.e("发送失败")
            }

            override fun onException(throwable: Throwable?) {
                if (throwable != null) {
                    throwable.printStackTrace()
                }
            }
        })
    }

    /**
     * Builds a business card from the logged-in account: avatar, name, company, job name and id,
     * each read from the account service's user data, which must be present.
     */
    fun sendCard(sessionType: SessionTypeEnum, account: String) {

        val attachment = CardAttachment()
        val customCardBean = CustomCardBean()
        customCardBean.setAvatar(AccountServiceImpl.getInstance().getUserData().getHeadImg())
        customCardBean.setName(AccountServiceImpl.getInstance().getUserData().getName())
        customCardBean.setCompany(AccountServiceImpl.getInstance().getUserData().getCompany())
        customCardBean.setDescribe(AccountServiceImpl.getInstance().getUserData().getJobName())
        customCardBean.setId(AccountServiceImpl.getInstance().getUserData().getId())
        attachment.customCardBean = customCardBean
        val custom = MessageBuilder.createCustomMessage(account, sessionType, attachment)
        NIMClient.getService(MsgService::class.java).sendMessage(custom, false).setCallback(object : RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                onSendListener?.onSucceed(custom)
            }

            override fun onFailed(code: Int) {
                HzwLog.e("发送失败")
            }

            override fun onException(exception: Throwable?) {
                if (exception != null) {
                    exception.printStackTrace()
                }
            }

        })
    }

    /**
     * Group invites always go to one account as a peer-to-peer message, whatever the circle's own
     * session is.
     */
    fun sendInviteGroup(account: String, circleBean: CustomCircleBean) {
        val attachment = InviteAttachment()
        attachment.circleBean = circleBean
        val custom = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment)
        NIMClient.getService(MsgService::class.java).sendMessage(custom, false).setCallback(object :
            RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                onSendListener?.onSucceed(custom)
            }

            override fun onFailed(code: Int) {
                HzwLog.e("发送失败")
            }

            override fun onException(exception: Throwable?) {
                if (exception != null) {
                    exception.printStackTrace()
                }
            }

        })
    }

    /**
     * Packs the meeting id, avatar and name into a custom attachment sent peer-to-peer.
     */
    fun sendInviteMeet(account: String, meetId: Int, meetAvatar: String, meetName: String) {
        val attachment = MeetAttachment()
        val customMeetBean = CustomMeetBean()
        customMeetBean.setId(meetId)
        customMeetBean.setAvatar(meetAvatar)
        customMeetBean.setName(meetName)
        attachment.meetBean = customMeetBean
        val custom = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment)
        NIMClient.getService(MsgService::class.java).sendMessage(custom, false).setCallback(object :
            RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                onSendListener?.onSucceed(custom)
            }

            override fun onFailed(code: Int) {
                HzwLog.e("发送失败")
            }

            override fun onException(exception: Throwable?) {
                if (exception != null) {
                    exception.printStackTrace()
                }
            }

        })
    }

    fun getUserData(id: String, onFetched: ((NimUserInfo?) -> Unit)? = null): NimUserInfo? {
        var userData: NimUserInfo? =
            NIMClient.getService(UserService::class.java).getUserInfo(id)
        // Only a cache miss starts the remote fetch; a cache hit is returned directly. The fetch
        // ends after this returns, so a fetched user reaches the caller through onFetched.
        if (userData == null) {
            NIMClient.getService(UserService::class.java).fetchUserInfo(mutableListOf(id))
                .setCallback(object : RequestCallback<List<NimUserInfo?>?> {
                    override fun onSuccess(param: List<NimUserInfo?>?) {
                        // onFetched runs only when exactly one user comes back; an empty list or
                        // null result is only logged and the caller is never called back.
                        if (param != null&&param.size==1) {
                            userData=param[0]
                            onFetched?.invoke(userData)
                        }else{
                            HzwLog.e("没有查询到用户")
                        }
                    }

                    override fun onFailed(code: Int) {
                        HzwLog.e("查询用户错误$code")
                    }

                    override fun onException(exception: Throwable?) {
                        if (exception != null) {
                            exception.printStackTrace()
                        }
                    }
                })
        }
        return userData
    }

    /**
     * queryTeamBlock reads the local data synchronously; the remote queryTeam only runs when that
     * yields null.
     */
    fun getGroupData(id: String, onFetched: ((Team?) -> Unit)? = null): Team? {
        var groupdData: Team? = NIMClient.getService(TeamService::class.java).queryTeamBlock(id)
        // Only when the cached lookup finds nothing is the remote team query started; its answer
        // comes after this returns and reaches the caller through onFetched.
        if (groupdData == null) {
            val future = NIMClient.getService(TeamService::class.java).queryTeam(id)
            future?.setCallback(object : RequestCallback<Team?> {
                override fun onSuccess(param: Team?) {
                    groupdData = param
                    // param may be null and is forwarded to onFetched unchanged.
                    onFetched?.invoke(param)
                }

                override fun onFailed(code: Int) {
                    HzwLog.e("查询群组错误$code")
                }

                override fun onException(exception: Throwable?) {
                    if (exception != null) {
                        exception.printStackTrace()
                    }
                }
            })
        }
        return groupdData
    }
    /**
     *
     * 获取群成员数据
     * @param groupId
     * @param account
     * @param callback
     */

    fun getTeamMember(groupId: String, account: String, callback: RequestCallback<TeamMember>) {
        // The SDK result goes straight to the caller's callback, with no logging here.
        NIMClient.getService(TeamService::class.java).queryTeamMember(groupId, account).setCallback(callback)
    }

    /**
     *
     *  开始音频
     * @param onAudioRecordListener
     */
    fun startAudio(onAudioRecordListener: OnAudioRecordListener) {
        // Without the recording permission this asks on the current top activity and returns
        // without recording, so the caller has to call startAudio again after the user grants it.
        if (!havePermission()) {
            val topActivity =
                AppManager.newInstance().currentActivity()
            applyPermission(topActivity)
            return;
        }
        audioListener = onAudioRecordListener
        // Replaces any current player reference, so a later stopPlayAudio no longer reaches the
        // previous player.
        audioPlayer = AudioPlayer(application)
        // Records AAC with a maximum-duration argument of 120; reaching the limit triggers nothing
        // extra here.
        recorder = AudioRecorder(application, RecordType.AAC, 120, object :
            IAudioRecordCallback {
            override fun onRecordReady() {}
            override fun onRecordStart(file: File?, recordType: RecordType?) {}
            // The file and length are forwarded to whichever listener is stored at completion
            // time.
            override fun onRecordSuccess(file: File?, audioLength: Long, recordType: RecordType?) {
                if (audioListener != null) {
                    audioListener!!.onAudioRecordSuccess(file, audioLength)
                }
            }

            override fun onRecordFail() {
                Toast.makeText(application, "录音错误", Toast.LENGTH_SHORT).show()
            }

            override fun onRecordCancel() {
                Toast.makeText(application, "已取消录音", Toast.LENGTH_SHORT).show()
            }

            override fun onRecordReachedMaxTime(maxTime: Int) {
            }

        })
        // recorder was just assigned above, so this check always passes.
        if (recorder != null) {
            recorder!!.startRecord()
        }
    }

    /**
     * The flag goes straight to completeRecord; which recorder callback follows (success or
     * cancel) is decided there.
     */
    fun stopAudio(cancel: Boolean) {
        if (recorder != null) {
            recorder!!.completeRecord(cancel)
        }
    }

    /**
     * Stops only the current player; the recorder is left as it is.
     */
    fun destroyAudio() {
        stopPlayAudio()
    }

    /**
     * Uses this object as the listener, so onCompletion and onError below stop the player.
     */
    fun playAudio(url: String) {
        playAudio(url, this)
    }

    /**
     * This player is kept in a field, so stopPlayAudio and the listener callbacks below act on
     * this one.
     */
    fun playAudio(url: String, onPlayListener: OnPlayListener) {
        // Replacing the field does not stop a player that is still running; call stopPlayAudio
        // first to end it.
        audioPlayer = AudioPlayer(BaseApplication.getContext(), url, onPlayListener)
        audioPlayer!!.start(AudioManager.STREAM_MUSIC)
    }

    /**
     * Does nothing if no player has been created yet.
     */
    fun stopPlayAudio() {
        if (audioPlayer != null) {
            audioPlayer!!.stop()
        }
    }

    /**
     * Preparation needs no handling; start was already requested in playAudio.
     */
    override fun onPrepared() {}
    /**
     * Completion and errors stop the current player, the one playAudio last started.
     */
    override fun onCompletion() {
        if (audioPlayer != null) {
            audioPlayer!!.stop()
        }
    }

    /**
     * An interruption releases the recorder and leaves the player alone, so a new startAudio is
     * needed before recording again.
     */
    override fun onInterrupt() {
        if (recorder != null) {
            recorder!!.destroyAudioRecorder()
        }
    }

    /**
     * The error text is not logged or shown.
     */
    override fun onError(error: String?) {
        if (audioPlayer != null) {
            audioPlayer!!.stop()
        }
    }

    /**
     * Playback progress is ignored; callers wanting it pass their own OnPlayListener to playAudio.
     */
    override fun onPlaying(curPosition: Long) {}
}
