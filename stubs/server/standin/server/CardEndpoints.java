// Stand-in for the app's API server: card holders, a person's card, follows.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class CardEndpoints {
    private CardEndpoints() {
    }

    static void register(ApiServer api) {
        // my card holder, with the unread and received badges
        api.route("GET", "mine/card/getCardList", call -> {
            int me = call.user().getIntValue("id");
            Map<String, Object> page = ApiServer.page(cards(api, me, card -> true), call.param("pageNo"));
            page.put("unreadNum", cards(api, me, card -> card.getBooleanValue("received") && !card.getBooleanValue("read")).size());
            page.put("receiveNum", cards(api, me, card -> card.getBooleanValue("received")).size());
            return page;
        });
        api.route("GET", "mine/card/getReceiveCard", call ->
                ApiServer.page(cards(api, call.user().getIntValue("id"), card -> card.getBooleanValue("received")), call.param("pageNo")));
        // the unread cards, which are read once listed
        api.route("GET", "mine/card/getUnreadCard", call -> {
            int me = call.user().getIntValue("id");
            List<Object> unread = cards(api, me, card -> card.getBooleanValue("received") && !card.getBooleanValue("read"));
            Object page = ApiServer.page(unread, call.param("pageNo"));
            for (Object item : api.state.getJSONArray("cards")) {
                JSONObject card = (JSONObject) item;
                if (card.getIntValue("ownerId") == me) card.put("read", true);
            }
            return page;
        });
        api.route("POST", "mine/card/aliasUser/(\\d+)", call -> {
            JSONObject card = card(api, call.user().getIntValue("id"), Integer.parseInt(call.path(1)));
            if (card == null) throw new ApiServer.Answer(500, "名片不在名片夹中");
            card.put("alias", call.param("alias"));
            return null;
        });
        // adds the person's card to my holder, or takes it out
        api.route("POST", "mine/card/collectionCard", call -> {
            int me = call.user().getIntValue("id");
            int person = Integer.parseInt(call.param("cardUserId"));
            JSONObject card = card(api, me, person);
            if (card != null) {
                api.state.getJSONArray("cards").remove(card);
            } else {
                api.state.getJSONArray("cards").add(new JSONObject(ApiServer.map("id", api.nextId("cards"), "ownerId", me, "cardUserId", person,
                        "received", false, "read", true)));
            }
            return null;
        });
        // a person's card as the visitor sees it: follow (showSign 1 for others), in my holder, counts
        api.route("GET", "homepage/source/visitCard/(\\d+)", call -> {
            int me = call.user().getIntValue("id");
            JSONObject person = api.userBy("id", call.path(1));
            if (person == null) throw new ApiServer.Answer(500, "名片不存在");
            int id = person.getIntValue("id");
            if (id != me) person.put("accessCount", person.getIntValue("accessCount") + 1);
            JSONObject detail = Endpoints.userDto(person, null);
            detail.remove("permission");
            JSONArray follows = api.state.getJSONArray("follows");
            detail.put("showSign", id == me ? 0 : 1);
            detail.put("isFocus", follows.contains(me + ">" + id) ? 1 : 0);
            detail.put("isAddCard", card(api, me, id) != null ? 1 : 0);
            int fans = 0;
            for (Object follow : follows) if (String.valueOf(follow).endsWith(">" + id)) fans++;
            detail.put("fansCount", fans);
            detail.put("cardDetailwebAddress", api.baseUrl() + "card/" + id);
            detail.put("miniShareWebUrl", "pages/card?id=" + id);
            return detail;
        });
        api.route("POST", "homepage/source/focus/(\\d+)", call -> {
            String follow = call.user().getIntValue("id") + ">" + call.path(1);
            JSONArray follows = api.state.getJSONArray("follows");
            if (!follows.remove(follow)) follows.add(follow);
            return null;
        });
    }

    private static JSONObject card(ApiServer api, int owner, int person) {
        for (Object item : api.state.getJSONArray("cards")) {
            JSONObject card = (JSONObject) item;
            if (card.getIntValue("ownerId") == owner && card.getIntValue("cardUserId") == person) return card;
        }
        return null;
    }

    /** the cards of my holder that pass the test, each as the person's card with my alias */
    private static List<Object> cards(ApiServer api, int owner, Predicate<JSONObject> test) {
        List<Object> rows = new ArrayList<>();
        for (Object item : api.state.getJSONArray("cards")) {
            JSONObject card = (JSONObject) item;
            if (card.getIntValue("ownerId") != owner || !test.test(card)) continue;
            JSONObject row = Endpoints.userDto(api.userBy("id", card.get("cardUserId")), null);
            row.remove("permission");
            row.put("alias", card.getString("alias"));
            rows.add(row);
        }
        return rows;
    }
}
