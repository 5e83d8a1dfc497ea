/*
 * Static helpers that open app screens, either by giving RouterHelper.start a path name and string
 * parameters or by building an Intent for an activity, the browser chooser, the dialer or an SDK
 * page. Route helpers share the public static map mRequestParam: most clear it and put their own
 * keys before starting, while others pass it on with whatever it already holds, so values set by
 * one call can reach the next route. Each route and each in-app web helper first passes
 * RouterHelper's repeat-tap guard, which drops a second request for the same target within 1200
 * ms. The chooser, image and video viewers, dialer, chat app, camera, card picker, goHome and the
 * ride SDK call skip that guard.
 */
package com.milavia.mall.common.util.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavia.base.library.android.AppManager;
import com.milavia.base.library.library.imagebrowser.ImageBrowserHelper;
import com.milavia.base.library.library.video.VideoPlayerActivity;
import com.milavia.mall.common.android.activity.VideoRecorderActivity;
import com.milavia.mall.common.android.activity.WebViewActivity;
import com.milavia.mall.common.base.bean.ImageBean;
import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.MyPrePreferences;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.mall.common.widget.choose_people.activity.SelectByCardActivity;
import com.milavia.third.wechat.WeChatSingle;
import com.milavia.util.util.StringUtils;
import com.sdu.didi.openapi.DIOpenSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyRouter {

    /**
     * Scheme and host that the short RouterBuilder constructors pair with every path below, so
     * changing either changes every route this class starts.
     */
    public static final String ROUTER_SCHEME = "jiumeng";
    public static final String ROUTER_HOST = "app";
    /**
     * Reused by the route helpers and filled by goPage with JSON; entries stay until the next
     * clear(), so a helper that does not clear sends whatever earlier calls left behind.
     */
    public static final HashMap<String, String> mRequestParam = new HashMap<>();

    /**
     * Route path names given to RouterHelper.start, which also uses the same string as its
     * repeat-tap key, so two routes sharing one name would also share one guard window.
     */
    public static final String PATH_LOGIN_ACTIVITY = "login";   //登录
    public static final String PATH_REPORT_ACTIVITY = "report";  //举报信息
    public static final String PATH_SCAN = "scan";   //扫描二维码主页
    public static final String PATH_SEARCH = "search";   //综合搜索
    public static final String PATH_INDEX_MAIN_ACTIVITY = "backtohome";  //回到首页
    public static final String PATH_MEETING_DETAIL = "meeting_detail";  //详情 - 会议
    public static final String PATH_MEETING_MY_MEETING = "my_meeting";  //我的会议管理首页
    /**
     * goShowDialogByTarget sends its target to this route under the content key.
     */
    public static final String PATH_RESPONSE_SHOW_DIALOG = "showDialog";  //公用弹窗
    public static final String PATH_ACCOUNT_ACTIVITY = "account";  //账号与安全
    public static final String PATH_CTEATE_CIRCLE_ACTIVITY = "create_circle";  //创建圈子
    public static final String PATH_MY_CIRCLE_ACTIVITY = "my_circle";  //我的圈子（管理圈子）
    public static final String PATH_PUBLISH_CIRCLE_ACTIVITY = "publish_circle";  //发布到指定圈子
    public static final String PATH_PUBLISH_PROJECT_ACTIVITY = "publish_project";  //发布项目
    public static final String PATH_PUBLISH_MEETING_ACTIVITY = "publish_meeting";  //发布会议
    public static final String PATH_FIND_CIRCLE_ACTIVITY = "find_circle";  //发现圈子（推荐圈子）
    public static final String PATH_CIRCLE_DYNAMIC_ACTIVITY = "dynamic_circle";  //圈子动态主页面
    public static final String PATH_CIRCLE_DYNAMIC_GROUP = "dynamic_group";  //圈子动态组页面
    public static final String PATH_MY_MESSAGE_ACTIVITY = "my_message";  //我的消息
    public static final String PATH_SINGLE_CHAT_ACTIVITY = "single_chat";  //单聊
    public static final String PATH_GROUP_CHAT_ACTIVITY = "group_chat";  //群聊
    public static final String PATH_CARD_MAIN = "card_main";          //名片主页
    public static final String PATH_CARD_DETAIL = "card_detail";      //名片详情
    public static final String PATH_WORK_DETAIL = "work_detail";      //个人工作详情
    public static final String PATH_BUSINESS_DETAIL = "business_detail";              //商家详情
    public static final String PATH_SERVICE_DETAIL = "service_detail";                //服务机构详情
    public static final String PATH_STUDY_DETAIL = "study_detail";                    //学习详情
    public static final String PATH_SELECT_VIP = "select_vip";                      //选择VIP
    public static final String PATH_INFO_EDIT = "info_edit";                        //编辑资料信息
    public static final String PATH_VIP_CODE = "vip_code";                          //我的vip码
    public static final String PATH_SELECT_AREA = "select_area";                     //选择城市
    public static final String PATH_WORKER_LIST = "worker_list";                     //成员列表
    public static final String PATH_FRIEND_LIST = "friend_list";                     //好友列表
    public static final String PATH_GET_MONEY = "get_money";                         //点亮引荐码
    public static final String PATH_CITY_AGENT = "city_agent";                       //城市合伙人
    public static final String PATH_VIP_RECORD = "vip_record";                       //vip码记录
    /**
     * goHome uses this as a preference key rather than a route path, storing 0 under it through
     * MyPrePreferences.
     */
    public static final String PATH_INDEX_POSITION = "jump_index_position";                       //index页面指针
    public static final String PATH_ADD_WORKER = "add_worker";                       //新增成员
    public static final String PATH_RELATION_ADD = "relation_add";                       //新增关系

    //解析json参数
    public static void parseJsonParam(JSONObject jsonObject, HashMap<String, String> params) {
        // Null or empty input leaves params untouched. Each value goes through fastjson's
        // getString, so a number 5 arrives as "5" and a nested object as its JSON text, and a key
        // already in params is overwritten.
        if (jsonObject == null || jsonObject.isEmpty()) return;
        for (String key : jsonObject.keySet()) {
            params.put(key, jsonObject.getString(key));
        }
    }

    /**
     * The caller's own map is sent as given; mRequestParam is neither cleared nor used, and the
     * repeat-tap guard is keyed by path.
     */
    public static void goPage(Context context, String path, HashMap<String, String> requestParam) {
        RouterHelper.start(context, path, requestParam);
    }

    public static void goPage(Context context, String path, JSONObject requestJson) {
        // Clearing first keeps keys from an earlier route out of the map that is then filled from
        // the JSON.
        mRequestParam.clear();
        parseJsonParam(requestJson, mRequestParam);
        RouterHelper.start(context, path, mRequestParam);
    }

    /**
     * Starts the route with no parameter map at all.
     */
    public static void goPage(Context context, String path) {
        RouterHelper.start(context, path);
    }

    /**
     * 加载网页地址
     *
     * @param context 上下文
     * @param url     网页地址
     */
    public static void goWeb(Context context, String url) {
        //防止重复点击
        if (TextUtils.isEmpty(url)) return;
        // The guard is keyed by the full url, so the same page requested twice within 1200 ms
        // opens once, while a different url passes at once.
        if (!RouterHelper.doubleClickIntercept(url)) return;
        MLog.d("加载网页地址：" + url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 加载网页地址
     *
     * @param context 上下文
     * @param url     网页地址
     */
    public static void goWebLightFont(Context context, String url) {
        //防止重复点击
        if (TextUtils.isEmpty(url)) return;
        // Same url guard as goWeb; dark_font set to false is the extra this variant adds, and it
        // logs nothing.
        if (!RouterHelper.doubleClickIntercept(url)) return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("dark_font", false);
        context.startActivity(intent);
    }

    /**
     * 加载网页地址，带分享按钮
     *
     * @param context 上下文
     * @param url     网页地址
     */
    public static void goWebWithShare(Context context, String url) {
        //防止重复点击
        if (TextUtils.isEmpty(url)) return;
        // Same guard and url extra as goWeb, plus showShare set to true.
        if (!RouterHelper.doubleClickIntercept(url)) return;
        MLog.d("加载网页地址：" + url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showShare", true);
        context.startActivity(intent);
    }

    /**
     * 加载网页地址，带分享按钮
     *
     * @param context 上下文
     * @param url     网页地址
     */
    public static void goWebWithShare(Context context, String url, String id) {
        //防止重复点击
        if (TextUtils.isEmpty(url)) return;
        if (!RouterHelper.doubleClickIntercept(url)) return;
        MLog.d("加载网页地址：" + url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showShare", true);
        // id is put even when null, since Intent.putExtra accepts a null String.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳转系统浏览器
     *
     * @param context 上下文
     * @param url     网页地址
     */
    public static void goWebWithSystemBrowser(Context context, String url) {
        // No repeat-tap guard here: every call with a non-empty url builds and starts the chooser.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Wrapping the view intent in a chooser makes the system show the app list with this
            // prompt each time, even when a default browser is set.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器打开"));
        }
    }

    /**
     * 查看图片
     *
     * @param context 上下文
     * @param list    图片集合
     * @param index   图片坐标
     */
    public static void goImageBrowser(Context context, List<ImageBean> list, int index) {
        // A null or empty list opens nothing.
        if (list == null || list.isEmpty()) return;
        List<String> param = new ArrayList<>(list.size());
        // Urls are copied in list order so index still points at the same image, e.g. index 2
        // opens the third bean's url; index itself is not range-checked here.
        for (ImageBean bean : list) {
            param.add(bean.getUrl());
        }
        ImageBrowserHelper.startImageBrowser(context, param, index);
    }

    /**
     * 查看视频
     *
     * @param context 上下文
     * @param path    视频文件
     */
    public static void goVideoPlayer(Context context, String path, String title) {
        // Only a non-empty path starts the player; otherwise the toast shows and no screen opens.
        if (!TextUtils.isEmpty(path))
            VideoPlayerActivity.goVideoPlayer(context, path, title);
        else MyToast.getInstance().show("视频地址不存在！");
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phone
     */
    public static void callPhone(Context context, String phone) {
        try {
            // ACTION_DIAL fills the dialer with the number without placing the call; the number is
            // written after the tel: scheme, e.g. 12345 becomes tel:12345.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", phone)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception from building or starting the intent, such as no activity able to
            // handle it, ends in this toast instead of a crash.
            MyToast.getInstance().show("请打开拨号权限！");
        }
    }

    /**
     * 微信
     *
     * @param wxNum
     */
    public static void goWeChat(Context context, String wxNum) {
        // A non-empty wxNum is passed to StringUtils.copyText first; the chat app is opened either
        // way, even when wxNum is empty.
        if (!TextUtils.isEmpty(wxNum)) StringUtils.copyText(context, wxNum);
        WeChatSingle.getInstance(context).openWechat(context);
    }

    /**
     * 扫一扫
     *
     * @param context 上下文
     */
    public static void goScan(Context context, String requestCode) {
        // Clearing first means requestCode is the only key sent to the scan route; it travels as a
        // string.
        mRequestParam.clear();
        mRequestParam.put("requestCode", requestCode);
        RouterHelper.start(context, PATH_SCAN, mRequestParam);
    }

    /**
     * 拍照录像
     *
     * @param context
     */
    public static void goCamera(Activity context, int recorder_type, int requestCode) {
        // An Activity is required because startActivityForResult delivers the result to that
        // activity's onActivityResult with the same requestCode; recorder_type goes through
        // unchanged as the mode extra.
        Intent intent = new Intent(context, VideoRecorderActivity.class);
        intent.putExtra("mode", recorder_type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 综合搜索
     *
     * @param context 上下文
     */
    public static void goSearch(Context context, String type) {
        // Only type is sent; clearing removes keys from earlier routes.
        mRequestParam.clear();
        mRequestParam.put("type", type);
        RouterHelper.start(context, PATH_SEARCH, mRequestParam);
    }

    /**
     * 返回首页
     *
     * @param context 上下文
     */
    public static void goMainActivity(Context context) {
        // The map is cleared and nothing is put, so the home route starts with no parameters.
        mRequestParam.clear();
        RouterHelper.start(context, PATH_INDEX_MAIN_ACTIVITY, mRequestParam);
    }

    /**
     * 进入会议详情
     *
     * @param context
     * @param id
     */
    public static void goMeetingDetail(Context context, String id, String page) {
        // The meeting id and the caller's page name are the only two keys sent.
        mRequestParam.clear();
        mRequestParam.put("id", id);
        mRequestParam.put("pageName", page);
        RouterHelper.start(context, PATH_MEETING_DETAIL, mRequestParam);
    }

    /**
     * 进入会议管理首页
     *
     * @param context
     */
    public static void goMyMeetingList(Context context) {
        // Passes mRequestParam uncleared, so it carries whatever the previous helper put there.
        RouterHelper.start(context, PATH_MEETING_MY_MEETING, mRequestParam);
    }

    /**
     * 进入首页
     */
    public static void goHome() {
        // Stores 0 under the index key, then finishes activities through AppManager; no route or
        // repeat-tap guard is involved, and the value is written before any activity is closed.
        MyPrePreferences.newInstance().putIntDate(PATH_INDEX_POSITION, 0);
        AppManager.newInstance().finishAllActivity();
    }

    /**
     * 显示弹窗-目标地址跳转弹窗
     *
     * @param context 上下文
     * @param path    目标地址
     */
    public static void goShowDialogByTarget(Context context, String path) {
        // An empty path sends nothing; otherwise the target travels under content to the shared
        // dialog route.
        if (!TextUtils.isEmpty(path)) {
            mRequestParam.clear();
            mRequestParam.put("content", path);
            RouterHelper.start(context, PATH_RESPONSE_SHOW_DIALOG, mRequestParam);
        }
    }

    /**
     * 进入登录页面
     *
     * @param context 上下文
     */
    public static void goLogin(Context context) {
        // The shared map is passed as it stands, without clearing.
        RouterHelper.start(context, PATH_LOGIN_ACTIVITY, mRequestParam);
    }

    /**
     * 进入账号与安全页
     *
     * @param context 上下文
     */
    public static void goAccount(Context context, String type, String phone, String code, String wxOpenId) {
        // All four keys are put even when a value is null, since HashMap accepts null values.
        mRequestParam.clear();
        mRequestParam.put("type", type);
        mRequestParam.put("phone", phone);
        mRequestParam.put("code", code);
        mRequestParam.put("wxOpenId", wxOpenId);
        RouterHelper.start(context, PATH_ACCOUNT_ACTIVITY, mRequestParam);
    }

    /**
     * 进入举报主页面
     *
     * @param context 上下文
     */
    public static void goReport(Context context, String reportId) {
        // reportId is the only key sent to the report route.
        mRequestParam.clear();
        mRequestParam.put("reportId", reportId);
        RouterHelper.start(context, PATH_REPORT_ACTIVITY, mRequestParam);
    }


    /**
     * 进入我的圈子
     *
     * @param context
     */
    public static void goMyCircle(Context context) {
        // Like the other no-argument route helpers below, this passes the shared map uncleared.
        RouterHelper.start(context, PATH_MY_CIRCLE_ACTIVITY, mRequestParam);
    }

    /**
     * 创建圈子
     *
     * @param context
     */
    public static void goCreateCircle(Context context) {
        RouterHelper.start(context, PATH_CTEATE_CIRCLE_ACTIVITY, mRequestParam);
    }

    /**
     * 发现圈子
     *
     * @param context
     */
    public static void goFindCircle(Context context) {
        RouterHelper.start(context, PATH_FIND_CIRCLE_ACTIVITY, mRequestParam);
    }

    /**
     * 动态
     *
     * @param context
     */
    public static void goDynamicMain(Context context) {
        RouterHelper.start(context, PATH_CIRCLE_DYNAMIC_ACTIVITY, mRequestParam);
    }

    /**
     * 动态 - 组
     *
     * @param context
     */
    public static void goDynamicGroup(Context context, String id) {
        // group_id is added without clearing, so it joins any entries already in the shared map; a
        // later call only overwrites group_id.
        mRequestParam.put("group_id", id);
        RouterHelper.start(context, PATH_CIRCLE_DYNAMIC_GROUP, mRequestParam);
    }

    /**
     * 发布到指定圈子
     *
     * @param context
     */
    public static void goPublishCircle(Context context, String id) {
        // circleMainId is the only key sent, as the map is cleared first.
        mRequestParam.clear();
        mRequestParam.put("circleMainId", id);
        RouterHelper.start(context, PATH_PUBLISH_CIRCLE_ACTIVITY, mRequestParam);
    }

    /**
     * 发布项目
     *
     * @param context
     */
    public static void goPublishProject(Context context) {
        RouterHelper.start(context, PATH_PUBLISH_PROJECT_ACTIVITY, mRequestParam);
    }

    /**
     * 发布会议
     *
     * @param context
     */
    public static void goPublishMeeting(Context context) {
        RouterHelper.start(context, PATH_PUBLISH_MEETING_ACTIVITY, mRequestParam);
    }

    public static void goDiDi(Context context, HashMap<String, String> param) {
        // The caller's map goes straight to DIOpenSDK.showDDPage, with no shared map and no
        // repeat-tap guard.
        DIOpenSDK.showDDPage(context, param);
    }

    /**
     * 消息
     *
     * @param context
     */
    public static void goMyMessage(Context context, int page) {
        mRequestParam.clear();
        // page is sent as its decimal text under index, e.g. 2 becomes "2".
        mRequestParam.put("index", String.valueOf(page));
        RouterHelper.start(context, PATH_MY_MESSAGE_ACTIVITY, mRequestParam);
    }

    /**
     * 好友聊天
     *
     * @param context
     */
    public static void goSingleChat(Context context, String userId) {
        mRequestParam.clear();
        mRequestParam.put("id", userId);
        // AppManager.finishChatActivity runs before RouterHelper.start and its repeat-tap check.
        AppManager.newInstance().finishChatActivity();
        RouterHelper.start(context, PATH_SINGLE_CHAT_ACTIVITY, mRequestParam);
    }

    /**
     * 好友聊天
     *
     * @param context
     */
    public static void goSingleChat(Context context, String userId, String isNormal) {
        mRequestParam.clear();
        mRequestParam.put("id", userId);
        // isNormal is the only key this overload adds over the two-argument one.
        mRequestParam.put("isNormal", isNormal);
        AppManager.newInstance().finishChatActivity();
        RouterHelper.start(context, PATH_SINGLE_CHAT_ACTIVITY, mRequestParam);
    }

    /**
     * 群对话
     *
     * @param context
     */
    public static void goGroupChat(Context context, String userId) {
        // The group id travels under the same id key that single chat uses.
        mRequestParam.clear();
        mRequestParam.put("id", userId);
        RouterHelper.start(context, PATH_GROUP_CHAT_ACTIVITY, mRequestParam);
    }

    /**
     * 名片夹选择名片
     *
     * @param context
     */
    public static void selectByCardList(Context context, String requestCode, String title,boolean single,int type) {
        // Opens the picker activity directly, bypassing the router and the repeat-tap guard; type
        // is sent as text, e.g. 3 becomes "3", while single stays a boolean extra.
        Intent intent = new Intent(context, SelectByCardActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("single", single);
        intent.putExtra("type", String.valueOf(type));
        context.startActivity(intent);
    }

    /**
     * 名片夹
     *
     * @param context
     */
    public static void goCardMain(Context context) {
        RouterHelper.start(context, PATH_CARD_MAIN, mRequestParam);
    }

    /**
     * 名片详情
     *
     * @param context
     */
    public static void goCardDetail(Context context, String id, String cardType) {
        // Opens the card page in the in-app web view with sharing via goWebWithShare, so the guard
        // is keyed by the built url rather than a route path.
        goWebWithShare(context, Constants.getCardDetailUrl(id,cardType));
    }

    /**
     * 名片详情
     *
     * @param context
     */
    public static void goCardDetail(Context context, String id) {
        // Unlike the two-argument overload this uses the card_detail route, putting id into the
        // shared map without clearing it.
        mRequestParam.put("id", id);
        RouterHelper.start(context, PATH_CARD_DETAIL, mRequestParam);
    }

    /**
     * 商家详情
     *
     * @param context
     */
    public static void goBusinessDetail(Context context, String id) {
        // Web page with sharing; goBusinessDetails below is the route-based counterpart using the
        // business_detail path.
        goWebWithShare(context, Constants.getBusinessDetailUrl(id));
    }

    /**
     * 选择城市
     *
     * @param context
     */
    public static void goSelectArea(Context context) {
        RouterHelper.start(context, PATH_SELECT_AREA, mRequestParam);
    }

    /**
     * 加载网页地址
     *
     * @param context
     * @param linkUrl
     */
    public static void goVIPWebPage(Context context, String linkUrl) {
        //防止重复点击
        if (TextUtils.isEmpty(linkUrl)) return;
        // Same url guard and dark_font value as goWebLightFont.
        if (!RouterHelper.doubleClickIntercept(linkUrl)) return;
        Intent intent2VIPWebPage = new Intent(context, WebViewActivity.class);
        intent2VIPWebPage.putExtra("url", linkUrl);
        intent2VIPWebPage.putExtra("dark_font", false);
        context.startActivity(intent2VIPWebPage);
    }

    public static void goServiceDetails(Context context, String id) {
        // The service, business and study detail helpers each clear the map and send only id,
        // differing just in route path.
        mRequestParam.clear();
        mRequestParam.put("id", id);
        RouterHelper.start(context, PATH_SERVICE_DETAIL, mRequestParam);
    }

    public static void goBusinessDetails(Context context, String id) {
        mRequestParam.clear();
        mRequestParam.put("id", id);
        RouterHelper.start(context, PATH_BUSINESS_DETAIL, mRequestParam);
    }

    public static void goStudyDetails(Context context, String id) {
        mRequestParam.clear();
        mRequestParam.put("id", id);
        RouterHelper.start(context, PATH_STUDY_DETAIL, mRequestParam);
    }

    /**
     * 选择vip页面
     *
     * @param context  上下文
     * @param vipLevel 传递vip等级
     */
    public static void goSelectVip(Context context, String vipLevel) {
        // vipLevel is passed through as given under the vipLevel key.
        mRequestParam.clear();
        mRequestParam.put("vipLevel", vipLevel);
        RouterHelper.start(context, PATH_SELECT_VIP, mRequestParam);
    }

    /**
     * 信息编辑
     *
     * @param context 上下文
     */
    public static void goInfoEdit(Context context) {
        RouterHelper.start(context, PATH_INFO_EDIT, mRequestParam);
    }

    /**
     * 我的vip码
     *
     * @param context 上下文
     */
    public static void goVIPCode(Context context) {
        RouterHelper.start(context, PATH_VIP_CODE, mRequestParam);
    }

    /**
     * 成员列表
     *
     * @param context
     */
    public static void goWorkerList(Context context) {
        RouterHelper.start(context, PATH_WORKER_LIST, mRequestParam);
    }

    /**
     * 好友列表
     *
     * @param context
     */
    public static void goFriendList(Context context) {
        RouterHelper.start(context, PATH_FRIEND_LIST, mRequestParam);
    }

    /**
     * 点亮引荐码
     *
     * @param context
     */
    public static void goGetMoney(Context context) {
        RouterHelper.start(context, PATH_GET_MONEY, mRequestParam);
    }

    /**
     * 城市合伙人
     *
     * @param context
     */
    public static void goCityAgent(Context context) {
        RouterHelper.start(context, PATH_CITY_AGENT, mRequestParam);
    }

    /**
     * vip码记录
     *
     * @param context
     */
    public static void goVipRecord(Context context, boolean isAdmin) {
        // The flag is encoded as "1" for true and "0" for false under is_admin.
        mRequestParam.clear();
        mRequestParam.put("is_admin", isAdmin ? "1" : "0");
        RouterHelper.start(context, PATH_VIP_RECORD, mRequestParam);
    }

    /**
     * 新增成员
     *
     * @param context
     */
    public static void goWorkerAdd(Context context) {
        RouterHelper.start(context, PATH_ADD_WORKER, mRequestParam);
    }

    /**
     * 个人资料
     *
     * @param context
     */
    public static void goWorkerDetail(Context context,String userId) {
        mRequestParam.clear();
        // This route uses the key user_id, not id as the other detail routes do.
        mRequestParam.put("user_id", userId);
        RouterHelper.start(context, PATH_WORK_DETAIL, mRequestParam);
    }

    /**
     * 新增关系
     *
     * @param context
     */
    public static void goRelationAdd(Context context) {
        RouterHelper.start(context, PATH_RELATION_ADD, mRequestParam);
    }
}
