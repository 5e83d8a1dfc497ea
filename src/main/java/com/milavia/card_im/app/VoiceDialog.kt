/*
 * Shows a centred voice dialog with a time label that advances once per second while the dialog is
 * open. show starts an interval subscription observed on the main thread and keeps its Disposable.
 * dismiss resets the label and disposes that subscription, so each show is meant to be paired with
 * a dismiss.
 */
package com.`milavia`.card_im.app

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.`milavia`.card_im.R
import com.`milavia`.util.util.TimeUtils
import com.`milavia`.widget.dialog.Dialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class VoiceDialog(context: Context) : Dialog(context) {
    /**
     * Subscription from the latest show; disposed in dismiss.
     */
    private var disposable: Disposable? = null
    override fun show() {
        // interval emits 0 after the first second, then 1, 2 and so on. The first label update
        // therefore arrives one second after show, with the tick count passed to
        // TimeUtils.getTime.
        Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(
                    d: Disposable
                ) {
                    disposable = d
                }

                override fun onNext(
                    t: Long
                ) {
                    findViewById<TextView>(R.id.mTvTime).text = TimeUtils.getTime(t.toInt())
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                }

            })
        super.show()
    }

    override fun dismiss() {
        // Resets the label so the next show starts from the zero display.
        findViewById<TextView>(R.id.mTvTime).text = TimeUtils.getTime(0)
        disposable?.dispose()
        super.dismiss()
    }

    init {
        // The content view is set here so findViewById in show, dismiss and setText finds its
        // views.
        setContentView(R.layout.im_dialog_voice)
        setGravity(Gravity.CENTER)
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.mTvText).text = text
    }
}
