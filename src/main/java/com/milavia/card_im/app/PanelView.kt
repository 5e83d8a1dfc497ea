/*
 * Chat input bar that switches between a text row and a hold-to-talk voice row, with a picture
 * button, and hands each outgoing text, audio file or picture request to an OnClickPanelListener.
 * All wiring happens in init. Text sending validates and then clears the edit field, while the
 * voice button drives a VoiceDialog and IM.instance recording through down, move and up touch
 * events. Until setOnClickPanelListener is called, the ?. calls drop every event.
 */
package com.`milavia`.card_im.app

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.`milavia`.card_im.R
import com.`milavia`.mall.common.im.IM
import com.`milavia`.mall.common.widget.MyEditText
import com.`milavia`.util.util.system.InputMethodUtils
import java.io.File

class PanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var onClickPanelListener: OnClickPanelListener? = null
    private var voiceDialog: VoiceDialog? = null
    /**
     * Set on each move according to how far the finger strays, then read on release to tell
     * stopAudio whether to discard the recording.
     */
    private var cancel = false

    init {
        inflate(context, R.layout.im_view_panel, this)

        findViewById<ImageView>(R.id.mIvSwitchVoice)!!.setOnClickListener {
            findViewById<LinearLayout>(R.id.mLlInput)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLlVoice)!!.visibility = View.VISIBLE
            // The text row is hidden, so the soft keyboard is closed along with it.
            InputMethodUtils.hideSoftInputFromWindow(this)
        }
        findViewById<ImageView>(R.id.mIvInput)!!.setOnClickListener {
            findViewById<LinearLayout>(R.id.mLlVoice)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLlInput)!!.visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.mIvSendPicture)!!.setOnClickListener {
            onClickPanelListener?.onClickSendPicture()
        }

        //长按录音
        voiceDialog = VoiceDialog(context)
        findViewById<TextView>(R.id.mTvSendVoice)!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    event.y
                    voiceDialog?.show()
                    IM.instance
                        .startAudio(object : IM.OnAudioRecordListener {
                            // Invoked by IM once recording finishes; the file may be null and is
                            // passed on as received.
                            override fun onAudioRecordSuccess(audioFile: File?, audioLength: Long) {
                                onClickPanelListener?.onSendAudioSucceed(audioFile, audioLength)
                            }

                        })
                }
                MotionEvent.ACTION_MOVE -> {
                    // event.y is relative to this button, so a point more than 100 px from its top
                    // edge in either direction marks a cancel: y = -150 gives 150 > 100 and
                    // cancels, while y = 40 keeps sending.
                    cancel = if (Math.abs(event.y - 0) > 100) {
                        voiceDialog?.setText("松开取消发送")
                        true
                    } else {
                        voiceDialog?.setText("松开发送语音，上滑取消发送")
                        false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    event.y
                    voiceDialog?.dismiss()
                    IM.instance
                        .stopAudio(cancel)
                }
            }

            // Consuming the touch is what keeps MOVE and UP events coming to this listener after
            // DOWN.
            true
        }

        //发送消息
        findViewById<TextView>(R.id.mTvSend)!!.setOnClickListener {
            val content = findViewById<MyEditText>(R.id.mEtContent)!!.text.toString()
            // Whitespace-only input trims to empty and is rejected with a toast; the listener
            // receives the trimmed text.
            if (TextUtils.isEmpty(content.trim())) {
                Toast.makeText(context, "发送内容不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            onClickPanelListener?.onSendMessageSucceed(findViewById<MyEditText>(R.id.mEtContent)!!.text.toString().trim())
            findViewById<MyEditText>(R.id.mEtContent)!!.setText("")
        }
    }

    fun setOnClickPanelListener(onClickPanelListener: OnClickPanelListener) {
        this.onClickPanelListener = onClickPanelListener
    }

    interface OnClickPanelListener {
        fun onSendMessageSucceed(text: String)
        fun onClickSendPicture()
        fun onSendAudioSucceed(audioFile: File?, audioLength: Long)
    }


}
