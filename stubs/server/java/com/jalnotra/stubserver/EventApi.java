// Part of the stand-in for the app's backend (see StubServer): the event page's paths: its
// banners, the daily recharge gifts (by what the user paid today), the week / month cards (a
// gift each day they run) and the gift packs (bought ones wait to be taken). Payments are
// orders that State.paid confirmed.
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EventApi {

    private EventApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("eventBanner", EventApi::eventBanner);
        routes.put("dailyRecharge", EventApi::dailyRecharge);
        routes.put("getDailyRechargeGift", EventApi::getDailyRechargeGift);
        routes.put("weekMonthCard", EventApi::weekMonthCard);
        routes.put("getWeekMonthCardGift", EventApi::getWeekMonthCardGift);
        routes.put("giftPack", EventApi::giftPack);
        routes.put("getGiftPack", EventApi::getGiftPack);
    }

    /** The event page's banners, one per tab in tab order. */
    private static Object eventBanner(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        JsonObject banners = c.state.data.has("banners") ? c.state.data.getAsJsonObject("banners") : new JsonObject();
        for (JsonElement e : banners.has("event") ? banners.getAsJsonArray("event") : new JsonArray()) {
            JsonObject b = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("image", c.url(State.str(b, "image")));
            item.put("imgUrl", c.url(State.str(b, "image")));
            item.put("storyId", State.num(b, "storyId"));
            list.add(item);
        }
        return Map.of("list", list);
    }

    /** Each daily recharge gift: 1 taken today, 2 reached (paid today at least needMoney), 3 not reached. */
    private static Object dailyRecharge(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        String today = st.today().toString();
        int paid = paidToday(st, user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : st.list("dailyRecharges")) {
            JsonObject d = e.getAsJsonObject();
            int id = State.num(d, "dailyRechargeId");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("dailyRechargeId", id);
            item.put("name", State.str(d, "name"));
            item.put("isShow", "今日已充值" + paid + "元");
            item.put("propList", WalletApi.props(c, d.getAsJsonArray("props")));
            item.put("state", today.equals(user.dailyRechargeClaimed.get(id)) ? 1 : paid >= State.num(d, "needMoney") ? 2 : 3);
            list.add(item);
        }
        return Map.of("list", list);
    }

    private static Object getDailyRechargeGift(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        int id = c.integer("dailyRechargeId");
        JsonObject d = st.find("dailyRecharges", "dailyRechargeId", id);
        if (d == null) {
            throw new Failure("活动不存在");
        }
        String today = st.today().toString();
        if (today.equals(user.dailyRechargeClaimed.get(id))) {
            throw new Failure("今日已领取");
        }
        if (paidToday(st, user) < State.num(d, "needMoney")) {
            throw new Failure("今日充值满" + State.num(d, "needMoney") + "元才可领取");
        }
        user.dailyRechargeClaimed.put(id, today);
        st.grant(user, d.getAsJsonArray("props"));
        return new Reply(null, "领取成功");
    }

    /** Each card: 1 running and today's gift taken, 2 running with today's gift to take, 3 to open (buy). */
    private static Object weekMonthCard(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : st.list("cards")) {
            JsonObject card = e.getAsJsonObject();
            int id = State.num(card, "cardId");
            long left = daysLeft(st, user, id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("cardId", id);
            item.put("goodsId", State.num(card, "goodsId"));
            item.put("goodsType", State.num(card, "goodsType"));
            item.put("isShow", left > 0 ? "剩余" + left + "天" : "");
            item.put("money", State.num(card, "money"));
            item.put("openState", left > 0 ? 1 : 0);
            item.put("remark", State.str(card, "remark"));
            item.put("imgUrl", c.url(State.str(card, "imgUrl")));
            item.put("state", left <= 0 ? 3 : st.today().toString().equals(user.cardClaimed.get(id)) ? 1 : 2);
            item.put("title", State.str(card, "title"));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("pageNum", 1);
        data.put("pageSize", list.size());
        data.put("total", list.size());
        data.put("totalPage", 1);
        return data;
    }

    private static Object getWeekMonthCardGift(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        int id = c.integer("cardId");
        JsonObject card = st.find("cards", "cardId", id);
        if (card == null) {
            throw new Failure("卡片不存在");
        }
        if (daysLeft(st, user, id) <= 0) {
            throw new Failure("请先开通" + State.str(card, "title"));
        }
        String today = st.today().toString();
        if (today.equals(user.cardClaimed.get(id))) {
            throw new Failure("今日已领取");
        }
        user.cardClaimed.put(id, today);
        st.grant(user, card.getAsJsonArray("dailyProps"));
        return new Reply(null, "领取成功");
    }

    /** Each pack: 2 bought and waiting, 1 bought up to its limit, 3 to buy; button is the label for that. */
    private static Object giftPack(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : st.list("giftPacks")) {
            JsonObject pack = e.getAsJsonObject();
            int id = State.num(pack, "giftPackId");
            int limit = State.num(pack, "limit");
            int state = user.giftPacksUnclaimed.getOrDefault(id, 0) > 0 ? 2
                    : limit > 0 && WalletApi.bought(st, user, id) >= limit ? 1 : 3;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("button", state == 3 ? State.str(pack, "button") : state == 2 ? "领取" : "已领取");
            item.put("giftPackId", id);
            item.put("goodsType", State.num(pack, "goodsType"));
            item.put("isShow", limit > 0 ? "限购" + limit + "次" : "");
            item.put("money", State.num(pack, "money"));
            item.put("propList", WalletApi.props(c, pack.getAsJsonArray("props")));
            item.put("remark", State.str(pack, "remark"));
            item.put("state", state);
            item.put("title", State.str(pack, "title"));
            list.add(item);
        }
        return Map.of("list", list);
    }

    private static Object getGiftPack(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        int id = c.integer("giftPackId");
        JsonObject pack = st.find("giftPacks", "giftPackId", id);
        if (pack == null) {
            throw new Failure("礼包不存在");
        }
        int waiting = user.giftPacksUnclaimed.getOrDefault(id, 0);
        if (waiting <= 0) {
            throw new Failure("请先购买" + State.str(pack, "title"));
        }
        if (waiting == 1) {
            user.giftPacksUnclaimed.remove(id);
        } else {
            user.giftPacksUnclaimed.put(id, waiting - 1);
        }
        st.grant(user, pack.getAsJsonArray("props"));
        return new Reply(null, "领取成功");
    }

    /** Yuan the user paid today (confirmed orders). */
    private static int paidToday(State st, Account user) {
        int paid = 0;
        for (State.Order o : st.paidOrders(user, st.today().toString())) {
            paid += o.money;
        }
        return paid;
    }

    /** Days the card still runs, today included; 0 when it does not. */
    private static long daysLeft(State st, Account user, int cardId) {
        String until = user.cardUntil.get(cardId);
        return until == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(st.today(), LocalDate.parse(until)) + 1);
    }
}
