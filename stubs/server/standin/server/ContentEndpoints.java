// Stand-in for the app's API server: what users publish and collect (dynamics, business items, meetings, reports, cards).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

final class ContentEndpoints {
    private ContentEndpoints() {
    }

    static void register(ApiServer api) {
        // a circle post (circleMainId) or a post of the user's own feed
        api.route("POST", "publish/sendDynamic", call -> {
            JSONObject me = call.user();
            if (call.param("content") == null || call.param("content").isEmpty()) throw new ApiServer.Answer(500, "请输入内容");
            JSONObject dynamic = new JSONObject();
            dynamic.put("id", api.nextId("dynamics"));
            dynamic.put("createId", me.getIntValue("id"));
            for (String key : new String[]{"content", "linkContent", "imgUrl", "placeName", "circleMainId", "studyTeamId"}) dynamic.put(key, call.param(key));
            dynamic.put("createTime", now());
            dynamic.put("browseCount", 0);
            dynamic.put("checkStatus", "2");
            dynamic.put("likes", new JSONArray());
            api.state.getJSONArray("dynamics").add(0, dynamic);
            return null;
        });
        api.route("GET", "dynamic/getDynamic", call -> dynamics(api, call, d -> true));
        api.route("GET", "dynamic/getCircleDynamic", call -> {
            String circle = call.param("circleMainId");
            String study = call.param("studyTeamId");
            return dynamics(api, call, d -> circle != null ? circle.equals(d.getString("circleMainId")) : study != null && study.equals(d.getString("studyTeamId")));
        });
        api.route("GET", "mine/user/getCardDynamic", call -> {
            int me = call.user().getIntValue("id");
            return dynamics(api, call, d -> d.getIntValue("createId") == me && String.valueOf(call.param("checkStatus")).equals(d.getString("checkStatus")));
        });
        api.route("GET", "mine/user/getDynamic/(\\d+)", call -> dynamics(api, call, d -> d.getString("createId").equals(call.path(1))));
        api.route("POST", "dynamic/like/(\\d+)", call -> {
            toggle(byId(api, "dynamics", call.path(1)).getJSONArray("likes"), call.user().getIntValue("id"));
            return null;
        });
        // a post shared from its page: the share is counted on it
        api.route("POST", "dynamic/transfer/(\\d+)", call -> {
            call.user();
            JSONObject dynamic = byId(api, "dynamics", call.path(1));
            dynamic.put("transferCount", dynamic.getIntValue("transferCount") + 1);
            return null;
        });
        api.route("DELETE", "dynamic/delDynamic/(\\d+)", call -> {
            int me = call.user().getIntValue("id");
            if (!api.state.getJSONArray("dynamics").removeIf(d -> ((JSONObject) d).getString("id").equals(call.path(1))
                    && ((JSONObject) d).getIntValue("createId") == me)) throw new ApiServer.Answer(500, "动态不存在");
            return null;
        });

        api.route("GET", "homepage/business/getLabelList", call -> ApiServer.map("data", api.state.getJSONArray("labels")));
        // a business item waits for review (checkStatus 1) before it is listed
        api.route("POST", "publish/sendBusiness", call -> {
            JSONObject me = call.user();
            JSONObject business = new JSONObject();
            business.put("id", api.nextId("businesses"));
            business.put("createId", me.getIntValue("id"));
            business.put("name", me.getString("name"));
            business.put("jobName", me.getString("jobName"));
            business.put("headImg", me.getString("headImg"));
            business.put("type", 1);
            for (String key : new String[]{"basicContent", "projectContent", "imgUrl", "placeName"}) business.put(key, call.param(key));
            List<String> names = new ArrayList<>();
            for (String id : String.valueOf(call.param("labelName")).split(",")) {
                JSONObject label = byId(api, "labels", id);
                names.add(label.getString("name"));
            }
            business.put("labelName", String.join(",", names));
            business.put("checkStatus", "1");
            business.put("createTime", now());
            business.put("browseCount", 0);
            business.put("interested", new JSONArray());
            business.put("collected", new JSONArray());
            api.state.getJSONArray("businesses").add(business);
            return null;
        });
        // the passed items of one type (1 projects, 2 needs), with the user's interest and collection
        api.route("GET", "homepage/business/getBusiness", call -> {
            int me = call.user().getIntValue("id");
            List<Object> rows = new ArrayList<>();
            for (Object item : api.state.getJSONArray("businesses")) {
                JSONObject business = (JSONObject) item;
                if (!"2".equals(business.getString("checkStatus")) || !business.getString("type").equals(call.param("type"))) continue;
                JSONObject row = JSON.parseObject(business.toJSONString());
                row.put("isInterest", business.getJSONArray("interested").contains(me) ? 1 : 0);
                row.put("isCollect", business.getJSONArray("collected").contains(me) ? 1 : 0);
                rows.add(row);
            }
            return ApiServer.page(rows, call.param("pageNo"));
        });
        api.route("POST", "homepage/business/interest/(\\d+)", call -> {
            toggle(byId(api, "businesses", call.path(1)).getJSONArray("interested"), call.user().getIntValue("id"));
            return null;
        });
        api.route("POST", "homepage/business/collectBusiness/(\\d+)", call -> {
            toggle(byId(api, "businesses", call.path(1)).getJSONArray("collected"), call.user().getIntValue("id"));
            return null;
        });

        // a meeting from its JSON body, organised by the user
        api.route("POST", "publish/sendMeet", call -> {
            JSONObject me = call.user();
            JSONObject body = JSON.parseObject(call.body);
            if (body == null || body.getString("name") == null || body.getString("name").isEmpty()) throw new ApiServer.Answer(500, "请输入会议名称");
            JSONObject meeting = new JSONObject();
            int id = api.nextId("meetings");
            meeting.put("id", id);
            for (String key : new String[]{"name", "imgUrl", "placeName", "parentPath", "meetTime", "meetExpirationTime", "meetInstruction"}) meeting.put(key, body.get(key));
            meeting.put("meetStatus", "0");
            meeting.put("groupId", "");
            meeting.put("ownerId", me.getIntValue("id"));
            meeting.put("peopleTotal", 50);
            meeting.put("signInStatus", "0");
            meeting.put("otherIntegralStatus", "0");
            JSONArray levels = new JSONArray();
            JSONArray given = body.getJSONArray("meetIdentities");
            for (int i = 0; given != null && i < given.size(); i++) {
                JSONObject level = given.getJSONObject(i);
                levels.add(ApiServer.map("id", i + 1, "meetId", id, "name", level.getString("name"), "normalIntegral", level.getIntValue("normalIntegral"),
                        "lateIntegral", level.getIntValue("lateIntegral"), "refuseIntegral", level.getIntValue("refuseIntegral")));
            }
            meeting.put("meetIdentityList", levels);
            for (String list : new String[]{"signups", "signedIn", "admins", "awards"}) meeting.put(list, new JSONArray());
            meeting.put("levels", new JSONObject());
            api.state.getJSONArray("meetings").add(meeting);
            return null;
        });
        api.route("POST", "userToReport/insert", call -> {
            JSONObject me = call.user();
            if (call.param("content") == null || call.param("content").isEmpty()) throw new ApiServer.Answer(500, "请输入举报内容");
            api.state.getJSONArray("reports").add(ApiServer.map("userId", me.getIntValue("id"), "reportId", call.param("reportId"),
                    "content", call.param("content"), "imgs", call.param("imgs")));
            return null;
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static JSONObject byId(ApiServer api, String list, String id) {
        for (Object item : api.state.getJSONArray(list)) if (((JSONObject) item).getString("id").equals(id)) return (JSONObject) item;
        throw new ApiServer.Answer(500, "数据不存在");
    }

    static void toggle(JSONArray users, int me) {
        if (!users.remove(Integer.valueOf(me))) users.add(me);
    }

    /** a page of the dynamics that pass the test, newest first, as the user sees them */
    private static Object dynamics(ApiServer api, ApiServer.Call call, Predicate<JSONObject> test) {
        int me = call.user().getIntValue("id");
        List<Object> rows = new ArrayList<>();
        for (Object item : api.state.getJSONArray("dynamics")) {
            JSONObject dynamic = (JSONObject) item;
            if (!test.test(dynamic)) continue;
            JSONObject author = api.userBy("id", dynamic.get("createId"));
            JSONObject row = JSON.parseObject(dynamic.toJSONString());
            row.remove("likes");
            row.put("createName", author.getString("name"));
            row.put("headImg", author.getString("headImg"));
            row.put("jobName", author.getString("jobName"));
            row.put("isLike", dynamic.getJSONArray("likes").contains(me) ? 1 : 0);
            row.put("likeNum", dynamic.getJSONArray("likes").size());
            rows.add(row);
        }
        return ApiServer.page(rows, call.param("pageNo"));
    }
}
