/*
 * Builds a list of JSON card descriptors for a template-driven page. Each descriptor carries a
 * template type, an id and usually a data payload, and is appended to mResultArray through add.
 * Subclasses create descriptors with the protected factory methods. Callers clear the array before
 * rebuilding and read the result with getData, which converts the fastjson array into an org.json
 * array. The two style builders are kept for subclasses, and setStatusBarHeight sets the sticky
 * builder's offset.
 */
package com.milavia.card.meeting.mvp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.milavia.mall.common.util.json.style.StyleColumnBuilder;
import com.milavia.mall.common.util.json.style.StyleStickyBuilder;

import org.json.JSONException;

public class MeetingParse {

    /**
     * Page name values; createMeetingItemObject stores whichever page name it is given under
     * pageName.
     */
    public static final String MEET_PAGE_NAME_LIST = "meet_list";
    public static final String MEET_PAGE_NAME_MY_CREATE = "my_meet_list_create";
    public static final String MEET_PAGE_NAME_MY_SIGN = "my_meet_list_sign";

    /**
     * Template type strings. Each factory writes one as type and, except for list items, also as
     * id, so two descriptors of the same detail template share an id.
     */
    public static final String TEMPLATE_MEETING_DIVIDER = "meeting_divider";
    public static final String TEMPLATE_MEETING_LIST_ITEM = "meeting_list_item";

    public static final String TEMPLATE_MEETING_DETAIL_NAME = "meeting_detail_name";
    public static final String TEMPLATE_MEETING_DETAIL_DESC = "meeting_detail_desc";
    public static final String TEMPLATE_MEETING_DETAIL_PERSONAL = "meeting_detail_personal";
    public static final String TEMPLATE_MEETING_DETAIL_END_TIME = "meeting_detail_end_time";
    public static final String TEMPLATE_MEETING_DETAIL_SIGN_SCORE = "meeting_detail_sign_score";
    public static final String TEMPLATE_MEETING_DETAIL_OTHER_SCORE = "meeting_detail_other_score";
    public static final String TEMPLATE_MEETING_DETAIL_REWARD_RULE = "meeting_detail_reward_rule"; //打赏规则
    public static final String TEMPLATE_MEETING_DETAIL_REWARD = "meeting_detail_reward";   //打赏记录
    public static final String TEMPLATE_MEETING_DETAIL_QR_CODE = "meeting_detail_qr_code";   //二维码
    public static final String TEMPLATE_MEETING_DETAIL_SCAN_SIGN = "meeting_detail_scan_sign"; //扫码签到
    public static final String TEMPLATE_MEETING_DETAIL_CONFIG = "meeting_detail_config";

    /**
     * Grows through add until clear; it is final, so subclasses can change its contents but cannot
     * replace it.
     */
    protected final JSONArray mResultArray = new JSONArray();
    /**
     * Column style with a vertical gap of 10, built once per instance.
     */
    protected final StyleColumnBuilder mCard1001Style = new StyleColumnBuilder().setvGap(10);

    protected final StyleStickyBuilder mMenuStyleBuilder = new StyleStickyBuilder();

    public boolean isEmpty() {
        return mResultArray.isEmpty();
    }

    /**
     * Fastjson writes the array out as a JSON string with circular-reference detection off, so an
     * object added twice is written in full both times instead of as a $ref marker. org.json then
     * parses that string back into an array. A parse failure returns null instead of throwing, so
     * callers must check for null.
     */
    public org.json.JSONArray getData() {
        try {
            return new org.json.JSONArray(JSONArray.toJSONString(mResultArray,
                    SerializerFeature.DisableCircularReferenceDetect));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Stores the status bar height as the offset of the shared sticky style builder.
     */
    public void setStatusBarHeight(int stateBarHeight) {
        mMenuStyleBuilder.setOffset(stateBarHeight);
    }

    public void clear() {
        mResultArray.clear();
    }

    public void add(JSONObject object) {
        mResultArray.add(object);
    }

    /**
     * A divider carries no data and passes trans on to its template; every divider has the same
     * id.
     */
    protected final JSONObject createDividerObject(boolean trans) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DIVIDER);
        object.put("id", TEMPLATE_MEETING_DIVIDER);
        object.put("trans", trans);
        return object;
    }

    /**
     * For example, id "42" gives "meeting_list_item_42", so list items share one type but differ
     * by meeting id; a null id gives "meeting_list_item_null".
     */
    public static String getMeetingItemTemplateId(String id) {
        return String.format("%s_%s", TEMPLATE_MEETING_LIST_ITEM, id);
    }
    /**
     * data is read for its id first, so it must not be null. The same data object is stored in the
     * descriptor, so later changes to it show up in the output.
     */
    protected final JSONObject createMeetingItemObject(JSONObject data, String showPage) {
        String id = data.getString("id");
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_LIST_ITEM);
        object.put("id", getMeetingItemTemplateId(id));
        object.put("data", data);
        object.put("pageName", showPage);
        return object;
    }

    /**
     * Each detail-section factory uses its template name as both type and id and wraps data
     * unchanged; they differ only in the constant.
     */
    protected final JSONObject createMeetingDetailNameObject(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_NAME);
        object.put("id", TEMPLATE_MEETING_DETAIL_NAME);
        object.put("data", data);
        return object;
    }
    protected final JSONObject createMeetingDetailDescObject(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_DESC);
        object.put("id", TEMPLATE_MEETING_DETAIL_DESC);
        object.put("data", data);
        return object;
    }
    protected final JSONObject createMeetingDetailPersonalObject(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_PERSONAL);
        object.put("id", TEMPLATE_MEETING_DETAIL_PERSONAL);
        object.put("data", data);
        return object;
    }
    protected final JSONObject createMeetingDetailEndTimeObject(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_END_TIME);
        object.put("id", TEMPLATE_MEETING_DETAIL_END_TIME);
        object.put("data", data);
        return object;
    }
    protected final JSONObject createMeetingDetailSignScoreObject(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_SIGN_SCORE);
        object.put("id", TEMPLATE_MEETING_DETAIL_SIGN_SCORE);
        object.put("data", data);
        return object;
    }
    protected final JSONObject createMeetingDetailOtherScoreObject(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_OTHER_SCORE);
        object.put("id", TEMPLATE_MEETING_DETAIL_OTHER_SCORE);
        object.put("data", data);
        return object;
    }

    protected final JSONObject createMeetingDetailRewardRuleObject(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_REWARD_RULE);
        object.put("id", TEMPLATE_MEETING_DETAIL_REWARD_RULE);
        object.put("data", data);
        return object;
    }

    protected final JSONObject createMeetingDetailConfigObject(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_CONFIG);
        object.put("id", TEMPLATE_MEETING_DETAIL_CONFIG);
        object.put("data", data);
        return object;
    }

    protected final JSONObject createMeetingDetailRewardObject(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_REWARD);
        object.put("id", TEMPLATE_MEETING_DETAIL_REWARD);
        object.put("data", data);
        return object;
    }

    protected final JSONObject createMeetingDetailQrCode(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_QR_CODE);
        object.put("id", TEMPLATE_MEETING_DETAIL_QR_CODE);
        object.put("data", data);
        return object;
    }
    /**
     * Like the QR code factory, a null data stores a null payload instead of failing, because data
     * is never dereferenced here.
     */
    protected final JSONObject createMeetingDetailScanSign(JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", TEMPLATE_MEETING_DETAIL_SCAN_SIGN);
        object.put("id", TEMPLATE_MEETING_DETAIL_SCAN_SIGN);
        object.put("data", data);
        return object;
    }
}
