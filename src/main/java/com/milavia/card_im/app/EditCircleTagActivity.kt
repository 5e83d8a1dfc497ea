/*
 * A screen for editing the member labels of a circle (type 1) or a study group (any other type).
 * initViews reads type, id and groupId from the intent, and getData loads the members and labels
 * into the four-column grid. Adding or removing a label changes labelsList locally, and then
 * updateLabel sends the checked labels to the server. The configure button opens a people picker.
 * Its result comes back through a broadcast receiver, which opens LabelDialog; submitting the
 * dialog assigns a label to the picked user ids and reloads through getData. The receiver is
 * registered in initViews and unregistered in onDestroy.
 */
package com.`milavia`.card_im.app

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.`milavia`.card_im.R
import com.`milavia`.card_im.adapter.EditCircleTagAdapter
import com.`milavia`.card_im.bean.CircleTagBean
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.im.MemberBean
import com.`milavia`.mall.common.network.HttpRequest
import com.`milavia`.mall.common.network.HttpRequestCallBack
import com.`milavia`.mall.common.network.bean.ResponseResultBean
import com.`milavia`.mall.common.widget.MyToast
import com.`milavia`.mall.common.widget.choose_people.ChoosePeopleHelper
import com.`milavia`.mall.common.widget.choose_people.activity.SelectedPeopleBroadcastReceiver
import com.`milavia`.util.util.StringUtils

import kotlinx.android.synthetic.main.im_activity_add_circle_tag_layout.*

import java.util.ArrayList
import java.util.TreeMap

class EditCircleTagActivity : BaseActivity() {
    /**
     * Sent as "id" in every update request. It stays 0 when the intent has no "id" extra.
     */
    private var id = 0
    private lateinit var peopleBroadcastReceiver: SelectedPeopleBroadcastReceiver
    private val mAdapter = EditCircleTagAdapter()
    /**
     * Holds the label beans shown in the grid. getData refills it from the server and hands it to
     * the adapter with setNewData.
     */
    private var labelsList: MutableList<CircleTagBean> = ArrayList()
    /**
     * Filled by getData and passed to the people picker as its candidate list.
     */
    private var membersList: MutableList<MemberBean> = ArrayList()
    private var type = 1 // 1圈子  2学习群
    private var groupId = ""

