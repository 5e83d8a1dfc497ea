package com.milavia.card_personal.common;

import com.milavia.card_personal.activity.AddRelationActivity;
import com.milavia.card_personal.activity.AddWorkerActivity;
import com.milavia.card_personal.activity.CityAgentActivity;
import com.milavia.card_personal.activity.EditActivity;
import com.milavia.card_personal.activity.FriendListActivity;
import com.milavia.card_personal.activity.GetMoneyActivity;
import com.milavia.card_personal.activity.SelectAreaActivity;
import com.milavia.card_personal.activity.VIPCodeActivity;
import com.milavia.card_personal.activity.VipActivity;
import com.milavia.card_personal.activity.VipRecordActivity;
import com.milavia.card_personal.activity.WorkerDetailActivity;
import com.milavia.card_personal.activity.WorkerListActivity;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class PersonalRouterConfig {

    /**
     * Call this once on the handler before anything navigates to these paths, or those URIs will
     * find no target. Callers must use the path strings exactly as written here: "work_detail"
     * opens WorkerDetailActivity, and "relation_add" opens AddRelationActivity.
     */
    public static void init(UriAnnotationHandler annotationHandler) {
        // 选择地区
        annotationHandler.register("jiumeng", "app", "select_area", SelectAreaActivity.class, false);
        // 选择vip
        annotationHandler.register("jiumeng", "app", "select_vip", VipActivity.class, false);
        // 信息编辑
        annotationHandler.register("jiumeng", "app", "info_edit", EditActivity.class, false);
        // VIP卡密
        annotationHandler.register("jiumeng", "app", "vip_code", VIPCodeActivity.class, false);
        // 员工列表
        annotationHandler.register("jiumeng", "app", "worker_list", WorkerListActivity.class, false);
        // 好友列表
        annotationHandler.register("jiumeng", "app", "friend_list", FriendListActivity.class, false);
        // 提现
        annotationHandler.register("jiumeng", "app", "get_money", GetMoneyActivity.class, false);
        // 城市代理
        annotationHandler.register("jiumeng", "app", "city_agent", CityAgentActivity.class, false);
        // VIP记录
        annotationHandler.register("jiumeng", "app", "vip_record", VipRecordActivity.class, false);
        // 添加员工
        annotationHandler.register("jiumeng", "app", "add_worker", AddWorkerActivity.class, false);
        // 员工详情
        annotationHandler.register("jiumeng", "app", "work_detail", WorkerDetailActivity.class, false);
        // 添加关系
        annotationHandler.register("jiumeng", "app", "relation_add", AddRelationActivity.class, false);
    }

}
