/*
 * Shows a bottom-anchored, slide-animated form for a member's name and three integer scores, and
 * hands the entered values back through a listener. When a MemberConfigBean is passed, its values
 * fill the fields, and its canEdit flag decides whether the name can be typed. Tapping complete
 * checks the fields, builds a new MemberConfigBean, passes it to the registered listener if there
 * is one, then dismisses. The listener must be registered before the user taps complete.
 */
package unnamed

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.`milavia`.card_publish.R
import com.`milavia`.card_publish.meeting.MemberConfigBean
import com.`milavia`.widget.dialog.AnimHelper
import com.`milavia`.widget.dialog.Dialog
import kotlinx.android.synthetic.main.publish_dialog_config.*

class PublishConfigDialog(context: Context, configBean: MemberConfigBean?) : Dialog(context) {
    private var onClickCompleteListener: OnClickCompleteListener? = null
    // Copied into the returned bean; it stays true when no config bean is given.
    private var canEdit = true

    init {
        setContentView(R.layout.publish_dialog_config)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.BOTTOM)
        setShowAnimation(AnimHelper.getAnimationBottomSlideUp())
        setDismissAnimation(AnimHelper.getAnimationUpSlideBottom())
        // With a null bean all fields start empty and the name stays editable.
        if (configBean != null) {
            if (configBean.canEdit) {
                canEdit = true
                mEtName.apply {
                    isFocusableInTouchMode = true
                    isFocusable = true
                    inputType = InputType.TYPE_CLASS_TEXT
                }
            } else {
                canEdit = false
                // Not focusable plus TYPE_NULL keeps the keyboard from editing the name, while the
                // setText below still shows it.
                mEtName.apply {
                    isFocusableInTouchMode = false
                    isFocusable = false
                    inputType = InputType.TYPE_NULL
                }
            }
            mEtName.setText(configBean.name)
            mEt1.setText(configBean.normalIntegral.toString())
            mEt2.setText(configBean.lateIntegral.toString())
            mEt3.setText(configBean.refuseIntegral.toString())
        }
        // Checks run in order: name, then the three scores. The first empty one shows a toast and
        // returns, so the listener is not called and the dialog stays open.
        mTvComplete.setOnClickListener {
            if (TextUtils.isEmpty(mEtName.getText())) {
                Toast.makeText(context, "请填写成员名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mEt1.getText())) {
                Toast.makeText(context, "请输入正常分数", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mEt2.getText())) {
                Toast.makeText(context, "请输入迟到分数", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mEt3.getText())) {
                Toast.makeText(context, "请输入未到分数", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // With no listener the values are dropped, but the dialog still closes.
            if (onClickCompleteListener != null) {
                onClickCompleteListener!!.onClickComplete(
                    MemberConfigBean(
                        canEdit,
                        mEtName.getText().toString(),
                        mEt1.getText().toString().toInt(),
                        mEt2.getText().toString().toInt(),
                        mEt3.getText().toString().toInt()
                    )
                )
            }
            dismiss()
        }
        mIvClose.setOnClickListener { dismiss() }
    }

    interface OnClickCompleteListener {
        fun onClickComplete(memberConfigBean: MemberConfigBean)
    }

    // A later call replaces the earlier listener.
    fun setOnClickCompleteListener(onClickCompleteListener: OnClickCompleteListener) {
        this.onClickCompleteListener = onClickCompleteListener
    }
}
