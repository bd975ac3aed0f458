// Part of the stand-in for the app's backend (see StubServer): the daily task paths: the tasks
// with today's progress, taking a done task's activity points, and the activity boxes that open
// once today's points reach them. Everything counts per day.
package com.jalnotra.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TaskApi {

    private TaskApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("dailyTaskActive", TaskApi::dailyTaskActive);
        routes.put("findDailyTasks", TaskApi::findDailyTasks);
        routes.put("dailyIntegralObtain", TaskApi::dailyIntegralObtain);
        routes.put("boxObtain", TaskApi::boxObtain);
    }

    /**
     * Counts one more of today's task type for the user; the paths of the tasks kept elsewhere
     * (3 a chapter watched, 4 a post, 5 a cheer for an actor) call it. Sign-in (1) and recharge
     * (2) are read from the sign dates and the paid orders.
     */
    static void done(State st, Account user, int type) {
        user.taskCounts.merge(st.today() + "/" + type, 1, Integer::sum);
    }

    /** Today's activity points and target, the ss币 balance, and each box: 1 not reached, 2 to open, 3 opened. */
    private static Object dailyTaskActive(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        int points = points(st, user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : tasks(st).getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            int id = State.num(level, "dailyTaskRewardLevelId");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("dailyTaskRewardLevelId", id);
            item.put("propList", WalletApi.props(c, level.getAsJsonArray("props")));
            item.put("state", st.today().toString().equals(user.boxClaimed.get(id)) ? 3
                    : points >= State.num(level, "targetIntegral") ? 2 : 1);
            item.put("targetIntegral", State.num(level, "targetIntegral"));
            list.add(item);
        }
        int currency = 0;
        for (JsonElement e : st.list("props")) {
            if ("currency".equals(State.str(e.getAsJsonObject(), "kind"))) {
                currency += user.itemCount(State.num(e.getAsJsonObject(), "id"));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currency", currency);
        data.put("list", list);
        data.put("targetIntegral", State.num(tasks(st), "targetIntegral"));
        data.put("todayIntegral", points);
        return data;
    }

    /** Each task with today's progress: 1 to do, 2 done with points to take, 3 taken. */
    private static Object findDailyTasks(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : tasks(st).getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            int need = State.num(task, "taskNum");
            int progress = Math.min(need, progress(st, user, State.num(task, "type")));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("dailyTaskId", State.num(task, "dailyTaskId"));
            item.put("desc", State.str(task, "desc"));
            item.put("imgUrl", c.url(State.str(task, "imgUrl")));
            item.put("state", taken(st, user, task) ? 3 : progress >= need ? 2 : 1);
            item.put("taskName", State.str(task, "taskName"));
            item.put("taskNum", need);
            item.put("type", State.num(task, "type"));
            item.put("userFinishTaskNum", progress);
            list.add(item);
        }
        return Map.of("list", list);
    }

    private static Object dailyIntegralObtain(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        JsonObject task = null;
        for (JsonElement e : tasks(st).getAsJsonArray("tasks")) {
            if (State.num(e.getAsJsonObject(), "dailyTaskId") == c.integer("dailyTaskId")) {
                task = e.getAsJsonObject();
            }
        }
        if (task == null) {
            throw new Failure("任务不存在");
        }
        if (taken(st, user, task)) {
            throw new Failure("今日已领取");
        }
        if (progress(st, user, State.num(task, "type")) < State.num(task, "taskNum")) {
            throw new Failure("任务未完成");
        }
        user.taskClaimed.put(State.num(task, "dailyTaskId"), st.today().toString());
        return new Reply(Map.of("state", 3), "领取成功");
    }

    private static Object boxObtain(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        JsonObject level = null;
        for (JsonElement e : tasks(st).getAsJsonArray("levels")) {
            if (State.num(e.getAsJsonObject(), "dailyTaskRewardLevelId") == c.integer("dailyTaskRewardLevelId")) {
                level = e.getAsJsonObject();
            }
        }
        if (level == null) {
            throw new Failure("宝箱不存在");
        }
        String today = st.today().toString();
        if (today.equals(user.boxClaimed.get(State.num(level, "dailyTaskRewardLevelId")))) {
            throw new Failure("今日已领取");
        }
        if (points(st, user) < State.num(level, "targetIntegral")) {
            throw new Failure("活跃度达到" + State.num(level, "targetIntegral") + "才可开启");
        }
        user.boxClaimed.put(State.num(level, "dailyTaskRewardLevelId"), today);
        st.grant(user, level.getAsJsonArray("props"));
        return new Reply(Map.of("list", WalletApi.props(c, level.getAsJsonArray("props"))), "领取成功");
    }

    private static JsonObject tasks(State st) {
        return st.data.getAsJsonObject("dailyTasks");
    }

    /** Today's activity points: the points of the tasks taken today. */
    private static int points(State st, Account user) {
        int points = 0;
        for (JsonElement e : tasks(st).getAsJsonArray("tasks")) {
            if (taken(st, user, e.getAsJsonObject())) {
                points += State.num(e.getAsJsonObject(), "integral");
            }
        }
        return points;
    }

    private static boolean taken(State st, Account user, JsonObject task) {
        return st.today().toString().equals(user.taskClaimed.get(State.num(task, "dailyTaskId")));
    }

    /** How often the user did a task type today. */
    private static int progress(State st, Account user, int type) {
        String today = st.today().toString();
        if (type == 1) {
            return user.signDates.contains(today) ? 1 : 0;
        }
        if (type == 2) {
            return st.paidOrders(user, today).size();
        }
        return user.taskCounts.getOrDefault(today + "/" + type, 0);
    }
}
