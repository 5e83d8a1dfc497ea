/*
 * Key names and container type strings for a JSON page-layout description. Three put helpers write
 * style, type or id into a fastjson object only when both the object and the value are present and
 * non-empty. displayStatus decides, from an org.json array and pagination state, whether an
 * empty-state display applies.
 */
package com.milavia.mall.common.util.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavia.mall.common.network.bean.PaginationBean;

import org.json.JSONArray;

public class JSONHelper {
    // ----- 容器字段键
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TYPE_NAME = "type_name";
    public static final String KEY_STYLE = "style";
    public static final String KEY_CSS = "css";
    public static final String KEY_ITEMS = "items";


    // 0-关闭,1-上 ,2-上下,3-左右,4-左中右,5-左上下,6-右上下
    public static final String KEY_POSITION = "position";

    // 背景颜色
    public static final String KEY_BACKGROUND = "background_color";

    /**
     * 轮播
     */
    public static final String CONTAINER_BANNER = "container-banner";

    /**
     * 普通分区
     */
    public static final String CONTAINER_FIX = "container-fix";

    /**
     * 滚动分区 不能嵌套竖直滚动分区
     */
    public static final String CONTAINER_SCROLL = "container-scroll";

    /**
     * 固定滚动分区
     */
    public static final String CONTAINER_FIX_SCROLL = "container-scrollFix";

    /**
     * 悬浮分区
     */
    public static final String CONTAINER_FLOAT = "container-float";
    /**
     * 瀑布流
     */
    public static final String CONTAINER_WATER_FALL = "container-waterfall";

    /**
     * 吸顶
     */
    public static final String CONTAINER_STICKY = "container-sticky";

    /**
     * 流式 1+N
     */
    public static final String CONTAINER_ONE_PLUSN = "container-onePlusN";

    /**
     * 一列
     */
    public static final String COLUMN_1 = "container-oneColumn";
    /**
     * 两列
     */
    public static final String COLUMN_2 = "container-twoColumn";
    /**
     * 三列
     */
    public static final String COLUMN_3 = "container-threeColumn";
    /**
     * 四列
     */
    public static final String COLUMN_4 = "container-fourColumn";
    /**
     * 五列
     */
    public static final String COLUMN_5 = "container-fiveColumn";

    /**
     * 流式分区
     */
    public static final String COLUMN_N = "container-flow";


    /**
     * A null or empty style object leaves any existing style entry unchanged. Otherwise it
     * overwrites that entry.
     */
    public static void putStyle(JSONObject container, JSONObject tmpJsonObjectStyle) {
        if (container != null) {
            if (tmpJsonObjectStyle != null && !tmpJsonObjectStyle.isEmpty()) {
                container.put(KEY_STYLE, tmpJsonObjectStyle);
            }
        }

    }

    /**
     * A null or empty type leaves the object untouched, and a non-empty one overwrites the type
     * key.
     */
    public static void putType(JSONObject container, String type) {
        if (container != null) {
            if (!TextUtils.isEmpty(type)) {
                container.put(KEY_TYPE, type);
            }
        }
    }

    /**
     * Same rule as putType, applied to the id key.
     */
    public static void putId(JSONObject container, String id) {
        if (container != null) {
            if (!TextUtils.isEmpty(id)) {
                container.put(KEY_ID, id);
            }
        }
    }


    /**
     * Returns true only when the page is the first one, or no pagination is given, and the array
     * is null or empty. A second page with an empty array gives false. A first page with an empty
     * array gives true. A null pagination with three items gives false.
     */
    public static boolean displayStatus(JSONArray optJSONArray, PaginationBean paginationBean) {
        boolean isEmpty = (optJSONArray == null || optJSONArray.length() == 0);
        if (paginationBean != null) {
            if (!paginationBean.isFirstPage()) {
                //不是首页 不显示
                return false;
            }
        }
        return isEmpty;
    }
}
