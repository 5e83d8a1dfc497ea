/*
 * Serializable holder for a custom notification's type, content, parameters and push title.
 */
package com.`milavia`.mall.common.im

import java.io.Serializable

data class CustomNotifyBean(
    var type: Int = 0//类型

)  : Serializable{
    /**
     * Only type takes part in equals, hashCode and copy; body properties are excluded.
     */
    var content:String?=null
    //消息内容
    var parameters: Map<Any, Any>? = null
    //消息携带的参数
    var pushTitle: String? = null
    //推送标题
}
