/*
 * Binds IM messages to a row and opens a message's target when it is tapped. convert fills the
 * name, the text and an optional picture, using describe to build a one-line label for each
 * message. open routes a tap by attachment type to the card, meeting or circle screens, or plays
 * an audio message.
 */
package com.`milavia`.card_im.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.`milavia`.card_im.R
import com.`milavia`.mall.common.im.CardAttachment
import com.`milavia`.mall.common.im.IM
import com.`milavia`.mall.common.im.InviteAttachment
import com.`milavia`.mall.common.im.MeetAttachment
import com.`milavia`.mall.common.util.router.MyRouter
import com.`milavia`.mall.common.widget.MyImageView

/**
 * A chat message: mine on the right, others on the left; text, picture, voice (tap plays it), or a card,
 * circle or meeting (tap opens it).
 */
class ChatAdapter(layoutResId: Int) : BaseQuickAdapter<IMMessage, BaseViewHolder>(layoutResId) {
    init {
        setOnItemClickListener { _, _, position -> open(data[position]) }
    }

    override fun convert(holder: BaseViewHolder, item: IMMessage) {
        // Outgoing messages hide the sender name and align to the row's end; incoming ones show
        // fromNick and align to the start.
        val mine = item.direct == MsgDirectionEnum.Out
        holder.setText(R.id.mTvName, if (mine) "" else item.fromNick)
            .setText(R.id.mTvContent, describe(item))
        holder.getView<View>(R.id.mLlMessage).textAlignment = if (mine) View.TEXT_ALIGNMENT_VIEW_END else View.TEXT_ALIGNMENT_VIEW_START
        val image = holder.getView<MyImageView>(R.id.mIvImage)
        if (item.msgType == MsgTypeEnum.image) {
            image.visibility = View.VISIBLE
            // Image messages are taken to carry a FileAttachment, and a non-empty local path wins
            // over the remote URL.
            image.setImageUrl((item.attachment as FileAttachment).let { if (it.path.isNullOrEmpty()) it.url else it.path })
        } else {
            image.visibility = View.GONE
        }
    }

    private fun describe(item: IMMessage): String {
        val attachment = item.attachment
        // Type checks run before attachment checks, so audio and pictures are labelled by their
        // type. A null bean leaves just the prefix, and anything else falls back to the message
        // content or an empty string.
        return when {
            item.msgType == MsgTypeEnum.audio -> "[语音] ${(attachment as FileAttachment).duration / 1000}\""
            item.msgType == MsgTypeEnum.image -> ""
            attachment is CardAttachment -> "[名片] ${attachment.customCardBean?.name ?: ""}"
            attachment is InviteAttachment -> "[圈子邀请] ${attachment.circleBean?.name ?: ""}"
            attachment is MeetAttachment -> "[聚会邀请] ${attachment.meetBean?.name ?: ""}"
            else -> item.content ?: ""
        }
    }

    private fun open(item: IMMessage) {
        // A null bean gives the id text "null" through the nullable toString. Only audio file
        // messages react to a tap, played from their local path.
        when (val attachment = item.attachment) {
            is CardAttachment -> MyRouter.goCardDetail(context, attachment.customCardBean?.id.toString())
            is MeetAttachment -> MyRouter.goMeetingDetail(context, attachment.meetBean?.id.toString(), "")
            is InviteAttachment -> MyRouter.goGroupChat(context, attachment.circleBean?.id.toString())
            is FileAttachment -> if (item.msgType == MsgTypeEnum.audio) IM.instance.playAudio(attachment.path)
        }
    }
}
