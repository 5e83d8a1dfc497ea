// Stand-in for the app's API server: the home tab (people, services, business, study), their details and the search.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class IndexEndpoints {
    private IndexEndpoints() {
    }

    static void register(ApiServer api) {
        // people to meet; browsing them needs the SOURCE_QUERY right, else 201 sends the user to the VIP guide
        api.route("GET", "homepage/source/recommend", call -> {
            JSONObject me = call.user();
            if (!may(me, "SOURCE_QUERY")) throw new ApiServer.Answer(201, "开通VIP查看更多资源");
            return ApiServer.page(people(api, me, ""), call.param("pageNo"));
        });
        api.route("GET", "homepage/serviceMain/getServiceType", call -> ApiServer.map("data", api.state.getJSONArray("serviceTypes")));
        api.route("GET", "homepage/serviceMain/getListByServiceTypeId", call -> {
            call.user();
            List<Object> items = new ArrayList<>();
            String typeName = "";
            for (Object item : api.state.getJSONArray("serviceTypes")) {
                if (((JSONObject) item).getString("id").equals(call.param("serviceTypeId"))) typeName = ((JSONObject) item).getString("type");
            }
            for (Object item : api.state.getJSONArray("services")) {
                if (((JSONObject) item).getString("serviceTypeId").equals(call.param("serviceTypeId"))) items.add(item);
            }
            List<Object> groups = new ArrayList<>();
            if (!items.isEmpty()) groups.add(ApiServer.map("permission", "", "type", typeName, "serviceMainVOList", items));
            java.util.Map<String, Object> page = ApiServer.page(groups, call.param("pageNo"));
            page.put("permission", "");
            return page;
        });
        api.route("GET", "homepage/serviceMain/getDetail/(\\d+)", call -> ContentEndpoints.byId(api, "services", call.path(1)));
        api.route("GET", "homepage/serviceMain/chat/(\\d+)", call -> {
            JSONObject owner = api.userBy("id", ContentEndpoints.byId(api, "services", call.path(1)).get("ownerId"));
            return ApiServer.map("imid", owner.getString("imUsername"));
        });
        api.route("GET", "homepage/business/businessDetail/(\\d+)", call -> {
            int me = call.user().getIntValue("id");
            JSONObject business = ContentEndpoints.byId(api, "businesses", call.path(1));
            JSONObject detail = JSON.parseObject(business.toJSONString());
            detail.put("isCollect", business.getIntValue("createId") == me ? -1 : business.getJSONArray("collected").contains(me) ? 1 : 0);
            detail.put("imUsername", api.userBy("id", business.get("createId")).getString("imUsername"));
            business.put("browseCount", business.getIntValue("browseCount") + 1);
            return ApiServer.map("data", detail);
        });
        api.route("GET", "homepage/study/studyList", call -> {
            int me = call.user().getIntValue("id");
            List<Object> rows = new ArrayList<>();
            for (Object item : api.state.getJSONArray("studies")) rows.add(study((JSONObject) item, me));
            return ApiServer.page(rows, call.param("pageNo"));
        });
        api.route("POST", "homepage/study/interest/(\\d+)", call -> {
            ContentEndpoints.toggle(ContentEndpoints.byId(api, "studies", call.path(1)).getJSONArray("interested"), call.user().getIntValue("id"));
            return null;
        });
        api.route("GET", "homepage/study/detail/(\\d+)", call -> study(ContentEndpoints.byId(api, "studies", call.path(1)), call.user().getIntValue("id")));
        // an unpaid order for the course; the place is taken once it is paid
        api.route("POST", "homepage/study/pay/(\\d+)", call -> {
            call.user();
            JSONObject study = ContentEndpoints.byId(api, "studies", call.path(1));
            JSONObject order = new JSONObject();
            order.put("id", api.nextId("orders"));
            order.put("orderId", "STUDY" + order.getIntValue("id"));
            order.put("priceY", study.getString("money"));
            order.put("body", study.getString("name"));
            order.put("paid", false);
            api.state.getJSONArray("orders").add(order);
            return order;
        });
        // the search of each home page (type 1 people, 2 services, 3 business, 4 study) by keyword
        api.route("GET", "homepage/query", call -> {
            JSONObject me = call.user();
            String key = call.param("keyWorlds") == null ? "" : call.param("keyWorlds");
            List<Object> rows = new ArrayList<>();
            switch (String.valueOf(call.param("type"))) {
                case "1":
                    rows.addAll(people(api, me, key));
                    break;
                case "2":
                    for (Object item : api.state.getJSONArray("services")) if (((JSONObject) item).getString("name").contains(key)) rows.add(item);
                    break;
                case "3":
                    for (Object item : api.state.getJSONArray("businesses")) {
                        JSONObject business = (JSONObject) item;
                        if ("2".equals(business.getString("checkStatus")) && business.getString("basicContent").contains(key)) rows.add(business);
                    }
                    break;
                default:
                    for (Object item : api.state.getJSONArray("studies")) {
                        if (((JSONObject) item).getString("name").contains(key)) rows.add(study((JSONObject) item, me.getIntValue("id")));
                    }
            }
            java.util.Map<String, Object> page = ApiServer.page(rows, call.param("pageNo"));
            page.put("permission", may(me, "SOURCE_QUERY") ? "" : "暂无查看资源权限，请升级VIP");
            return page;
        });
    }

    private static boolean may(JSONObject user, String right) {
        JSONArray rights = JSON.parseArray(user.getString("permission"));
        for (Object item : rights) {
            JSONObject permission = (JSONObject) item;
            if (right.equals(permission.getString("permission_name"))) return permission.getBooleanValue("permission_value");
        }
        return false;
    }

    /** the other users whose name holds the key, as cards with my follow */
    private static List<Object> people(ApiServer api, JSONObject me, String key) {
        JSONArray follows = api.state.getJSONArray("follows");
        List<Object> rows = new ArrayList<>();
        for (Object item : api.users()) {
            JSONObject user = (JSONObject) item;
            if (user.getIntValue("id") == me.getIntValue("id") || !user.getString("name").contains(key)) continue;
            JSONObject row = Endpoints.userDto(user, null);
            row.remove("permission");
            row.put("isFocus", follows.contains(me.getIntValue("id") + ">" + user.getIntValue("id")) ? 1 : 0);
            row.put("accessCount", user.getIntValue("accessCount"));
            rows.add(row);
        }
        return rows;
    }

    private static JSONObject study(JSONObject study, int me) {
        JSONObject row = JSON.parseObject(study.toJSONString());
        row.remove("interested");
        row.put("isInterest", study.getJSONArray("interested").contains(me) ? 1 : 0);
        return row;
    }
}
