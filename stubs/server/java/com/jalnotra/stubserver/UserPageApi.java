// Part of the stand-in for the app's backend (see StubServer): a user's page: the profile with
// follow counts, following and unfollowing (the followed user's inbox gets a new fan), and the
// user's works (the stories a performer with this user id plays in).
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserPageApi {

    private UserPageApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("userPersonalDetailsPage", UserPageApi::details);
        routes.put("changeFollowsState", UserPageApi::follow);
        routes.put("userPersonalMyProductsPage", UserPageApi::works);
    }

    /** UserPersonalDetailsPageEntity: one entry; followState 1 when the viewer follows the user. */
    private static Object details(Call c) throws Failure {
        Account user = focus(c);
        Account viewer = c.optionalUser();
        JsonObject performer = performer(c.state, user.id);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.id);
        row.put("nickname", user.nickname);
        row.put("avatar", c.url(user.avatar));
        row.put("backgroudWall", "");
        row.put("personalSign", user.personalSign);
        row.put("performerJob", performer == null ? "" : State.str(performer, "profession"));
        row.put("fans", c.state.fans(user));
        row.put("followers", user.following.size());
        row.put("ranks", performer == null ? 0 : rank(c.state, performer));
        row.put("followState", viewer != null && viewer.following.contains(user.id) ? 1 : 0);
        List<Object> list = new ArrayList<>();
        list.add(row);
        return TheatreApi.page(c, list);
    }

    /** Follows the user, or unfollows one already followed; answers FollowModel {state}. */
    private static Object follow(Call c) throws Failure {
        Account viewer = c.user();
        Account user = focus(c);
        if (user.id == viewer.id) {
            throw new Failure("不能关注自己");
        }
        boolean follow = viewer.following.add(user.id);
        if (follow) {
            user.inbox.add(new Account.InboxItem("fan", viewer.id, 0, 0, "", "", "", c.state.now()));
        } else {
            viewer.following.remove(user.id);
            user.inbox.removeIf(i -> i.kind.equals("fan") && i.fromUserId == viewer.id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", follow ? 1 : 0);
        return new Reply(data, follow ? "关注成功" : "取消关注");
    }

    /** The stories the user plays in, as UserStorieList (state 1 finished, 2 serialising). */
    private static Object works(Call c) throws Failure {
        Account user = focus(c);
        JsonObject performer = performer(c.state, user.id);
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : performer == null ? new JsonArray() : c.state.list("stories")) {
            JsonObject story = e.getAsJsonObject();
            boolean plays = false;
            for (JsonElement p : story.getAsJsonArray("performers")) {
                plays |= State.num(p.getAsJsonObject(), "performerId") == State.num(performer, "id");
            }
            if (!plays) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", State.num(story, "id"));
            row.put("name", State.str(story, "name"));
            row.put("description", State.str(story, "description"));
            row.put("bgImageUrl", c.url(State.str(story, "bgImageUrl")));
            row.put("state", TheatreApi.storyState(story));
            row.put("chapterNum", State.num(story, "totalChapter"));
            row.put("updateChapterNum", story.getAsJsonArray("chapters").size());
            row.put("viewNum", State.num(story, "viewNum"));
            row.put("supportNum", String.valueOf(State.num(story, "supportNum")));
            row.put("totalHot", String.valueOf(State.num(story, "baseHot")));
            rows.add(row);
        }
        return TheatreApi.page(c, rows);
    }

    private static Account focus(Call c) throws Failure {
        Account user = c.state.accounts.get(c.integer("focusUserId", 0));
        if (user == null) {
            throw new Failure("用户不存在");
        }
        return user;
    }

    private static JsonObject performer(State st, int userId) {
        for (JsonElement e : st.list("performers")) {
            if (State.num(e.getAsJsonObject(), "userId") == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 1 for the performer with the highest baseHot. */
    private static int rank(State st, JsonObject performer) {
        int rank = 1;
        for (JsonElement e : st.list("performers")) {
            rank += State.num(e.getAsJsonObject(), "baseHot") > State.num(performer, "baseHot") ? 1 : 0;
        }
        return rank;
    }
}
