/*
 * Builds the server addresses the app uses. The web page helpers join getWebDomain with a fixed
 * route, and any id or version is concatenated as given; the base ends in a #, so every added
 * route sits in the fragment. The API constants are relative paths with no leading slash that
 * follow getDomain. Those with a %s slot need an id formatted in first. Both domain getters read
 * SystemConfig.IS_ONLINE_URL on each call, but each returns the same string in either branch,
 * because the dev constants are assigned the online ones.
 */
package com.milavia.mall.common.common;

public class Constants {

    public final static String CONFIG_FILE_PROVIDER_COMMON = "com.milavia.card.file_provider";

    /**
     * 获取OSS上传URL
     */
    public static String getOssUploadUrl(String bucket) {
        return "http://" + bucket + ".oss-cn-hangzhou.aliyuncs.com/";
    }

    /**
     * API paths below are relative with no leading slash. They are appended after this trailing
     * slash. The system property card.api.url replaces it (the tests point it at the server stand-in).
     */
    public final static String URL_HEAD_ONLINE = System.getProperty("card.api.url", "https://app.mall.example/api/");
    /**
     * Equal to URL_HEAD_ONLINE, so it also follows the card.api.url property.
     */
    public final static String URL_HEAD_DEV = URL_HEAD_ONLINE;
    /**
     * With the default value, the result ends in a slash, so a relative path can be appended
     * directly.
     */
    public static String getDomain() {
        return SystemConfig.IS_ONLINE_URL ? URL_HEAD_ONLINE : URL_HEAD_DEV;
    }

    public final static String URL_WEB_HEAD_DEV = "https://app.mall.example/#";
    public final static String URL_WEB_HEAD = URL_WEB_HEAD_DEV;
    public static String getWebDomain() {
        return SystemConfig.IS_ONLINE_URL ? URL_WEB_HEAD : URL_WEB_HEAD_DEV;
    }



    /**
     * Web跳转地址
     */
    public static String getServiceDetailUrl(String id) {
        return getWebDomain() + "/serviceDetails?id=" + id;
    }

    public static String getBusinessDetailUrl(String id) {
        return getWebDomain() + "/businessDetails?id=" + id;
    }

    public static String getStudyDetailUrl(String id) {
        return getWebDomain() + "/studyDetails?id=" + id;
    }

    public static String getCircleDetailUrl(String id) {
        return getWebDomain() + "/circleDetails?id=" + id;
    }

    public static String getEditCardUrl() {
        return getWebDomain() + "/BusinessCard";
    }

    public static String getCardDetailUrl(String id, String imId) {
        return getWebDomain() + "/cardDetail?id=" + id + "&imid=" + imId;
    }

    public static String getCardDetailUrl(String id) {
        return getWebDomain() + "/cardDetail?id=" + id;
    }

    public static String getAboutUrl() {
        return getWebDomain() + "/system/about?version=" + SystemConfig.VERSION_NAME;
    }

    public static String getFeedbackUrl() {
        return getWebDomain() + "/system/feedback";
    }

    public static String getMyAddressUrl() {
        return getWebDomain() + "/system/address";
    }

    public static String getVipUrl(String type) {
        return getWebDomain() + "/businessCardVip?type=" + type;
    }

    public static String getPersonalFollowUrl() {
        return getWebDomain() + "/focusList";
    }

    public static String getPersonalFansUrl() {
        return getWebDomain() + "/fansList";
    }

    public static String getPersonalCollectUrl() {
        return getWebDomain() + "/collectionList";
    }

    public static String getPersonalScoreUrl() {
        return getWebDomain() + "/integralList";
    }

    public static String getPersonalMeetUrl() {
        return getWebDomain() + "/meetingScoreList";
    }

    public static String getUnionCollege() {
        return getWebDomain() + "/unionCollege";
    }

    public static String getUnionAgent() {
        return getWebDomain() + "/extension";
    }

    public static String getScoreMall() {
        return getWebDomain() + "/shop";
    }

    public static String getMyChangeUrl() {
        return getWebDomain() + "/myExchange";
    }

    public static String getUserRelation() {
        return getWebDomain() + "/userRelation";
    }

    public static String getIntelligentAnalysis() {
        return getWebDomain() + "/intelligentAnalysis";
    }

    public static String getMyPoster() {
        return getWebDomain() + "/poster";
    }

    public static String getBanquanUrl() {
        return getWebDomain() + "/unionCollege/banquan";
    }

    public static String getRule1() {
        // companyId is fixed at 1 here and is not taken from any argument.
        return getWebDomain() + "/agreement?companyId=1";
    }

    public static String getRule2() {
        return getWebDomain() + "/privacy-agreement";
    }





