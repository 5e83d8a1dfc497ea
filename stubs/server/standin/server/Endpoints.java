// Stand-in for the app's API server: the paths the app calls, with the rules the app relies on.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class Endpoints {
    private Endpoints() {
    }

    static void register(ApiServer api) {
        // the release switch that the welcome gate reads when permissions stay denied
        api.route("GET", "company/putaway/(\\d+)", call -> ApiServer.map("putaway", api.state.getString("putaway")));

        api.route("POST", "userLogin/sendSmsCode", call -> {
            api.sendSms(call.param("phone"));
            return null;
        });
        // step one of registering: the SMS code of a phone that has no account yet
        api.route("POST", "userLogin/registerVerify", call -> {
            // type 1 registers a new phone, type 2 verifies a known one for a new password
            boolean known = api.userBy("phone", call.param("phone")) != null;
            if ("2".equals(call.param("type")) ? !known : known) throw new ApiServer.Answer(500, known ? "该手机号已注册" : "账号不存在");
            if (!api.checkSms(call.param("phone"), call.param("smsCode"))) throw new ApiServer.Answer(500, "验证码错误");
            return null;
        });
        api.route("POST", "userLogin/login", call -> {
            String type = call.param("loginType");
            // loginType 3: the account is made with the password, then signed in
            if ("3".equals(type) && api.userBy("phone", call.param("phone")) == null) {
                if (!api.checkSms(call.param("phone"), call.param("smsCode"))) throw new ApiServer.Answer(500, "验证码错误");
                JSONObject user = new JSONObject();
                user.put("id", api.users().size() + 1);
                user.put("phone", call.param("phone"));
                user.put("pwd", call.param("pwd"));
                user.put("name", call.param("phone"));
                user.put("cityAgent", 0);
                user.put("cityAgentUserId", 0);
                user.put("signStatus", 0);
                user.put("permission", "[]");
                user.put("imUsername", "user" + user.get("id"));
                user.put("imPassword", "im" + user.get("id"));
                api.users().add(user);
            }
            JSONObject user = api.userBy("phone", call.param("phone"));
            if (user == null) throw new ApiServer.Answer(500, "账号不存在");
            if (("1".equals(type) || "3".equals(type)) && !api.checkSms(call.param("phone"), call.param("smsCode"))) {
                throw new ApiServer.Answer(500, "验证码错误");
            }
            if ("2".equals(type) && !user.getString("pwd").equals(call.param("pwd"))) {
                throw new ApiServer.Answer(500, "密码错误");
            }
            // binding a phone after a WeChat sign-in: the phone's user keeps the open id
            if (call.param("wxOpenId") != null) user.put("wxOpenId", call.param("wxOpenId"));
            return ApiServer.map("userDTO", userDto(user, api.signIn(user)));
        });
        // WeChat sign-in: the open id stands for what WeChat's exchange gives for the code; the user bound to it is
        // signed in, and with none the app binds a phone
        api.route("POST", "userLogin/wxLogin", call -> {
            // The open id is just "o" plus the code, so the same code always gives the same open
            // id and can be used again, whereas WeChat accepts each login code only once and
            // returns an open id that cannot be derived from the code.
            String openId = "o" + call.param("jsCode");
            JSONObject user = api.userBy("wxOpenId", openId);
            return ApiServer.map("wxOpenId", openId, "userDTO", user == null ? null : userDto(user, api.signIn(user)));
        });
        // a new password for a phone whose SMS code was verified
        api.route("POST", "userLogin/fogetPwd", call -> {
            JSONObject user = api.userBy("phone", call.param("phone"));
            if (user == null) throw new ApiServer.Answer(500, "账号不存在");
            if (!api.checkSms(call.param("phone"), call.param("smsCode"))) throw new ApiServer.Answer(500, "验证码错误");
            user.put("pwd", call.param("pwd"));
            return null;
        });
        api.route("POST", "userLogin/logOut", call -> {
            call.user();
            api.signOut(call.token);
            return null;
        });
        api.route("GET", "company/rule", call -> api.state.getJSONObject("rule"));
        api.route("GET", "mine/user/getDetail", call -> userDto(call.user(), null));
        // the newest release: its prompt type (1 closable, 2 forced) for an app older than it, else type 0
        api.route("GET", "common/appVersion/getDetail", call -> {
            JSONObject latest = api.state.getJSONObject("appVersion");
            String start = call.param("versionStart");
            if (start != null && Integer.parseInt(start) >= latest.getIntValue("versionStart")) return ApiServer.map("type", 0);
            return latest;
        });
        api.route("POST", "mine/sign/getScore", call -> {
            call.user().put("signStatus", 1);
            return ApiServer.map("score", 1);
        });
        api.route("GET", "circle/userNews/(\\d+)", call ->
                ApiServer.page(news(api, call.user().getIntValue("id"), Integer.parseInt(call.path(1))), call.param("pageNo")));
        api.route("DELETE", "circle/userNews/(\\d+)", call -> {
            call.user();
            JSONArray all = api.state.getJSONArray("news");
            all.removeIf(item -> ((JSONObject) item).getString("id").equals(call.path(1)));
            return null;
        });
        // type 1: the circles the user is in, type 2: the circles the user runs
        api.route("GET", "circle/group/groupList", call -> {
            int me = call.user().getIntValue("id");
            List<Object> found = new ArrayList<>();
            JSONArray circles = api.state.getJSONArray("circles");
            for (int i = 0; i < circles.size(); i++) {
                JSONObject circle = circles.getJSONObject(i);
                boolean runs = circle.getIntValue("ownerId") == me;
                boolean in = circle.getJSONArray("members").contains(me);
                if ("2".equals(call.param("type")) ? runs : in && !runs) found.add(circle);
            }
            return ApiServer.map("data", found);
        });
        // circles whose name holds the keyword, with isJoin for the user
        api.route("GET", "circle/group/searchGroup", call -> {
            int me = call.user().getIntValue("id");
            String keywords = call.param("keywords") == null ? "" : call.param("keywords");
            List<Object> found = new ArrayList<>();
            JSONArray circles = api.state.getJSONArray("circles");
            for (int i = 0; i < circles.size(); i++) {
                JSONObject circle = circles.getJSONObject(i);
                if (!circle.getString("name").contains(keywords)) continue;
                JSONObject row = JSON.parseObject(circle.toJSONString());
                row.put("isJoin", circle.getJSONArray("members").contains(me) ? 1 : 0);
                found.add(row);
            }
            return ApiServer.page(found, call.param("pageNo"));
        });
        api.route("POST", "circle/manager/addTeam", call -> {
            int me = call.user().getIntValue("id");
            JSONArray circles = api.state.getJSONArray("circles");
            for (int i = 0; i < circles.size(); i++) {
                JSONObject circle = circles.getJSONObject(i);
                if (circle.getString("id").equals(call.param("id")) && !circle.getJSONArray("members").contains(me)) {
                    circle.getJSONArray("members").add(me);
                }
            }
            return null;
        });
        // a circle's members with their labels, and the labels the circle offers
        api.route("GET", "circle/manager/groupUserList", call -> {
            call.user();
            JSONObject circle = circleBy(api, "groupId", call.param("groupId"));
            if (circle == null) throw new ApiServer.Answer(500, "圈子不存在");
            return ApiServer.map("list", members(api, circle), "userLabel", labels(circle));
        });
        // the same for a course's study team
        api.route("GET", "mine/study/team/getCourseInfo/(\\d+)", call -> {
            call.user();
            JSONObject team = find(api.state.getJSONArray("studyTeams"), "groupId", call.path(1));
            if (team == null) throw new ApiServer.Answer(500, "学习群不存在");
            return ApiServer.map("teamUserInfo", members(api, team), "userLabel", labels(team));
        });
        // the labels a study team offers (comma-joined), and one of them given to members
        api.route("PUT", "circle/manager/updateStudyLabel", call -> {
            JSONObject body = JSON.parseObject(call.body);
            ownStudyTeam(api, call, body.getString("id")).put("userLabel", body.getString("userLabel"));
            return null;
        });
        api.route("POST", "circle/manager/updateStudyTeamLabel", call -> {
            JSONObject body = JSON.parseObject(call.body);
            giveLabel(ownStudyTeam(api, call, body.getString("id")), body.getString("userIds"), body.getString("userLabel"));
            return null;
        });
        api.route("PUT", "circle/manager/updateLabel", call -> {
            JSONObject body = JSON.parseObject(call.body);
            JSONObject circle = circleBy(api, "id", body.getString("id"));
            if (circle == null || circle.getIntValue("ownerId") != call.user().getIntValue("id")) throw new ApiServer.Answer(500, "没有操作权限");
            List<String> names = new ArrayList<>();
            for (Object label : body.getJSONArray("userLabel")) names.add(String.valueOf(label));
            circle.put("userLabel", String.join(",", names));
            return null;
        });
        // gives the members (ids) one of the circle's labels
        api.route("PUT", "circle/manager/updateUserLabel", call -> {
            JSONObject circle = circleBy(api, "id", call.param("id"));
            if (circle == null || circle.getIntValue("ownerId") != call.user().getIntValue("id")) throw new ApiServer.Answer(500, "没有操作权限");
            giveLabel(circle, call.param("ids"), call.param("labelName"));
            return null;
        });
        api.route("POST", "ossFile/uploadFile", call -> ApiServer.map("url", call.param("file")));
        // short-lived credentials and the object key for one upload to object storage
        api.route("POST", "ossFile/upload", call -> {
            call.user();
            String name = call.param("fileName");
            String key = UUID.randomUUID() + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            // Every call makes new random strings for the key id, secret and token, and the bucket
            // is always "card", whereas Alibaba Cloud STS issues credentials that expire and that
            // object storage checks on upload; these values would not authorize anything there.
            return ApiServer.map("data", ApiServer.map("AccessKeyId", "STS." + UUID.randomUUID(), "AccessKeySecret", UUID.randomUUID().toString(),
                    "SecurityToken", UUID.randomUUID().toString(), "bucketName", "card", "ossUrl", api.baseUrl() + "files/", "mallKey", key));
        });
        // the person behind an IM account, for the chat header
        api.route("POST", "mine/statistical/chatInfo/(\\w+)", call -> {
            call.user();
            JSONObject peer = api.userBy("imUsername", call.path(1));
            if (peer == null) throw new ApiServer.Answer(500, "用户不存在");
            return userDto(peer, null);
        });
        // my card lands in the holder of the user it is sent to, as received and unread
        api.route("POST", "mine/card/sendCard", call -> {
            JSONObject me = call.user();
            JSONObject card = new JSONObject();
            card.put("id", api.nextId("cards"));
            card.put("ownerId", Integer.parseInt(call.param("cardUserId")));
            card.put("cardUserId", me.getIntValue("id"));
            card.put("received", true);
            card.put("read", false);
            api.state.getJSONArray("cards").add(card);
            // and a card message (type 1) in the receiver's news
            api.state.getJSONArray("news").add(new JSONObject(ApiServer.map("id", api.nextId("news"), "type", 1, "userId", card.getIntValue("ownerId"),
                    "toUserId", me.getIntValue("id"), "toUserName", me.getString("name"), "toUserImUsername", me.getString("imUsername"),
                    "toUserImgUrl", me.getString("headImg"), "content", me.getString("name") + "给您发送了名片")));
            return null;
        });
        // the circle (type 1), study team (type 2) or meeting (type 3) behind a team, and whether the user runs it
        api.route("GET", "circle/manager/isManager/(\\d+)", call -> {
            JSONObject circle = circleBy(api, "groupId", call.path(1));
            JSONObject study = find(api.state.getJSONArray("studyTeams"), "groupId", call.path(1));
            JSONObject team = circle != null ? circle : study != null ? study : find(api.state.getJSONArray("meetings"), "groupId", call.path(1));
            if (team == null) throw new ApiServer.Answer(500, "圈子不存在");
            return ApiServer.map("type", circle != null ? 1 : study != null ? 2 : 3, "id", team.getIntValue("id"),
                    "isManager", team.getIntValue("ownerId") == call.user().getIntValue("id") ? 1 : 0);
        });
        api.route("GET", "circle/group/groupInfo", call -> {
            call.user();
            JSONObject circle = teamBy(api, call.param("groupId"));
            if (circle == null) throw new ApiServer.Answer(500, "圈子不存在");
            // the circle's code: a picture of its team id
            if (circle.getString("qrcodeUrl").isEmpty()) {
                circle.put("qrcodeUrl", api.store("circle-" + circle.getString("groupId") + ".png", ApiServer.qrPng("circle:" + circle.getString("groupId"))));
            }
            JSONObject info = JSON.parseObject(circle.toJSONString());
            info.put("userCount", circle.getJSONArray("members").size());
            info.put("createName", api.userBy("id", circle.get("ownerId")).getString("name"));
            return info;
        });
        api.route("POST", "circle/group/createGroup", call -> {
            int me = call.user().getIntValue("id");
            JSONObject circle = new JSONObject();
            int id = api.nextId("circles");
            circle.put("id", id);
            circle.put("groupId", 1000 + id);
            circle.put("type", 1);
            circle.put("name", call.param("tname"));
            circle.put("headImg", call.param("icon"));
            circle.put("groupLabel", call.param("groupLabel"));
            circle.put("userLabel", call.param("membersLabel"));
            circle.put("allowRecommend", call.param("allowRecommend"));
            circle.put("qrcodeUrl", "");
            circle.put("ownerId", me);
            JSONArray members = new JSONArray();
            members.add(me);
            circle.put("members", members);
            api.state.getJSONArray("circles").add(circle);
            api.team(circle.getString("groupId"), circle.getString("name"));
            return null;
        });
    }

    private static List<Object> members(ApiServer api, JSONObject team) {
        List<Object> members = new ArrayList<>();
        JSONObject given = team.getJSONObject("memberLabels");
        for (Object id : team.getJSONArray("members")) {
            JSONObject user = api.userBy("id", id);
            members.add(ApiServer.map("id", user.getIntValue("id"), "name", user.getString("name"), "headImg", user.getString("headImg"),
                    "company", user.getString("company"), "userLabel", given == null ? "" : given.getString(String.valueOf(id))));
        }
        return members;
    }

    /** the members (comma-joined ids) of a circle or study team get the label */
    private static void giveLabel(JSONObject team, String ids, String label) {
        if (!team.containsKey("memberLabels")) team.put("memberLabels", new JSONObject());
        for (String id : ids.split(",")) team.getJSONObject("memberLabels").put(id, label);
    }

    private static Object labels(JSONObject team) {
        return team.getString("userLabel").isEmpty() ? new JSONArray() : team.getString("userLabel").split(",");
    }

    private static JSONObject ownStudyTeam(ApiServer api, ApiServer.Call call, String id) {
        JSONObject team = find(api.state.getJSONArray("studyTeams"), "id", id);
        if (team == null || team.getIntValue("ownerId") != call.user().getIntValue("id")) throw new ApiServer.Answer(500, "没有操作权限");
        return team;
    }

    /** the circle or study team of an IM team */
    static JSONObject teamBy(ApiServer api, String groupId) {
        JSONObject circle = circleBy(api, "groupId", groupId);
        return circle != null ? circle : find(api.state.getJSONArray("studyTeams"), "groupId", groupId);
    }

    static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) return list.getJSONObject(i);
        }
        return null;
    }

    static JSONObject circleBy(ApiServer api, String key, String value) {
        return find(api.state.getJSONArray("circles"), key, value);
    }

    /** the user's messages of a type (1 cards, 2 consultations, 3 system), newest first */
    static List<Object> news(ApiServer api, int user, int type) {
        List<Object> found = new ArrayList<>();
        JSONArray all = api.state.getJSONArray("news");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject item = all.getJSONObject(i);
            if (item.getIntValue("userId") == user && item.getIntValue("type") == type) found.add(item);
        }
        return found;
    }

    /** the user as the app stores it: no password */
    static JSONObject userDto(JSONObject user, String token) {
        JSONObject dto = JSON.parseObject(user.toJSONString());
        dto.remove("pwd");
        if (token != null) dto.put("token", token);
        return dto;
    }
}
