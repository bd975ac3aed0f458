// Part of the stand-in for the app's backend (see StubServer): cheering a performer (撩一下): the
// performer's header, the gifts (data.json "rewards") with what the user owns of each, and giving
// one: an owned gift (Account.items) goes first, else its price in 影券 is paid (100208 when short).
// A gift is a cheer (State.cheer: the performer's hot and the user's place on the supporter board)
// and counts for the daily cheer task.
package com.jalnotra.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CheerApi {

    private static final int CHEER_TASK = 5;

    private CheerApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("performerInfo", c -> TheatreApi.performerRow(c, performer(c)));
        routes.put("rewardList", CheerApi::gifts);
        routes.put("rewardForPerformer", CheerApi::give);
    }

    private static JsonObject performer(Call c) throws Failure {
        JsonObject p = c.state.find("performers", "id", c.integer("performerId", 0));
        if (p == null) {
            throw new Failure("演员不存在");
        }
        return p;
    }

    /** ListOfPerformerRewardGiftList: each gift, type true when the user owns some (userPropNum), else its price (num). */
    private static Object gifts(Call c) throws Failure {
        Account user = c.user();
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : c.state.list("rewards")) {
            JsonObject r = e.getAsJsonObject();
            int propId = State.num(r, "propId");
            JsonObject prop = c.state.prop(propId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("imgUrl", prop == null ? "" : c.url(State.str(prop, "imgUrl")));
            row.put("name", State.str(r, "name"));
            row.put("num", State.num(r, "coin"));
            row.put("propConfigId", propId);
            row.put("type", user.itemCount(propId) > 0);
            row.put("userCoin", user.coin);
            row.put("userPropNum", user.itemCount(propId));
            row.put("rewardId", State.num(r, "rewardId"));
            rows.add(row);
        }
        return TheatreApi.page(c, rows);
    }

    /** Gives one of the gift: an owned one, else paid in 影券; the performer's new standing. */
    private static Object give(Call c) throws Failure {
        Account user = c.user();
        JsonObject performer = performer(c);
        JsonObject reward = c.state.find("rewards", "rewardId", c.integer("rewardId", 0));
        if (reward == null) {
            throw new Failure("礼物不存在");
        }
        int propId = State.num(reward, "propId");
        if (user.itemCount(propId) > 0) {
            user.addItem(propId, -1);
        } else if (user.coin < State.num(reward, "coin")) {
            throw new Failure(Failure.LACK_OF_BALANCE, "影券不足，请充值");
        } else {
            user.coin -= State.num(reward, "coin");
        }
        c.state.cheer(user, State.num(performer, "id"), State.num(reward, "rewardId"), 1, c.state.now());
        TaskApi.done(c.state, user, CHEER_TASK);
        return new Reply(TheatreApi.performerRow(c, performer), "打赏成功");
    }
}
