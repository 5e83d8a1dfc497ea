/*
 * Shows a bottom-sheet menu for choosing what to publish. Each option either opens its target
 * through MyRouter and dismisses, or, when a permission check fails, shows a toast and leaves the
 * sheet open so the user can pick again. The three check methods share one pattern: ask
 * PermissionServiceImpl whether the publish right is held, and otherwise display that service's
 * tip text. The edit option has no check, and the close icon only dismisses.
 */
package com.`milavia`.card.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.`milavia`.card.R
import com.`milavia`.mall.common.common.Constants
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.util.service.impl.permission.PermissionServiceImpl
import com.`milavia`.mall.common.widget.MyToast
import com.`milavia`.widget.dialog.AnimHelper
import com.`milavia`.widget.dialog.Dialog

class PublishDialog : Dialog {
    constructor(context: Context) : super(context) {
        setContentView(R.layout.app_dialog_publish)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.BOTTOM)
        setShowAnimation(AnimHelper.getAnimationBottomSlideUp())
        setDismissAnimation(AnimHelper.getAnimationUpSlideBottom())
        setFullScreenWidth(true)
        // Edit is not gated, so a tap always navigates and then dismisses.
        findViewById<TextView>(R.id.mIvPublishTypeEdit)
                .setOnClickListener {
                    MyRouter.goWebLightFont(context, Constants.getEditCardUrl() )
                    dismiss()
                }
        // Hidden at construction, so the handler below runs only if something later makes this
        // view visible.
        findViewById<TextView>(R.id.mIvPublishTypeDynamic).visibility = View.GONE
        findViewById<TextView>(R.id.mIvPublishTypeDynamic)
                .setOnClickListener {
                    // return@setOnClickListener leaves only the lambda. On a failed check,
                    // dismiss() is skipped and the dialog stays open with the toast explaining
                    // why.
                    if( !checkPermissionDynamic()){
                        return@setOnClickListener
                    }
                    MyRouter.goPublishCircle(context, "")
                    dismiss()
                }
        findViewById<TextView>(R.id.mIvPublishTypeBusiness)
                .setOnClickListener {
                    if( !checkPermissionBusiness()){
                        return@setOnClickListener
                    }
                    MyRouter.goPublishProject(context)
                    dismiss()
                }
        findViewById<TextView>(R.id.mIvPublishTypeMeeting)
                .setOnClickListener {
                    if( !checkPermissionMeet()){
                        return@setOnClickListener
                    }
                    MyRouter.goPublishMeeting(context)
                    dismiss()
                }
        findViewById<ImageView>(R.id.mIvClose).setOnClickListener { dismiss() }
    }

    /**
     * Returns true when the dynamic publish right is held. Otherwise it shows the tip and returns
     * false; newInstance() is called a second time to fetch the tip.
     */
    private fun checkPermissionDynamic() : Boolean{
        if( PermissionServiceImpl.newInstance().hasPermissionPublishDynamic()){
            return true
        }
        MyToast.getInstance().show(PermissionServiceImpl.newInstance().getPermissionTipPublishDynamic())
        return false
    }
    /**
     * Same pattern as checkPermissionDynamic, using the business publish right and its tip.
     */
    private fun checkPermissionBusiness() : Boolean{
        if( PermissionServiceImpl.newInstance().hasPermissionPublishBusiness()){
            return true
        }
        MyToast.getInstance().show(PermissionServiceImpl.newInstance().getPermissionTipPublishBusiness())
        return false
    }
    /**
     * Same pattern, using the meeting publish right and its tip; it gates the meeting option
     * above.
     */
    private fun checkPermissionMeet() : Boolean{
        if( PermissionServiceImpl.newInstance().hasPermissionPublishMeet()){
            return true
        }
        MyToast.getInstance().show(PermissionServiceImpl.newInstance().getPermissionTipPublishMeet())
        return false
    }
}
