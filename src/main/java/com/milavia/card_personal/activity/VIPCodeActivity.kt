/*
 * Shows the user's agent screen. initViews asks "user/agent/main" for data, parses it into the
 * WorderBean held in data, loads its qrCode into the background image, and shows the worker list
 * entry only when isAdmin is 1. The click handlers route to the record, worker and friend screens,
 * and share() uses the same qrCode as the image to share. data is set only by the request
 * callback, so clicks made before the reply arrives see a null data.
 */
package com.`milavia`.card_personal.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.`milavia`.card_personal.R
import com.`milavia`.card_personal.bean.WorderBean
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.util.share.ShareBean
import com.`milavia`.mall.common.util.share.ShareUtils
import com.`milavia`.third.dialog.ShareDialog
import com.`milavia`.base.library.library.imagebrowser.utils.BitmapUtils
import kotlinx.android.synthetic.main.personal_activity_vip_code.*

class VIPCodeActivity : BaseActivity() {

    // Null until the request in initViews succeeds. The record click and share() both read it.
    var data:WorderBean ?=null

    override fun getLayoutId(): Int {
        return R.layout.personal_activity_vip_code
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mTvShare.setOnClickListener {
            share()
        }
        mTvLookTask.setOnClickListener {
            // The admin flag is read at click time, so a tap before the response arrives passes
            // false.
            MyRouter.goVipRecord(context,data?.isAdmin == 1)
        }
        mTvLookWorker.setOnClickListener {
            MyRouter.goWorkerList(context)
        }
        mTvLookFriend.setOnClickListener {
            MyRouter.goFriendList(context)
        }
        HttpRequest.Builder()
            .setHttpCallBack(object :HttpRequestCallBack(){
                override fun onSuccess(
                    requestTag: String?,
                    response: ResponseResultBean
                ): Boolean {
                    data =
                        JSON.parseObject(response.data.toJSONString(), WorderBean::class.java)
                    // After the whole bean is parsed, isAdmin is copied again straight from the
                    // raw response object, so the flag follows the response's own isAdmin key.
                    data?.isAdmin = response.data.getInteger("isAdmin")
                    mIvBg.setImageUrl(data?.qrCode)
                    // Only admins can see the worker list entry
                    mTvLookWorker.visibility =
                        if (data?.isAdmin == 1)
                            View.VISIBLE
                        else
                            View.GONE
                    return true
                }

                override fun onError(
                    requestTag: String?,
                    code: Int,
                    message: String?
                ): Boolean {
                    // Any request error closes the screen, because without the agent data it has
                    // no QR code or admin flag to show.
                    finish()
                    return true
                }
            }).setUrl("user/agent/main")
            .builder()
            .httpGet()
    }

    // Opens a share dialog whose image is data's qrCode, which is null if the agent request has
    // not returned yet. For the download option, the path it receives is loaded by Glide as a
    // Bitmap and saved through BitmapUtils. If loading fails, a toast is shown.
    private fun share() {
        ShareDialog.Builder()
            .setTargetList(ShareUtils.parseShareTypes("wx,weixin_ring,download"))
            .setShareBuilder(ShareUtils.parseTarget(ShareBean()).setShareType(1).setImageUrl(data?.qrCode))
            .setDownload { path->
                Glide.with(context).asBitmap()
                    .load(path)
                    .into(object :SimpleTarget<Bitmap>(){
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Runs only once Glide has decoded the whole bitmap, so the save
                            // always gets a complete image.
                            BitmapUtils.saveImageByBitmap(context,resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            showToast("保存失败！")
                        }
                    })
            }
            .build(this)
            .show()
    }
}
