// Part of the stand-in for the app's backend (see StubServer): the daily sign-in paths. The seven
// days' prizes are data.json "signPrizes"; a run of consecutive days walks through them and starts
// again after day 7 or after a day missed.
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SignApi {

    private SignApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("usersignPrizeList", SignApi::prizeList);
        routes.put("usersignSignIn", SignApi::signIn);
    }

    /** The seven days (SignPrizeList): prize picture and name, and whether the current run has signed that day. */
    private static Object prizeList(Call c) throws Failure {
        Account user = c.user();
        int signed = signedInRun(c.state, user);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : c.state.list("signPrizes")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject prop = c.state.prop(State.num(p, "propId"));
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("day", State.num(p, "day"));
            day.put("imgUrl", c.url(prop == null ? "" : State.str(prop, "imgUrl")));
            day.put("name", (prop == null ? "" : State.str(prop, "name")) + "x" + State.num(p, "num"));
            day.put("isSign", State.num(p, "day") <= signed);
            list.add(day);
        }
        return TheatreApi.page(c, list);
    }

    /** Signs today: grants the next day's prize of the run and answers it (ExchangeEntity); once a day. */
    private static Object signIn(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        String today = st.today().toString();
        if (user.signDates.contains(today)) {
            throw new Failure("今日已签到，明天再来吧");
        }
        int day = signedInRun(st, user) + 1;
        JsonObject prize = st.find("signPrizes", "day", day);
        if (prize == null) {
            throw new Failure("签到奖励未配置");
        }
        JsonArray grant = new JsonArray();
        grant.add(prize);
        st.grant(user, grant);
        user.signDates.add(today);
        JsonObject prop = st.prop(State.num(prize, "propId"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("imgUrl", c.url(prop == null ? "" : State.str(prop, "imgUrl")));
        item.put("name", prop == null ? "" : State.str(prop, "name"));
        item.put("num", State.num(prize, "num"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", List.of(item));
        return new Reply(data, "签到成功");
    }

    /**
     * Days of the current seven-day run already signed: consecutive days ending today (or, before
     * today's sign-in, yesterday); a full run of 7 shows as 7 on its last day and as 0 the day after.
     */
    static int signedInRun(State st, Account user) {
        LocalDate today = st.today();
        boolean signedToday = user.signDates.contains(today.toString());
        int run = 0;
        for (LocalDate d = signedToday ? today : today.minusDays(1); user.signDates.contains(d.toString());
                d = d.minusDays(1)) {
            run++;
        }
        return signedToday ? (run - 1) % 7 + 1 : run % 7;
    }
}
