/*
 * Registers the index module's five routes under the jiumeng scheme and app host, covering search,
 * scanning and the detail pages for services, business and study.
 */
package com.milavia.card.index.common;

import com.milavia.card.index.index.activity.BusinessActivity;
import com.milavia.card.index.index.activity.ServiceActivity;
import com.milavia.card.index.index.activity.StudyActivity;
import com.milavia.card.index.scan.ScanActivity;
import com.milavia.card.index.search.SearchActivity;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class IndexRouterConfig {

    public static void init(UriAnnotationHandler uriAnnotationHandler) {
        // Called from MyApplication.initMyRouter on the same handler as the other modules, so
        // these paths share one namespace with theirs.
        uriAnnotationHandler.register("jiumeng","app","search", SearchActivity.class,false);
        uriAnnotationHandler.register("jiumeng","app","scan", ScanActivity.class,false);
        uriAnnotationHandler.register("jiumeng","app","service_detail", ServiceActivity.class,false);
        uriAnnotationHandler.register("jiumeng","app","business_detail", BusinessActivity.class,false);
        uriAnnotationHandler.register("jiumeng","app","study_detail", StudyActivity.class,false);
    }
}
