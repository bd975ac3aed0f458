// Part of the stand-in for the app's backend (see StubServer): the cheers for performers (State.cheers,
// with each user's total in Account.cheered): the performers a user has cheered, a performer's supporters
// by the hot they gave, and a performer's cheers, newest first.
package com.jalnotra.stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ActorApi {

    private ActorApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("findPerformerRewardByUserId", ActorApi::cheeredBy);
        routes.put("performerRewardTopListByUser", ActorApi::supporters);
        routes.put("findRewardByPerformerId", ActorApi::cheersFor);
    }

    /** FindPerformerRewardByUserIdList: the performers the user cheered, most hot given first; totalHot is the performer's. */
    private static Object cheeredBy(Call c) throws Failure {
        Account user = c.user();
        List<Integer> ids = new ArrayList<>(user.cheered.keySet());
        ids.sort(Comparator.comparing(id -> -user.cheered.get(id)));
        List<Object> rows = new ArrayList<>();
        for (int id : ids) {
            JsonObject p = c.state.find("performers", "id", id);
            if (p != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("avatar", c.url(State.str(p, "avatar")));
                row.put("desc", State.str(p, "desc"));
                row.put("id", id);
                row.put("realName", State.str(p, "realName"));
                row.put("totalHot", TheatreApi.performerHot(c.state, p));
                rows.add(row);
            }
        }
        return TheatreApi.page(c, rows);
    }

    /** PerformerRewardTopListByUserList: the performer's supporters by the hot they gave (reward). */
    private static Object supporters(Call c) throws Failure {
        int id = c.integer("performerId", 0);
        List<Object> rows = new ArrayList<>();
        for (Account a : TheatreApi.fans(c.state, id)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("avatar", c.url(a.avatar));
            row.put("nickname", a.nickname);
            row.put("personalSign", a.personalSign);
            row.put("reward", a.cheered.get(id));
            rows.add(row);
        }
        return TheatreApi.page(c, rows);
    }

    /** FindRewardByPerformerIdList: the performer's cheers, newest first; reward is the hot given. */
    private static Object cheersFor(Call c) throws Failure {
        int id = c.integer("performerId", 0);
        List<Object> rows = new ArrayList<>();
        for (State.Cheer cheer : c.state.cheers) {
            Account a = c.state.accounts.get(cheer.userId);
            if (cheer.performerId == id && a != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("avatar", c.url(a.avatar));
                row.put("createTime", cheer.time);
                row.put("id", cheer.id);
                row.put("nickname", a.nickname);
                row.put("reward", cheer.hot);
                rows.add(0, row);
            }
        }
        return TheatreApi.page(c, rows);
    }
}
