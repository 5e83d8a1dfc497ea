// Stand-in for the app's API server: meetings (list, detail by role, sign-up, sign-in by code, members, awards, end).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the meeting routes on ApiServer, and each one reads or changes the meeting objects
 * held in the shared in-memory api.state meetings array. meeting() finds a meeting by its id
 * string or answers 500. Each managing route first calls runBy, which lets through only the owner
 * or a user id listed in admins. Sign-up is refused once meetStatus is 2, and sign-in by code is
 * refused for a user who has not signed up.
 */
final class MeetingEndpoints {
    private MeetingEndpoints() {
    }

    static void register(ApiServer api) {
        api.route("GET", "meet/getList", call -> {
            int me = call.user().getIntValue("id");
            List<Object> rows = new ArrayList<>();
            for (Object meeting : api.state.getJSONArray("meetings")) rows.add(row(api, (JSONObject) meeting, me));
            return ApiServer.page(rows, call.param("pageNo"));
        });
        api.route("GET", "(?:mine/)?meet/getDetail/(\\d+)", call -> detail(api, meeting(api, call.path(1)), call.user().getIntValue("id")));
        api.route("GET", "meet/signUp/(\\d+)", call -> {
            JSONObject meeting = meeting(api, call.path(1));
            if ("2".equals(meeting.getString("meetStatus"))) throw new ApiServer.Answer(500, "会议已结束");
            int me = call.user().getIntValue("id");
            if (!meeting.getJSONArray("signups").contains(me)) meeting.getJSONArray("signups").add(me);
            return null;
        });
        // the code shown to members: a QR picture whose text calls back mine/meet/sign/{id}
        api.route("GET", "mine/meet/getSignUrl/(\\d+)", call -> {
            runBy(call, meeting(api, call.path(1)));
            String callback = api.baseUrl() + "mine/meet/sign/" + call.path(1) + "?callbacktype=2";
            return ApiServer.map("url", api.store("sign-" + call.path(1) + ".png", ApiServer.qrPng(api.baseUrl() + "meet/sign?callback=" + callback)));
        });
        api.route("GET", "mine/meet/sign/(\\d+)", call -> {
            JSONObject meeting = meeting(api, call.path(1));
            int me = call.user().getIntValue("id");
            if (!meeting.getJSONArray("signups").contains(me)) throw new ApiServer.Answer(500, "未报名该会议");
            if (!meeting.getJSONArray("signedIn").contains(me)) meeting.getJSONArray("signedIn").add(me);
            return null;
        });
        api.route("POST", "mine/meet/endMeet/(\\d+)", call -> {
            JSONObject meeting = meeting(api, call.path(1));
            runBy(call, meeting);
            meeting.put("meetStatus", "2");
            return null;
        });
        api.route("POST", "mine/meet/setAdministrator/(\\d+)", call -> {
            JSONObject meeting = meeting(api, call.path(1));
            runBy(call, meeting);
            for (String id : call.param("userId").split(",")) meeting.getJSONArray("admins").add(Integer.parseInt(id));
            return null;
        });
        // members' levels: meetIdentityId of meetIdentityList
        api.route("POST", "mine/meet/meetUser/(\\d+)", call -> {
            JSONObject meeting = meeting(api, call.path(1));
            runBy(call, meeting);
            for (String id : call.param("userIds").split(",")) meeting.getJSONObject("levels").put(id, Integer.parseInt(call.param("meetIdentityId")));
            return null;
        });
        api.route("POST", "mine/meet/meetAward/(\\d+)", call -> {
            JSONObject meeting = meeting(api, call.path(1));
            runBy(call, meeting);
            for (String id : call.param("userIds").split(",")) {
                JSONObject award = new JSONObject();
                award.put("userId", Integer.parseInt(id));
                award.put("remark", call.param("remark"));
                award.put("integral", Integer.parseInt(call.param("integral")));
                meeting.getJSONArray("awards").add(award);
            }
            return null;
        });
        api.route("GET", "mine/meet/removeUsers/(\\d+)", call -> {
            JSONObject meeting = meeting(api, call.path(1));
            runBy(call, meeting);
            for (String id : call.param("userIds").split(",")) meeting.getJSONArray("signups").remove(Integer.valueOf(id));
            return null;
        });
        // my meetings of a month (date yyyy-MM): type 1 signed up, type 2 created
        api.route("GET", "mine/meet/getMeetInfo", call -> {
            int me = call.user().getIntValue("id");
            String date = call.param("date");
            List<Object> rows = new ArrayList<>();
            for (Object item : api.state.getJSONArray("meetings")) {
                JSONObject meeting = (JSONObject) item;
                boolean mine = "2".equals(call.param("type")) ? meeting.getIntValue("ownerId") == me : meeting.getJSONArray("signups").contains(me);
                if (mine && (date == null || meeting.getString("meetTime").startsWith(date))) rows.add(row(api, meeting, me));
            }
            return ApiServer.page(rows, call.param("pageNo"));
        });
        // the people of my card holder, to invite
        api.route("GET", "circle/manager/inviteList", call -> {
            int me = call.user().getIntValue("id");
            List<Object> people = new ArrayList<>();
            for (Object item : api.state.getJSONArray("cards")) {
                JSONObject card = (JSONObject) item;
                if (card.getIntValue("ownerId") == me) people.add(Endpoints.userDto(api.userBy("id", card.get("cardUserId")), null));
            }
            // the chooser asks once (pageNo 1) and shows that answer alone: it gets the whole list
            return ApiServer.map("data", people);
        });
    }

