/*
 * Inflates the publish_item_member_config layout into this LinearLayout when constructed. The
 * two-argument constructor delegates to the one-argument one, so the layout is inflated once.
 */
package com.`milavia`.card_publish.meeting

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.`milavia`.card_publish.R

class MemberConfigItemView : LinearLayout {
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.publish_item_member_config, this)
    }

    constructor(
            context: Context, memberConfigBean: MemberConfigBean
    ) :this(context) {

    }
}
