// Stand-in for the app's API server: the personal centre (profile, VIP, city partner centre, published items, areas).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the personal-centre routes on ApiServer, and each one reads or changes the shared
 * in-memory api.state and the user object from call.user(). The partner routes all go through
 * agent(), which answers code 202 for a user whose cityAgent is 0 and otherwise returns that
 * user's entry under agents. That entry's earnings are filtered by openType 2 to 4 in earnings()
 * and summed in income(). A VIP purchase adds an unpaid order to the orders array, and the wxpay
 * route then looks that order up by orderId.
 */
final class PersonalEndpoints {
    private PersonalEndpoints() {
    }

    static void register(ApiServer api) {
        api.route("PUT", "mine/user/updateCard", call -> {
            JSONObject user = call.user();
            for (String key : new String[]{"name", "headImg", "company", "sex", "jobName", "companyAddress", "email", "cardImg"}) {
                if (call.param(key) != null) user.put(key, call.param(key));
            }
            return null;
        });
        // preset card backgrounds, the user's current one checked
        api.route("GET", "mine/MineCardBack/getList", call -> {
            String mine = call.user().getString("cardImg");
            List<Object> backs = new ArrayList<>();
            for (String color : new String[]{"blue", "gold", "black"}) {
                String url = api.baseUrl() + "files/card-" + color + ".png";
                backs.add(ApiServer.map("imgUrl", url, "pitchSign", url.equals(mine) ? 1 : 0));
            }
            return ApiServer.map("data", backs);
        });
        api.route("GET", "areas/getLetterList", call -> ApiServer.map("data", api.state.getJSONArray("areas")));
        api.route("GET", "areas/getHot", call -> {
            List<Object> hot = new ArrayList<>();
            for (Object area : api.state.getJSONArray("areas")) if (((JSONObject) area).getBooleanValue("hot")) hot.add(area);
            return ApiServer.map("dataList", hot);
        });
        api.route("GET", "areas/getChildList", call -> ApiServer.map("dataList", area(api, call.param("id")).getJSONArray("children")));
        api.route("POST", "homepage/user/updateAddress", call -> {
            JSONObject user = call.user();
            JSONObject area = area(api, call.param("code"));
            user.put("cityId", area.getIntValue("id"));
            user.put("cityName", area.getString("name"));
            return null;
        });

        // my published items by review status (2 passed, 1 in review, 3 refused)
        api.route("GET", "mine/user/getBusiness", call -> {
            int me = call.user().getIntValue("id");
            List<Object> mine = new ArrayList<>();
            for (Object item : api.state.getJSONArray("businesses")) {
                JSONObject business = (JSONObject) item;
                if (business.getIntValue("createId") == me && business.getString("checkStatus").equals(call.param("checkStatus"))) mine.add(business);
            }
            return ApiServer.page(mine, call.param("pageNo"));
        });
        api.route("DELETE", "homepage/business/delete/(\\d+)", call -> {
            int me = call.user().getIntValue("id");
            if (!api.state.getJSONArray("businesses").removeIf(item -> ((JSONObject) item).getString("id").equals(call.path(1))
                    && ((JSONObject) item).getIntValue("createId") == me)) throw new ApiServer.Answer(500, "项目不存在");
            return null;
        });

        api.route("GET", "mine/vip/getVipInfo/(\\d)", call -> {
            JSONObject info = JSON.parseObject(api.state.getJSONObject("vip").getJSONObject(call.path(1)).toJSONString());
            info.put("userVip", call.user().getIntValue("appVip") >= info.getIntValue("appVip") ? 1 : 0);
            return info;
        });
        // an unpaid order for the duration picked; the VIP opens when it is paid
        api.route("POST", "mine/vip/openVip", call -> {
            call.user();
            JSONObject info = api.state.getJSONObject("vip").getJSONObject(call.param("appVip"));
            if (info == null) throw new ApiServer.Answer(500, "会员类型错误");
            for (Object item : info.getJSONArray("vipDetails")) {
                JSONObject detail = (JSONObject) item;
                if (detail.getString("id").equals(call.param("vipDetailId"))) {
                    JSONObject order = new JSONObject();
                    order.put("id", api.nextId("orders"));
                    order.put("orderId", "VIP" + order.getIntValue("id"));
                    order.put("priceY", detail.getString("price"));
                    order.put("body", info.getString("cardVipDesc") + " " + detail.getString("expiryNum") + detail.getString("expiryUnit"));
                    order.put("parentPath", call.param("parentPath"));
                    order.put("paid", false);
                    api.state.getJSONArray("orders").add(order);
                    return order;
                }
            }
            throw new ApiServer.Answer(500, "请选择开通时长");
        });

        // WeChat's prepay order for an order of the app; the payment itself happens in WeChat, which answers the app
        api.route("POST", "common/wxpay/(\\w+)", call -> {
            call.user();
            for (Object item : api.state.getJSONArray("orders")) {
                JSONObject order = (JSONObject) item;
                if (order.getString("orderId").equals(call.path(1))) {
                    String nonce = java.util.UUID.randomUUID().toString().replace("-", "");
                    // Every prepay field is built locally. The prepayid is made from the order id,
                    // and the sign is the hex of the String hashCode of the nonce joined to the
                    // price. WeChat Pay instead issues the prepayid from its unified-order call
                    // and checks a sign computed over the request fields with the merchant key, so
                    // WeChat would not accept these values.
                    return ApiServer.map("appid", "wx-app", "partnerid", "card-merchant", "prepayid", "prepay-" + order.getString("orderId"),
                            "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString((nonce + order.getString("priceY")).hashCode()));
                }
            }
            throw new ApiServer.Answer(500, "订单不存在");
        });
        // the city partner centre: a user who is no partner is sent to the partner page
        api.route("GET", "user/agent/main", call -> {
            JSONObject agent = agent(api, call);
            String code = call.user().getString("agentCode");
            return ApiServer.map("qrCode", api.store("agent-" + code + ".png", ApiServer.qrPng(code)), "isAdmin", agent.getIntValue("isAdmin"));
        });
        api.route("GET", "user/agent/total", call -> {
            JSONObject agent = agent(api, call);
            JSONObject total = new JSONObject();
            total.put("endTime", agent.getString("endTime"));
            String[] prefixes = {"card", "normal", "senior"};
            for (int type = 2; type <= 4; type++) {
                String prefix = prefixes[type - 2];
                int done = earnings(agent, type).size();
                total.put(prefix + "TotalTask", agent.getJSONObject("tasks").getIntValue(String.valueOf(type)));
                total.put(prefix + "CompleteNum", done);
                total.put(prefix + "SurplusNum", Math.max(0, agent.getJSONObject("tasks").getIntValue(String.valueOf(type)) - done));
                total.put(prefix + "IncomePriceY", income(agent, type).toPlainString());
                total.put(prefix + "IncomePriceWithdrawalY", agent.getJSONObject("withdrawable").getBigDecimal(String.valueOf(type)).toPlainString());
            }
            return total;
        });
        api.route("GET", "user/agent/userEarning", call ->
                ApiServer.page(earnings(agent(api, call), Integer.parseInt(call.param("openType"))), call.param("pageNo")));
        api.route("GET", "user/agent/applyInfo", call -> {
            JSONObject agent = agent(api, call);
            JSONObject withdrawable = agent.getJSONObject("withdrawable");
            BigDecimal total = withdrawable.getBigDecimal("2").add(withdrawable.getBigDecimal("3")).add(withdrawable.getBigDecimal("4"));
            return ApiServer.map("id", call.user().getIntValue("id"), "totalIncomeY", income(agent, 2).add(income(agent, 3)).add(income(agent, 4)).toPlainString(),
                    "totalIncomeWithdrawalY", total.toPlainString(),
                    "cardIncomePriceWithdrawalY", withdrawable.getBigDecimal("2").toPlainString(),
                    "normalIncomePriceWithdrawalY", withdrawable.getBigDecimal("3").toPlainString(),
                    "seniorIncomePriceWithdrawalY", withdrawable.getBigDecimal("4").toPlainString());
        });
        // a withdrawal from the earnings of one VIP type (2 card, 3 gold, 4 circle)
        api.route("POST", "user/agent/sendApply", call -> {
            JSONObject withdrawable = agent(api, call).getJSONObject("withdrawable");
            String type = call.param("type");
            if (!withdrawable.containsKey(type)) throw new ApiServer.Answer(500, "请选择提现类型");
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.param("applyMoney"));
            } catch (RuntimeException e) {
                throw new ApiServer.Answer(500, "请输入提现金额");
            }
            if (amount.signum() <= 0 || amount.compareTo(withdrawable.getBigDecimal(type)) > 0) throw new ApiServer.Answer(500, "提现金额超出可提现金额");
            withdrawable.put(type, withdrawable.getBigDecimal(type).subtract(amount));
            return null;
        });
        api.route("GET", "user/agent/userAgent", call -> {
            List<Object> rows = new ArrayList<>();
            for (Object item : agent(api, call).getJSONArray("workers")) {
                JSONObject worker = (JSONObject) item;
                JSONObject user = api.userBy("id", worker.get("userId"));
                rows.add(ApiServer.map("userId", worker.get("userId"), "headImg", user.getString("headImg"), "name", user.getString("name"),
                        "createTime", worker.getString("createTime")));
            }
            return ApiServer.page(rows, call.param("pageNo"));
        });
        api.route("POST", "user/agent/userAgent", call -> {
            JSONArray workers = agent(api, call).getJSONArray("workers");
            JSONObject user = api.userBy("phone", call.param("phone"));
            if (user == null) throw new ApiServer.Answer(500, "该手机号未注册");
            if (worker(workers, user.getString("id")) != null) throw new ApiServer.Answer(500, "已是您的员工");
            workers.add(new JSONObject(ApiServer.map("userId", user.getIntValue("id"), "status", 1, "createTime", "2026-12-01 10:00")));
            return null;
        });
        // a worker's earnings of one month (dateTime yyyy-MM)
        api.route("GET", "user/agent/userAgentEarning/(\\d+)", call -> {
            JSONObject agent = agent(api, call);
            JSONObject worker = worker(agent.getJSONArray("workers"), call.path(1));
            if (worker == null) throw new ApiServer.Answer(500, "员工不存在");
            JSONObject user = api.userBy("id", worker.get("userId"));
            List<Object> months = new ArrayList<>();
            for (int type = 2; type <= 4; type++) {
                int count = 0;
                BigDecimal sum = BigDecimal.ZERO;
                for (Object item : earnings(agent, type)) {
                    JSONObject earning = (JSONObject) item;
                    if (earning.getString("childAgentUserId").equals(call.path(1)) && earning.getString("createTime").startsWith(String.valueOf(call.param("dateTime")))) {
                        count++;
                        sum = sum.add(earning.getBigDecimal("incomePriceY"));
                    }
                }
                // yuan and two-digit cents apart, as the screen joins them
                String[] amount = sum.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString().split("\\.");
                months.add(ApiServer.map("openType", type, "openNumber", count, "incomePriceY", amount[0], "incomePrice", amount[1]));
            }
            return ApiServer.map("userHeadImg", user.getString("headImg"), "userName", user.getString("name"), "userPhone", user.getString("phone"),
                    "createTime", worker.getString("createTime"), "status", worker.getIntValue("status"), "userAgentEarningVOS", months);
        });
        // freezes (status 0) or unfreezes (status 1) a worker
        api.route("POST", "user/agent/userAgent/(\\d+)", call -> {
            JSONObject worker = worker(agent(api, call).getJSONArray("workers"), call.path(1));
            if (worker == null) throw new ApiServer.Answer(500, "员工不存在");
            worker.put("status", worker.getIntValue("status") == 0 ? 1 : 0);
            return null;
        });
        api.route("GET", "user/agent/openList", call -> {
            int me = call.user().getIntValue("id");
            List<Object> friends = new ArrayList<>();
            for (Object item : api.users()) {
                JSONObject user = (JSONObject) item;
                if (user.getIntValue("cityAgentUserId") == me) {
                    friends.add(ApiServer.map("id", user.getIntValue("id"), "headImg", user.getString("headImg"), "name", user.getString("name"),
                            "cityAgentUserCreateTime", user.getString("cityAgentUserCreateTime")));
                }
            }
            return ApiServer.page(friends, call.param("pageNo"));
        });
        // the application to be the city partner of a city (parentPath province,city,area); it is reviewed later
        api.route("POST", "user/agent/open", call -> {
            JSONObject user = call.user();
            if (call.param("parentPath") == null || call.param("parentPath").isEmpty()) throw new ApiServer.Answer(500, "请选择城市");
            user.put("agentApplication", call.param("parentPath"));
            return ApiServer.map("data", "申请已提交，请等待审核");
        });
        // binds the user to the partner whose code it is
        api.route("POST", "mine/relative/binding", call -> {
            JSONObject user = call.user();
            JSONObject partner = api.userBy("agentCode", call.param("cityAgentCode"));
            if (partner == null || partner.getIntValue("cityAgent") == 0) throw new ApiServer.Answer(500, "关联码不存在");
            user.put("cityAgentUserId", partner.getIntValue("id"));
            user.put("cityAgentUserCreateTime", "2026-12-15 10:00");
            return null;
        });
    }

    private static JSONObject area(ApiServer api, String id) {
        for (Object item : api.state.getJSONArray("areas")) {
            JSONObject area = (JSONObject) item;
            if (area.getString("id").equals(id)) return area;
            for (Object child : area.getJSONArray("children")) if (((JSONObject) child).getString("id").equals(id)) return (JSONObject) child;
        }
        throw new ApiServer.Answer(500, "地区不存在");
    }

    /** the partner data of the user; code 202 for a user who is no partner */
    private static JSONObject agent(ApiServer api, ApiServer.Call call) {
        JSONObject user = call.user();
        if (user.getIntValue("cityAgent") == 0) throw new ApiServer.Answer(202, "您还不是城市合伙人");
        return api.state.getJSONObject("agents").getJSONObject(user.getString("id"));
    }

    private static JSONObject worker(JSONArray workers, String userId) {
        for (Object item : workers) if (((JSONObject) item).getString("userId").equals(userId)) return (JSONObject) item;
        return null;
    }

    private static List<Object> earnings(JSONObject agent, int type) {
        List<Object> found = new ArrayList<>();
        for (Object item : agent.getJSONArray("earnings")) if (((JSONObject) item).getIntValue("openType") == type) found.add(item);
        return found;
    }

    private static BigDecimal income(JSONObject agent, int type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object item : earnings(agent, type)) sum = sum.add(((JSONObject) item).getBigDecimal("incomePriceY"));
        return sum;
    }
}