    static JSONObject meeting(ApiServer api, String id) {
        for (Object item : api.state.getJSONArray("meetings")) {
            if (((JSONObject) item).getString("id").equals(id)) return (JSONObject) item;
        }
        throw new ApiServer.Answer(500, "会议不存在");
    }

    private static boolean runs(JSONObject meeting, int me) {
        return meeting.getIntValue("ownerId") == me || meeting.getJSONArray("admins").contains(me);
    }

    private static void runBy(ApiServer.Call call, JSONObject meeting) {
        if (!runs(meeting, call.user().getIntValue("id"))) throw new ApiServer.Answer(500, "没有操作权限");
    }

    /** a meeting as the lists show it, with joinSign for the user */
    private static JSONObject row(ApiServer api, JSONObject meeting, int me) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "name", "imgUrl", "meetTime", "placeName", "meetStatus"}) row.put(key, meeting.get(key));
        row.put("joinSign", meeting.getJSONArray("signups").contains(me) ? 1 : 0);
        return row;
    }

    /** the detail as the user sees it: the button by role (0 sign up, 1 signed up, 2 end, 3 ended), the rows the user may use */
    private static JSONObject detail(ApiServer api, JSONObject meeting, int me) {
        JSONObject detail = JSON.parseObject(meeting.toJSONString());
        boolean ended = "2".equals(meeting.getString("meetStatus"));
        boolean runs = runs(meeting, me);
        boolean signedUp = meeting.getJSONArray("signups").contains(me);
        detail.put("joinSign", meeting.getIntValue("ownerId") == me ? (ended ? 3 : 2) : signedUp ? 1 : 0);
        String manage = runs && !ended ? "1" : "0";
        for (String key : new String[]{"meetUser", "meetAward", "qrcodeUrl", "meetUserInviteStatus", "meetUserRemoveStatus"}) detail.put(key, manage);
        detail.put("signIn", !signedUp || ended ? "0" : meeting.getJSONArray("signedIn").contains(me) ? "2" : "1");
        JSONArray people = new JSONArray();
        for (Object id : meeting.getJSONArray("signups")) {
            JSONObject user = api.userBy("id", id);
            JSONObject person = new JSONObject();
            person.put("userId", user.getIntValue("id"));
            person.put("userName", user.getString("name"));
            person.put("userHeadImg", user.getString("headImg"));
            person.put("meetId", meeting.getIntValue("id"));
            person.put("identityName", levelName(meeting, String.valueOf(id)));
            people.add(person);
        }
        detail.put("meetUserVOList", people);
        detail.put("people", people.size());
        return detail;
    }

    private static String levelName(JSONObject meeting, String userId) {
        Integer level = meeting.getJSONObject("levels").getInteger(userId);
        for (Object item : meeting.getJSONArray("meetIdentityList")) {
            JSONObject identity = (JSONObject) item;
            if (level != null && identity.getIntValue("id") == level) return identity.getString("name");
        }
        return "成员";
    }
}
