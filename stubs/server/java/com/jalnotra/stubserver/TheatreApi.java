// Part of the stand-in for the app's backend (see StubServer): the theatre (Love tab) paths: the
// recommend page's banners and story rows, the rankings (stories and performers, paged), the user's
// place in a story, and the floating event entry. A story's hot is its baseHot plus one per user who
// has a place in it; a performer's is baseHot plus what users gave by cheering (Account.cheered).
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TheatreApi {

    private TheatreApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("recommendBanner", c -> banners(c, "recommend"));
        routes.put("operationalBanner", c -> banners(c, "operational"));
        routes.put("rankPageBanner", c -> banners(c, "rankPage"));
        routes.put("boxOfficeRank", c -> page(c, cards(c, byHot(c.state))));
        routes.put("storyLike", TheatreApi::storyLike);
        routes.put("storyRecentlyUpdated", TheatreApi::recentlyUpdated);
        routes.put("recommendStoryType", TheatreApi::storyTypes);
        routes.put("getStoryTopList", TheatreApi::storyTopList);
        routes.put("getRoleRankList", TheatreApi::roleRankList);
        routes.put("userGetStorySpeed", TheatreApi::storySpeed);
        routes.put("activityEntry", TheatreApi::activityEntry);
    }

    /** One page of the list by "pageNum" (from 1) and "pageSize" (default 10), with the counts. */
    static Map<String, Object> page(Call c, List<?> all) {
        int size = Math.max(1, c.integer("pageSize", 10));
        int num = Math.max(1, c.integer("pageNum", 1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", WalletApi.page(c, all));
        data.put("pageNum", num);
        data.put("pageSize", size);
        data.put("total", all.size());
        data.put("totalPage", (all.size() + size - 1) / size);
        return data;
    }

    /** A banner set of data.json "banners" (FindBannersListEntity). */
    static Object banners(Call c, String name) {
        List<Object> list = new ArrayList<>();
        JsonObject all = c.state.data.getAsJsonObject("banners");
        for (JsonElement e : all != null && all.has(name) ? all.getAsJsonArray(name) : new JsonArray()) {
            JsonObject b = e.getAsJsonObject();
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("image", c.url(State.str(b, "image")));
            banner.put("imgUrl", c.url(State.str(b, "image")));
            banner.put("storyId", State.num(b, "storyId"));
            list.add(banner);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** 猜你喜欢: the stories the user has not opened yet first, then the others, each by likes. */
    private static Object storyLike(Call c) {
        Account user = c.optionalUser();
        List<JsonObject> stories = stories(c.state);
        stories.sort(Comparator.comparing((JsonObject s) -> user != null && user.storyProgress.containsKey(id(s)))
                .thenComparing(s -> -State.num(s, "supportNum")));
        return page(c, cards(c, stories));
    }

    private static Object recentlyUpdated(Call c) {
        List<JsonObject> stories = stories(c.state);
        stories.sort(Comparator.comparing((JsonObject s) -> -s.get("updateTime").getAsLong()));
        return page(c, cards(c, stories));
    }

    /** One row a story type (by its sort): its hottest story, with the type's others as "more". */
    private static Object storyTypes(Call c) {
        List<JsonObject> types = new ArrayList<>();
        c.state.list("storyTypes").forEach(e -> types.add(e.getAsJsonObject()));
        types.sort(Comparator.comparing(t -> State.num(t, "sort")));
        List<Object> rows = new ArrayList<>();
        for (JsonObject t : types) {
            List<JsonObject> ofType = new ArrayList<>();
            for (JsonObject s : byHot(c.state)) {
                if (State.num(s, "type") == State.num(t, "type")) {
                    ofType.add(s);
                }
            }
            if (ofType.isEmpty()) {
                continue;
            }
            Map<String, Object> row = card(c, ofType.get(0));
            row.put("bgImgUrl", c.url(State.str(t, "bgImgUrl")));
            row.put("moreRecommend", cards(c, ofType.subList(1, ofType.size())));
            row.put("sort", State.num(t, "sort"));
            row.put("type", State.num(t, "type"));
            row.put("typeName", State.str(t, "typeName"));
            rows.add(row);
        }
        return page(c, rows);
    }

    /** The stories by hot (UserStorieList), paged. */
    private static Object storyTopList(Call c) {
        Account user = c.optionalUser();
        List<Object> list = new ArrayList<>();
        for (JsonObject s : byHot(c.state)) {
            list.add(storyRow(c, s, user));
        }
        return page(c, list);
    }

    /** A story's state as UserStorieList reads it (1 finished, 2 running); the data file has 1 running, 2 finished. */
    static int storyState(JsonObject s) {
        return State.num(s, "state") == 2 ? 1 : 2;
    }

    /** A story as a UserStorieList row, with the chapter the user has reached (if any) and whether they follow it. */
    static Map<String, Object> storyRow(Call c, JsonObject s, Account user) {
        Account.Progress at = user == null ? null : user.storyProgress.get(id(s));
        JsonObject chapter = at == null ? null : chapter(s, at.chapterId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("bgImageUrl", c.url(State.str(s, "bgImageUrl")));
        row.put("description", State.str(s, "description"));
        row.put("id", id(s));
        row.put("state", storyState(s));
        row.put("name", State.str(s, "name"));
        row.put("viewNum", State.num(s, "viewNum") + viewers(c.state, s));
        row.put("chapterNum", State.num(s, "totalChapter"));
        row.put("updateChapterNum", s.getAsJsonArray("chapters").size());
        row.put("watchedChapterNum", chapter == null ? 0 : State.num(chapter, "seq"));
        row.put("videoUrl", c.url(State.str(s, "videoUrl")));
        row.put("type", String.valueOf(State.num(s, "type")));
        row.put("storyRewardUsers", new ArrayList<>());
        row.put("storyPerformers", performers(c, s));
        row.put("supportNum", String.valueOf(State.num(s, "supportNum")));
        row.put("totalHot", String.valueOf(hot(c.state, s)));
        row.put("isFocus", user != null && user.followedStories.contains(id(s)) ? 1 : 0);
        row.put("source", State.str(s, "source"));
        return row;
    }

    /** The performers by hot (PerformerHotList), each with its three biggest supporters, paged. */
    private static Object roleRankList(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : c.state.list("performers")) {
            list.add(performerRow(c, e.getAsJsonObject()));
        }
        list.sort(Comparator.comparing(r -> -(int) r.get("totalHot")));
        return page(c, list);
    }

    /** One performer (PerformerHotList): hot, picture, name and the three biggest supporters. */
    static Map<String, Object> performerRow(Call c, JsonObject p) {
        int id = State.num(p, "id");
        int hot = performerHot(c.state, p);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("avatar", c.url(State.str(p, "avatar")));
        row.put("id", id);
        row.put("realName", State.str(p, "realName"));
        row.put("rewardRecordParams", topFans(c, id));
        row.put("totalHot", hot);
        row.put("userId", State.num(p, "userId"));
        return row;
    }

    /** The performer's hot: baseHot plus all that users gave by cheering. */
    static int performerHot(State st, JsonObject p) {
        int id = State.num(p, "id");
        int hot = State.num(p, "baseHot");
        for (Account a : fans(st, id)) {
            hot += a.cheered.get(id);
        }
        return hot;
    }

    /** The users who cheered the performer, the biggest first. */
    static List<Account> fans(State st, int performerId) {
        List<Account> fans = new ArrayList<>();
        for (Account a : st.accounts.values()) {
            if (a.cheered.getOrDefault(performerId, 0) > 0) {
                fans.add(a);
            }
        }
        fans.sort(Comparator.comparing(a -> -a.cheered.get(performerId)));
        return fans;
    }

    /** The performer's three biggest supporters (RewardRecordParam). */
    static List<Object> topFans(Call c, int performerId) {
        List<Account> fans = fans(c.state, performerId);
        List<Object> top = new ArrayList<>();
        for (Account a : fans.subList(0, Math.min(3, fans.size()))) {
            Map<String, Object> fan = new LinkedHashMap<>();
            fan.put("avatar", c.url(a.avatar));
            fan.put("id", a.id);
            fan.put("nickname", a.nickname);
            fan.put("reward", a.cheered.get(performerId));
            top.add(fan);
        }
        return top;
    }

    /**
     * Where the user is in the story (UserGetStorySpeedEntity, one entry): the stored place, else the
     * first chapter's first node.
     */
    private static Object storySpeed(Call c) throws Failure {
        Account user = c.user();
        JsonObject story = StoryApi.story(c);
        Account.Progress at = user.storyProgress.get(id(story));
        JsonObject chapter = at == null ? null : chapter(story, at.chapterId);
        if (chapter == null) {
            chapter = story.getAsJsonArray("chapters").get(0).getAsJsonObject();
        }
        Map<String, Object> speed = new LinkedHashMap<>();
        speed.put("chapterSeq", State.str(chapter, "name"));
        speed.put("createTime", State.num(chapter, "createTime"));
        speed.put("endChapterNodeId", State.num(chapter, "endNodeId"));
        speed.put("id", id(story));
        speed.put("lastChapterNodeId", at != null && at.chapterId == id(chapter)
                ? at.chapterNodeId : State.num(chapter, "startNodeId"));
        speed.put("lastChapterSeqId", id(chapter));
        speed.put("lastPlayTime", at == null ? 0 : at.time);
        speed.put("name", State.str(chapter, "title"));
        speed.put("startChapterNodeId", State.num(chapter, "startNodeId"));
        speed.put("storyId", id(story));
        speed.put("userId", user.id);
        speed.put("watchedChapterNum", State.num(chapter, "seq"));
        return page(c, List.of(speed));
    }

    /** The Love tab's floating entry (ActivityEntity): data.json "activity"; state 1 shows it. */
    private static Object activityEntry(Call c) {
        JsonObject a = c.state.data.has("activity") ? c.state.data.getAsJsonObject("activity") : new JsonObject();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("href", c.url(State.str(a, "href")));
        data.put("isLoginJump", State.num(a, "isLoginJump"));
        data.put("state", State.num(a, "state"));
        return data;
    }

    /** A story as the recommend page's cards show it (HomePageStoryListEntity). */
    private static Map<String, Object> card(Call c, JsonObject s) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("imgUrl", c.url(State.str(s, "imgUrl")));
        card.put("remark", State.str(s, "remark"));
        card.put("storyId", id(s));
        card.put("corner", State.str(s, "corner"));
        card.put("cornerRgb", State.str(s, "cornerRgb"));
        card.put("currentChapter", s.getAsJsonArray("chapters").size());
        card.put("totalChapter", State.num(s, "totalChapter"));
        card.put("videoUrl", c.url(State.str(s, "videoUrl")));
        card.put("storyPerformers", performers(c, s));
        card.put("viewNum", State.num(s, "viewNum") + viewers(c.state, s));
        card.put("storyName", State.str(s, "name"));
        return card;
    }

    private static List<Object> cards(Call c, List<JsonObject> stories) {
        List<Object> list = new ArrayList<>();
        for (JsonObject s : stories) {
            list.add(card(c, s));
        }
        return list;
    }

    /** The story's cast (StoryPerformer): each performer's picture, name and user. */
    private static List<Object> performers(Call c, JsonObject s) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("performers")) {
            JsonObject p = c.state.find("performers", "id", State.num(e.getAsJsonObject(), "performerId"));
            if (p != null) {
                Map<String, Object> performer = new LinkedHashMap<>();
                performer.put("avatar", c.url(State.str(p, "avatar")));
                performer.put("performer", State.str(p, "realName"));
                performer.put("userId", State.num(p, "userId"));
                performer.put("performerId", State.num(p, "id"));
                list.add(performer);
            }
        }
        return list;
    }

    private static List<JsonObject> stories(State st) {
        List<JsonObject> list = new ArrayList<>();
        st.list("stories").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static List<JsonObject> byHot(State st) {
        List<JsonObject> list = stories(st);
        list.sort(Comparator.comparing(s -> -hot(st, s)));
        return list;
    }

    private static int hot(State st, JsonObject s) {
        return State.num(s, "baseHot") + viewers(st, s);
    }

    /** Users who have a place in the story. */
    private static int viewers(State st, JsonObject s) {
        int n = 0;
        for (Account a : st.accounts.values()) {
            if (a.storyProgress.containsKey(id(s))) {
                n++;
            }
        }
        return n;
    }

    static JsonObject chapter(JsonObject story, int chapterId) {
        for (JsonElement e : story.getAsJsonArray("chapters")) {
            if (id(e.getAsJsonObject()) == chapterId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int id(JsonObject o) {
        return State.num(o, "id");
    }
}
