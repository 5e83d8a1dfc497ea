/*
 * Turns arrays of feed posts from a response into template entries that a template list can
 * render. Each entry is an object with a type, an id and the original post under data. Each parse
 * call replaces the stored entries, and getData converts them from fastjson to an org.json array
 * for the view.
 */
package com.milavia.card.card.template;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.milavia.mall.common.util.json.style.StyleColumnBuilder;
import com.milavia.mall.common.util.json.style.StyleStickyBuilder;

import org.json.JSONException;

public class DynamicParse {

    public static final String PAGE_NAME_MAIN = "MAIN"; //学习圈主页
    public static final String PAGE_NAME_CIRCLE = "circle"; //学习圈主页--圈子
    public static final String PAGE_NAME_STUDY = "study"; //学习圈主页--学习小组
    public static final String PAGE_NAME_CARD = "card"; //名片详情
    public static final String PAGE_NAME_PUBLISH = "publish"; //发布管理

    public static final String TEMPLATE_DYNAMIC = "dynamic"; //通用动态样式
    public static final String TEMPLATE_PUBLISH_DYNAMIC = "personal_publish_dynamic"; //个人发布动态样式
    public static final String TEMPLATE_DIVIDER = "divider"; //分割线

    protected final JSONArray mResultArray = new JSONArray();
    protected final StyleColumnBuilder columnBuilder = new StyleColumnBuilder().setvGap(10);
    protected final StyleStickyBuilder mMenuStyleBuilder = new StyleStickyBuilder();

    public boolean isEmpty() {
        return mResultArray.isEmpty();
    }

    public org.json.JSONArray getData() {
        try {
            // Circular reference detection is off, so fastjson writes each object in full instead
            // of as $ref links that would reach org.json as plain objects. A parse failure returns
            // null.
            String json = JSONArray.toJSONString(mResultArray, new SerializerFeature[]{SerializerFeature.DisableCircularReferenceDetect});
            return new org.json.JSONArray(json);

        } catch (JSONException e) {
            return null;
        }
    }

    public void setStatusBarHeight(int sHeight) {
        mMenuStyleBuilder.setOffset(sHeight);
    }

    protected final JSONObject createDividerObject() {
        final JSONObject jsonObject = new JSONObject();
        // Every divider gets the same id, divider.
        jsonObject.put("type", TEMPLATE_DIVIDER);
        jsonObject.put("id", TEMPLATE_DIVIDER);
        return jsonObject;
    }

    public void parseDynamic(JSONArray dataArray, String pageName, boolean isFirstPage) {
        final int len = dataArray == null ? 0 : dataArray.size();
        // Entries from the previous call are dropped first, so a null or empty array leaves the
        // list empty.
        mResultArray.clear();

        if (len > 0) {
            for (int i = 0; i < len; i++) {
                mResultArray.add(createDynamicObject(dataArray.getJSONObject(i), pageName));
            }
        }
    }

    protected final JSONObject createDynamicObject(JSONObject itemBean, String pageName) {
        String id = itemBean.getString("id");

        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", TEMPLATE_DYNAMIC);
        // Entry ids follow the pattern type_id: post id 42 gives dynamic_42, and a missing id
        // gives dynamic_null.
        jsonObject.put("id", createCommonDynamicTemplateId(id));
        jsonObject.put("pageName", pageName);
        jsonObject.put("data", itemBean);
        return jsonObject;
    }

    public static String createCommonDynamicTemplateId(String id) {
        return String.format("%s_%s", TEMPLATE_DYNAMIC, id);
    }

    public static String createStudyDynamicTemplateId(String id) {
        return String.format("%s_%s", TEMPLATE_PUBLISH_DYNAMIC, id);
    }

    public void parsePublishDynamic(JSONArray dataArray, boolean isFirstPage) {
        final int len = dataArray == null ? 0 : dataArray.size();
        mResultArray.clear();

        if (len > 0) {
            for (int i = 0; i < len; i++) {
                mResultArray.add(createPublishDynamicObject(dataArray.getJSONObject(i)));
                // Dividers go only between posts, so 3 posts give 5 entries: post, divider, post,
                // divider, post.
                if (i < len - 1) {
                    mResultArray.add(createDividerObject());
                }
            }
        }
    }

    //发布动态
    protected final JSONObject createPublishDynamicObject(JSONObject itemBean) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", TEMPLATE_PUBLISH_DYNAMIC);
        // These ids use the personal_publish_dynamic prefix, so post 42 becomes
        // personal_publish_dynamic_42.
        jsonObject.put("id", createStudyDynamicTemplateId(itemBean.getString("id")));
        jsonObject.put("data", itemBean);
        return jsonObject;
    }
}
