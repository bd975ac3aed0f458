// Part of the stand-in for the app's backend (see StubServer): the circle paths: all circles, the
// hot ones, one circle, joining and leaving it, and its newest and hottest topics.
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CircleApi {

    /** Most liked first, then most commented, then newest. */
    private static final Comparator<JsonObject> HOTTEST =
            Comparator.comparingInt((JsonObject t) -> t.getAsJsonArray("supporters").size())
                    .thenComparingInt(t -> t.getAsJsonArray("comments").size()).reversed()
                    .thenComparing(TopicApi.NEWEST);

    private CircleApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("findAllCircle", c -> circles(c, Comparator.comparingInt(o -> State.num(o, "id"))));
        routes.put("circleHotList", c -> circles(c, Comparator.comparingInt((JsonObject o) -> hot(c, o)).reversed()));
        routes.put("getCircleById", c -> circleJson(c, circle(c)));
        routes.put("userJoinCircle", c -> join(c, true));
        routes.put("userLeaveCircle", c -> join(c, false));
        routes.put("findCircleLatestTopic", c -> {
            int id = circle(c).get("id").getAsInt();
            return TopicApi.feed(c, t -> State.num(t, "circleId") == id);
        });
        routes.put("findCircleHottestTopic", c -> {
            int id = circle(c).get("id").getAsInt();
            return TopicApi.feed(c, t -> State.num(t, "circleId") == id, HOTTEST);
        });
    }

    private static Object circles(Call c, Comparator<JsonObject> order) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : c.state.circles) {
            all.add(e.getAsJsonObject());
        }
        all.sort(order);
        List<Object> rows = new ArrayList<>();
        for (JsonObject circle : all) {
            rows.add(circleJson(c, circle));
        }
        return TheatreApi.page(c, rows);
    }

    /** Members plus topics. */
    private static int hot(Call c, JsonObject circle) {
        int n = circle.getAsJsonArray("members").size();
        for (JsonElement t : c.state.topics) {
            n += State.num(t.getAsJsonObject(), "circleId") == State.num(circle, "id") ? 1 : 0;
        }
        return n;
    }

    private static Object join(Call c, boolean in) throws Failure {
        Account user = c.user();
        JsonArray members = circle(c).getAsJsonArray("members");
        if (TopicApi.has(members, user.id) == in) {
            throw new Failure(in ? "你已经加入了这个圈子" : "你还没有加入这个圈子");
        }
        if (in) {
            members.add(user.id);
        } else {
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).getAsInt() == user.id) {
                    members.remove(i);
                    break;
                }
            }
        }
        return new Reply(null, in ? "加入成功" : "已退出圈子");
    }

    static JsonObject circle(State st, int id) {
        for (JsonElement e : st.circles) {
            if (State.num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The circle named by "socialCircleId". */
    private static JsonObject circle(Call c) throws Failure {
        JsonObject circle = circle(c.state, c.integer("socialCircleId", 0));
        if (circle == null) {
            throw new Failure("圈子不存在");
        }
        return circle;
    }

    /** FindAllCircleList; joinState 1 when the signed-in user is a member; the two newest topics as previews. */
    private static Map<String, Object> circleJson(Call c, JsonObject circle) {
        Account viewer = c.optionalUser();
        int id = State.num(circle, "id");
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement e : c.state.topics) {
            if (State.num(e.getAsJsonObject(), "circleId") == id) {
                topics.add(e.getAsJsonObject());
            }
        }
        topics.sort(Comparator.comparingLong((JsonObject t) -> t.get("createTime").getAsLong()).reversed());
        List<Object> previews = new ArrayList<>();
        for (JsonObject t : topics.subList(0, Math.min(2, topics.size()))) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("content", State.str(t, "content"));
            p.put("supportNum", t.getAsJsonArray("supporters").size());
            previews.add(p);
        }
        List<String> pictures = new ArrayList<>();
        for (JsonElement p : circle.getAsJsonArray("imgUrls")) {
            pictures.add(c.url(p.getAsString()));
        }
        JsonArray members = circle.getAsJsonArray("members");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("name", State.str(circle, "name"));
        row.put("introduction", State.str(circle, "introduction"));
        row.put("imgUrls", pictures);
        row.put("joinState", viewer != null && TopicApi.has(members, viewer.id) ? 1 : 0);
        row.put("memberNum", members.size());
        row.put("topicNum", topics.size());
        row.put("socialCircleListContent", previews);
        return row;
    }
}
