/*
 * Loads one circle from circle/group/groupInfo using the id extra and shows its picture, name and
 * labels. The QR and label buttons need the loaded CircleBean kept in circle, so they do nothing
 * until the response arrives. The dynamics button needs only the extra id and works at once.
 */
package com.`milavia`.card_im.app

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.`milavia`.card_im.R
import com.`milavia`.card_im.bean.CircleBean
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.widget.MyImageView
import java.util.TreeMap

/**
 * A circle of the team chat (extra id, the team id, and type): its picture, name and labels, with its QR
 * code, its labels to edit and its dynamics.
 */
class CircleDetailsActivity : BaseActivity() {
    private var circle: CircleBean? = null

    override fun getLayoutId(): Int = R.layout.im_activity_circle_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id extra is the group id. It is sent as groupId and passed on to both the label
        // editor and the dynamics screen.
        val id = intent.getStringExtra("id")
        findViewById<TextView>(R.id.mTvQR).setOnClickListener {
            // CircleBean is Serializable, so the whole circle travels in the intent.
            circle?.let { startActivity(Intent(this, CircleQRActivity::class.java).putExtra("circle", it)) }
        }
        findViewById<TextView>(R.id.mTvLabel).setOnClickListener {
            circle?.let {
                // The editor gets the type extra (default 1), the circle's own id from the
                // response, and the group id from the extra.
                startActivity(Intent(this, EditCircleTagActivity::class.java)
                    .putExtra("type", intent.getIntExtra("type", 1))
                    .putExtra("id", it.id)
                    .putExtra("groupId", id))
            }
        }
        findViewById<TextView>(R.id.mTvDynamic).setOnClickListener { MyRouter.goDynamicGroup(this, id) }
        HttpRequest.Builder()
            .setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(requestTag: String, response: ResponseResultBean): Boolean {
                    val bean = CircleBean(response.data)
                    circle = bean
                    findViewById<MyImageView>(R.id.mIvAvatar).setImageUrl(bean.headImg)
                    findViewById<TextView>(R.id.mTvCircleName).text = bean.name
                    findViewById<TextView>(R.id.mTvCircleLabel).text = bean.groupLabel
                    return true
                }
            })
            .setParameters(TreeMap<String, Any>().apply { put("groupId", id ?: "") })
            .setUrl("circle/group/groupInfo")
            .builder()
            .httpGet()
    }
}