    override fun getLayoutId(): Int {
        return R.layout.im_activity_add_circle_tag_layout
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        type = intent.getIntExtra("type",1)
        id = intent.getIntExtra("id",0)
        // The !! throws when the "groupId" extra is missing, so every caller must pass it.
        groupId = intent.getStringExtra("groupId")!!
        mRvMemberList.layoutManager = GridLayoutManager(context, 4)
        mAdapter.setOnItemClickListener { _, _, _ -> }
        // The position is used directly as an index into labelsList, which only works while the
        // adapter shows that same list.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.im_circle_tag_item_close) {
                // The label is removed locally before the server confirms. updateLabel then sends
                // the whole remaining list, not just the removed entry.
                labelsList.removeAt(position)
                mAdapter.notifyDataSetChanged()
                updateLabel()
            }
        }
        mRvMemberList.adapter = mAdapter

        mTvAddTag.setOnClickListener {
            // The input is trimmed first, so "  abc " counts as "abc", three characters.
            val label = mEtInput.text.toString().trim()
            if (TextUtils.isEmpty(label)) {
                MyToast.getInstance().show("标签不能为空")
                return@setOnClickListener
            }
            // Labels longer than five characters are rejected. Length counts UTF-16 units, so a
            // six-character label fails.
            if (label.length > 5) {
                MyToast.getInstance().show("字数不能超过5个字")
                return@setOnClickListener
            }
            labelsList.add(CircleTagBean(label))
            mEtInput.setText("")
            // Each added label is pushed to the server at once, together with the rest of the
            // list.
            updateLabel()

        }
        // The request code passed here must match a string tested in the receiver callback.
        // Otherwise the picker result is ignored.
        mTvConfig.setOnClickListener {
            if (type == 1) {
                ChoosePeopleHelper.goChoosePeople(
                    this@EditCircleTagActivity, membersList, false, "config_member_label"
                )
            } else {
                ChoosePeopleHelper.goChoosePeople(
                    this@EditCircleTagActivity, membersList, false, "config_study_member_label"
                )
            }
        }
        //注册广播
        peopleBroadcastReceiver = SelectedPeopleBroadcastReceiver()
        // values carries the ids picked in the people picker. Both branches join them with commas
        // before sending.
        peopleBroadcastReceiver.setOnSelectedPeopleListener { requestCode: String, _: String?, values: Array<String>? ->
            if ("config_member_label" == requestCode) {
                // Only checked labels are offered. For checked beans "a" and "c" the dialog
                // receives "a,c".
                val labels = getLabels(labelsList)
                val dialog = LabelDialog(context, labels)
                dialog.setOnClickSubmitListener(object : LabelDialog.OnClickSubmitListener {
                    override fun onClickSubmit(string: String) {
                        // The circle path sends a PUT with form parameters id, ids and labelName.
                        // On success it reloads everything through getData.
                        HttpRequest.Builder()
                            .setHttpCallBack(object : HttpRequestCallBack() {
                                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                                    getData()
                                    return true
                                }
                            })
                            .setParameters(object : TreeMap<String, Any>() {
                                init {
                                    put("id", id)
                                    put("ids", StringUtils.toString(values, ","))
                                    put("labelName", string)
                                }
                            })
                            .setUrl("circle/manager/updateUserLabel")
                            .builder()
                            .httpPut()
                    }
                })
                dialog.show()
            }
            // The study-group path sends the same data as a JSON body built from UpdateStudyData,
            // by POST to a different endpoint.
            if ("config_study_member_label" == requestCode) {
                val labels = getLabels(labelsList)
                val dialog = LabelDialog(context, labels)
                dialog.setOnClickSubmitListener(object : LabelDialog.OnClickSubmitListener {
                    override fun onClickSubmit(string: String) {
                        HttpRequest.Builder()
                            .setHttpCallBack(object : HttpRequestCallBack() {
                                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                                    getData()
                                    return true
                                }
                            })
                            .setBodyString(JSON.toJSONString(UpdateStudyData(id,StringUtils.toString(values, ","),string)))
                            .setUrl("circle/manager/updateStudyTeamLabel")
                            .builder()
                            .httpPost()
                    }
                })
                dialog.show()
            }
        }
        //注册广播
        SelectedPeopleBroadcastReceiver.registerReceiver(context, peopleBroadcastReceiver)
        // The first load of members and labels.
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews, which must have run because the receiver is
        // lateinit.
        SelectedPeopleBroadcastReceiver.unRegisterReceiver(context, peopleBroadcastReceiver)
    }

    /**
     * Replaces both lists with server data. Circle members come from "list" and study-group
     * members from "teamUserInfo"; both read labels from "userLabel".
     */
    fun getData() {
        if (type == 1) {
            HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    // Clearing before refilling keeps repeated reloads, such as after a label
                    // submit, from duplicating entries.
                    labelsList.clear()
                    membersList.clear()
                    membersList.addAll(
                        JSON.parseArray(
                            response.data.getString("list"),
                            MemberBean::class.java
                        )
                    )
                    val jsonArray: JSONArray = response.data.getJSONArray("userLabel")
                    if (!jsonArray.isEmpty()) {
                        for (i in 0..jsonArray.size - 1) {
                            // Each label string becomes a new CircleTagBean.
                            labelsList.add(CircleTagBean(jsonArray.getString(i)))
                        }
                    }
                    mAdapter.setNewData(labelsList)
                    return true
                }
            })
                .setParameters(object : TreeMap<String, Any>() {
                    init {
                        put("groupId", groupId)
                    }
                })
                .setUrl("circle/manager/groupUserList")
                .builder()
                .httpGet()
        } else {
            // The study-group request puts groupId in the URL path instead of in the parameters.
            HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    labelsList.clear()
                    membersList.clear()
                    membersList.addAll(
                        JSON.parseArray(
                            response.data.getString("teamUserInfo"),
                            MemberBean::class.java
                        )
                    )
                    val jsonArray: JSONArray = response.data.getJSONArray("userLabel")
                    if (!jsonArray.isEmpty()) {
                        for (i in 0..jsonArray.size - 1) {
                            labelsList.add(CircleTagBean(jsonArray.getString(i)))
                        }
                    }
                    mAdapter.setNewData(labelsList)
                    return true
                }
            })
                .setUrl("mine/study/team/getCourseInfo/${groupId}")
                .builder()
                .httpGet()
        }

    }

    /**
     * Keeps only checked beans and joins their labels with commas. Beans a (checked), b
     * (unchecked) and c (checked) give "a,c".
     */
    private fun getLabels(labels: List<CircleTagBean>): String {
        val list = ArrayList<String>()
        labels.forEach {
            if (it.check) {
                list.add(it.label)
            }
        }
        return StringUtils.toString(list, ",")
    }
    /**
     * The same checked-only filter as getLabels, but it returns the list instead of a joined
     * string.
     */
    private fun getLabelsList(labels: List<CircleTagBean>): List<String> {
        val list = ArrayList<String>()
        labels.forEach {
            if (it.check) {
                list.add(it.label)
            }
        }
        return list
    }

    /**
     * The circle update body. userLabel is serialized by fastjson as a JSON array of label
     * strings.
     */
    data class Data(
        var id: Int = 0, var userLabel: List<String>?
    )

    /**
     * The study-group update body, with the labels as one comma-joined string.
     */
    data class StudyData(
        var id: Int = 0, var userLabel: String = ""
    )

    /**
     * The body for assigning a label to users in a study group. userIds is the comma-joined id
     * string from the picker.
     */
    data class UpdateStudyData(
        var id: Int = 0,var userIds:String = "", var userLabel: String = ""
    )

    /**
     * Sends the current checked labels for the active type. The loading indicator runs from
     * onStart to onComplete.
     */
    private fun updateLabel() {
        if (type ==1){
            HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                override fun onStart(requestTag: String?) {
                    super.onStart(requestTag)
                    showLoading()
                }

                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    // labelsList was already changed by the caller. The adapter is refreshed again
                    // after the server accepts the change.
                    mAdapter.notifyDataSetChanged()
                    // Marks the result OK so the screen that started this activity can tell that
                    // labels changed.
                    setResult(Activity.RESULT_OK)
                    return true
                }

                override fun onComplete(requestTag: String?) {
                    super.onComplete(requestTag)
                    dismissLoading()
                }
            }).setBodyString(JSON.toJSONString(Data(id, getLabelsList(labelsList))))
                    .setUrl("circle/manager/updateLabel")
                    .builder()
                    .httpPut()
        }else{
            HttpRequest.Builder().setHttpCallBack(object : HttpRequestCallBack() {
                override fun onStart(requestTag: String?) {
                    super.onStart(requestTag)
                    showLoading()
                }

                override fun onSuccess(requestTag: String?, response: ResponseResultBean): Boolean {
                    // Same handling as the circle branch: refresh the grid, then report the change
                    // through the activity result.
                    mAdapter.notifyDataSetChanged()
                    setResult(Activity.RESULT_OK)
                    return true
                }

                override fun onComplete(requestTag: String?) {
                    super.onComplete(requestTag)
                    dismissLoading()
                }
            }).setBodyString(JSON.toJSONString(StudyData(id,getLabels(labelsList))))
                    .setUrl("circle/manager/updateStudyLabel")
                    .builder()
                    .httpPut()
        }

    }
}