    // region 业务
    public final static String URL_WELCOME_INIT_PUTAWAY = "company/putaway/1";
    // region 首页
    // region 首页-资源
    public final static String URL_INDEX_RES = "homepage/source/recommend";
    public final static String URL_INDEX_SEARCH = "homepage/query";
    public final static String URL_DYNAMIC_LIST = "dynamic/getDynamic";
    public final static String URL_DYNAMIC_GROUP = "dynamic/getCircleDynamic";
    public final static String URL_CIRCLE_GROUP_MESSAGE = "circle/group/groupInfo";
    public final static String URL_DYNAMIC_MAIN_LIKE = "dynamic/like/%s";
    public final static String URL_DYNAMIC_MAIN_DELETE = "dynamic/delDynamic/%s";
    public final static String URL_GET_INVITE_LIST = "circle/manager/inviteList";
    // endregion 首页-资源
    // region 首页-动态
    public final static String URL_CARD_FOLLOW = "homepage/source/focus/%s";
    public final static String URL_CARD_DETAIL = "homepage/source/visitCard/%s";
    public final static String URL_CARD_SET_REMARK = "mine/card/aliasUser/%s";
    public final static String URL_CARD_LIST = "mine/card/getCardList";
    public final static String URL_CARD_LIST_RECEIVED = "mine/card/getReceiveCard";
    public final static String URL_CARD_LIST_UNREAD = "mine/card/getUnreadCard";
    public final static String URL_CARD_COLLECT = "mine/card/collectionCard";
    public final static String URL_ADD_RELATION = "mine/relative/binding";
    // endregion 首页-动态
    // region 首页-招聘
    public final static String URL_INDEX_BUSINESS = "homepage/business/getBusiness";
    /**
     * Collecting a business item and marking interest in it each take that item's id in the %s
     * slot.
     */
    public final static String URL_INDEX_BUSINESS_COLLECT = "homepage/business/collectBusiness/%s";
    public final static String URL_INDEX_BUSINESS_INTEREST = "homepage/business/interest/%s";
    // endregion 首页-招聘
    // region 首页-服务
    public final static String URL_INDEX_SERVICE_TAB = "homepage/serviceMain/getTree";
    public final static String URL_INDEX_SERVICE_ = "homepage/serviceMain/getList";
    public final static String URL_INDEX_SERVICE_TAB_2 = "homepage/serviceMain/getServiceType";
    public final static String URL_INDEX_SERVICE_2 = "homepage/serviceMain/getListByServiceTypeId";
    // endregion 首页-服务
    // region 首页-学习
    public final static String URL_INDEX_STUDY = "homepage/study/studyList";
    public final static String URL_INDEX_STUDY_INTEREST = "homepage/study/interest/%s";
    public final static String URL_INDEX_STUDY_APPLY = "homepage/study/pay/%s";
    // endregion 首页-学习
    // endregion 首页

    // region 会议
    public final static String URL_MEETING_LIST = "meet/getList";
    // region 首页-会议
    public final static String URL_MEETING_DETAIL = "meet/getDetail/%s";
    /**
     * Formatted with a meeting id; the mine/meet constants below use the same single-slot form.
     */
    public final static String URL_MEETING_DETAIL_SIGN = "meet/signUp/%s";
    // endregion 首页-会议
    // region 管理会议
    public final static String URL_MEETING_MY_MEET_LIST = "mine/meet/getMeetInfo";
    public final static String URL_MEETING_MY_DETAIL = "mine/meet/getDetail/%s";
    public final static String URL_MEETING_MY_DETAIL_DELETE_MEMBER = "mine/meet/removeUsers/%s";
    public final static String URL_MEETING_MY_DETAIL_SIGN = "mine/meet/sign/%s";
    public final static String URL_MEETING_MY_DETAIL_GET_SIGN = "mine/meet/getSignUrl/%s";
    public final static String URL_MEETING_MY_DETAIL_FINISH = "mine/meet/endMeet/%s";
    public final static String URL_MEETING_MY_DETAIL_ADD_PUNISH = "mine/meet/meetAward/%s";
    public final static String URL_MEETING_MY_DETAIL_SET_OTHER = "mine/meet/meetUser/%s";
    public final static String URL_MEETING_MY_DETAIL_SET_MANAGER = "mine/meet/setAdministrator/%s";
    // endregion 管理会议
    // endregion 会议

    // region 我的
    // region 个人中心
    public final static String URL_PERSONAL_MESSAGE = "mine/user/getDetail";
    public final static String URL_PERSONAL_PUBLISH_BUSINESS = "mine/user/getBusiness";
    /**
     * Deleting a published business uses the homepage/business prefix rather than mine/user, even
     * though it sits in this group.
     */
    public final static String URL_PERSONAL_PUBLISH_BUSINESS_DELETE = "homepage/business/delete/%s";
    public final static String URL_PERSONAL_PUBLISH_DYNAMIC = "mine/user/getCardDynamic";
    // endregion 个人中心
    // region 签到
    public final static String URL_PERSONAL_SIGN = "mine/sign/getScore";
    // endregion 签到
    // region 置业顾问
    public final static String URL_ADD_WORKER = "user/agent/userAgent";
    public final static String URL_WORKER_DETAIL = "user/agent/userAgentEarning/%s";
    /**
     * Both of these paths take an id in the slot and differ only in their last segment,
     * userAgentEarning versus userAgent. URL_ADD_WORKER is the same userAgent path without the
     * slot.
     */
    public final static String URL_WORKER_DETAIL_STATUS = "user/agent/userAgent/%s";
    public final static String URL_VIP_RECORD_TOP_DATA = "user/agent/total";
    public final static String URL_VIP_RECORD_DATA = "user/agent/userEarning";
    // endregion 置业顾问
    // endregion 我的

    // region 我的
    // region 我的-上传
    public final static String URL_PERSONAL_UPLOAD = "upload/main.html";
    /**
     * Unlike the other paths, this one already carries a query string, so any further parameter
     * added to the URL text must start with & rather than ?.
     */
    public final static String URL_GET_VIDEO_AUTH = "upload/main.html?do=getVideoAuth";
    // endregion 我的-上传
    // region 我的-检查更新
    public final static String URL_VERSION_CHECK = "version/main.html?do=index";
    /**
     * Version checking has two endpoints here: the html path with a do query above, and this
     * REST-style path.
     */
    public final static String URL_VERSION = "common/appVersion/getDetail";
    // endregion 我的-检查更新
    // endregion 我的
}
