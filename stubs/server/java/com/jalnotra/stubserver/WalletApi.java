// Part of the stand-in for the app's backend (see StubServer): the wallet paths: the 影券 tiers,
// Alipay and WeChat Pay orders (built unpaid; only a confirmed payment grants goods, see
// State.paid), the user's assets and gift codes.
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletApi {

    private WalletApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("rechargeCoinList", WalletApi::rechargeCoinList);
        routes.put("alipayBuildOrderInfo", c -> order(c, "alipay"));
        routes.put("wxSaveUnifiedOrder", c -> order(c, "wechat"));
        routes.put("assetGiftList", c -> assets(c, "giftList", "gift"));
        routes.put("assetPropsList", c -> assets(c, "propList", "key", "prop", "currency"));
        routes.put("assetMovieList", c -> assets(c, "couponList", "coupon"));
        routes.put("exchange", WalletApi::exchange);
    }

    /** The 影券 tiers, a page of them. */
    private static Object rechargeCoinList(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : c.state.list("rechargeCoins")) {
            JsonObject tier = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", State.num(tier, "id"));
            item.put("coin", State.num(tier, "coin"));
            item.put("money", State.num(tier, "money"));
            item.put("imgUrl", c.url(State.str(tier, "imgUrl")));
            list.add(item);
        }
        return Map.of("list", page(c, list));
    }

    /**
     * An unpaid order for the goods (goodsType, goodsId) at the goods' own price: Alipay's order
     * string ("info") or WeChat's prepay fields for the SDK. A gift pack at its limit is refused.
     */
    private static Object order(Call c, String payType) throws Failure {
        State st = c.state;
        Account user = c.user();
        int goodsType = c.integer("goodsType");
        int goodsId = c.integer("goodsId");
        JsonObject goods = st.goods(goodsType, goodsId);
        if (goods == null) {
            throw new Failure("商品不存在");
        }
        int limit = State.num(goods, "limit");
        if (goodsType == 4 && limit > 0 && bought(st, user, goodsId) >= limit) {
            throw new Failure("该礼包已达限购次数");
        }
        State.Order o = st.order(user, goodsType, goodsId, payType);
        String subject = goodsType == 1 ? State.num(goods, "coin") + "影券" : State.str(goods, "title");
        if (payType.equals("alipay")) {
            String biz = "{\"out_trade_no\":\"" + o.no + "\",\"total_amount\":\"" + o.money + ".00\",\"subject\":\""
                    + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            String info = "app_id=stub&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + enc(time) + "&version=1.0&sign=" + st.hex(32);
            return Map.of("info", info);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appid", c.str("appId"));
        data.put("partnerid", "stub");
        data.put("prepayid", "wx" + o.no);
        data.put("noncestr", o.no);
        data.put("timestamp", String.valueOf(st.now()));
        data.put("signType", "MD5");
        data.put("sign", st.hex(16).toUpperCase());
        return data;
    }

    /** The user's items of the given prop kinds, a page of them under listName. */
    private static Object assets(Call c, String listName, String... kinds) throws Failure {
        Account user = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> item : user.items.entrySet()) {
            JsonObject prop = c.state.prop(item.getKey());
            if (prop != null && Arrays.asList(kinds).contains(State.str(prop, "kind"))) {
                list.add(prop(c, prop, item.getValue()));
            }
        }
        return Map.of(listName, page(c, list));
    }

    /** Redeems a gift code (any case): unknown, lapsed, used up or already used by this user is refused. */
    private static Object exchange(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        String code = c.str("exchangeCode").toUpperCase();
        if (code.isEmpty()) {
            throw new Failure("请输入兑换码");
        }
        JsonObject found = null;
        for (JsonElement e : st.list("exchangeCodes")) {
            if (State.str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
                found = e.getAsJsonObject();
            }
        }
        if (found == null) {
            throw new Failure("兑换码不存在");
        }
        if (State.str(found, "expires").compareTo(st.today().toString()) < 0) {
            throw new Failure("兑换码已过期");
        }
        if (user.codesUsed.getOrDefault(code, 0) >= State.num(found, "perUser")) {
            throw new Failure("您已兑换过该兑换码");
        }
        if (st.codeUses.getOrDefault(code, 0) >= State.num(found, "total")) {
            throw new Failure("兑换码已被兑完");
        }
        user.codesUsed.merge(code, 1, Integer::sum);
        st.codeUses.merge(code, 1, Integer::sum);
        st.grant(user, found.getAsJsonArray("props"));
        return new Reply(Map.of("list", props(c, found.getAsJsonArray("props"))), "兑换成功");
    }

    /** How many of this gift pack the user has paid for. */
    static int bought(State st, Account user, int giftPackId) {
        int n = 0;
        for (State.Order o : st.paidOrders(user, null)) {
            if (o.goodsType == 4 && o.goodsId == giftPackId) {
                n++;
            }
        }
        return n;
    }

    /** A list of {propId, num} as the app shows rewards: [{imgUrl, name, num}]. */
    static List<Map<String, Object>> props(Call c, JsonArray props) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : props) {
            JsonObject p = e.getAsJsonObject();
            JsonObject prop = c.state.prop(State.num(p, "propId"));
            if (prop != null) {
                list.add(prop(c, prop, State.num(p, "num")));
            }
        }
        return list;
    }

    private static Map<String, Object> prop(Call c, JsonObject prop, int num) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("imgUrl", c.url(State.str(prop, "imgUrl")));
        item.put("name", State.str(prop, "name"));
        item.put("num", num);
        return item;
    }

    /** The page pageNum (from 1) of pageSize (default 10) items. */
    static <T> List<T> page(Call c, List<T> all) {
        int size = Math.max(1, c.integer("pageSize", 10));
        int from = (int) Math.min(all.size(), Math.max(0L, (c.integer("pageNum", 1) - 1L) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
