package com.milavia.card.card.common;

import com.milavia.card.card.activity.BusinessCardMainActivity;
import com.milavia.card.card.activity.CardDetailActivity;
import com.milavia.card.card.activity.DynamicActivity;
import com.milavia.card.card.activity.GroupDynamicActivity;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * 常用URL Router管理类
 * 路由请求规则：   schema//host/path
 * 统一配置：  jiumeng://app/xxx_xx？id=xxx&xx=xxx
 */
public class CardRouterConfig {


    /**
     * 初始化Router跳转地址
     */
    public static void init(UriAnnotationHandler uriAnnotationHandler) {

        /**
         * 名片夹-主目录
         */
        uriAnnotationHandler.register("jiumeng", "app", "card_main", BusinessCardMainActivity.class, false);


        /**
         * 名片夹-详情主目录
         */
        uriAnnotationHandler.register("jiumeng", "app", "card_detail", CardDetailActivity.class, false);


        /**
         * 动态
         */
        uriAnnotationHandler.register("jiumeng", "app", "dynamic_circle", DynamicActivity.class, false);


        /**
         * 群动态
         */
        uriAnnotationHandler.register("jiumeng", "app", "dynamic_group", GroupDynamicActivity.class, false);

    }

}
