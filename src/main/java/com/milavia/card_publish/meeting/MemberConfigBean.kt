package com.`milavia`.card_publish.meeting

/**
 * Holds one member level's points for normal, late and refused completion.
 */
class MemberConfigBean(
        var canEdit:Boolean ,
        var name:String ,//级别    尊贵会员
        var normalIntegral : Int ,//正常完成集分宝
        var lateIntegral : Int ,//延迟完成集分宝
        var refuseIntegral : Int //拒绝集分宝
){
}
