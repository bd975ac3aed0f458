// Part of the stand-in for the app's backend (see StubServer): what a user pays for in a story: the
// chapter list (正片) and a chapter's unlock with keys or 影券 (1:1), the side stories (番外) and the
// memories (回忆: pictures and videos) and their unlock. Each thing is charged once (Account.unlocked);
// a second unlock costs nothing. A balance too low answers 100208.
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UnlockApi {

    /** unlockResource's videoType for a side story (a memory video sends its own type). */
    private static final int VIDEO_TYPE_SIDE_STORY = 3;

    private UnlockApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("chapterPositive", UnlockApi::chapters);
        routes.put("chapterPay", UnlockApi::chapterPay);
        routes.put("extraVideo", UnlockApi::extras);
        routes.put("unlockResource", UnlockApi::unlockResource);
        routes.put("storyRecall", UnlockApi::recall);
    }

    /** Whether the user may watch the chapter: it is free, or paid. */
    static boolean owns(Account user, JsonObject chapter) {
        return State.num(chapter, "pay") == 0 || user.unlocked.contains("chapter:" + State.num(chapter, "id"));
    }

    /**
     * Charges cost for what, once: in 影券 (kind "coin") or in the user's props of that kind ("key",
     * "coupon"). Already paid: nothing is charged. A balance too low: 100208.
     */
    static void charge(State st, Account user, String what, int cost, String kind) throws Failure {
        if (cost <= 0 || user.unlocked.contains(what)) {
            return;
        }
        JsonObject prop = propOfKind(st, kind);
        int propId = State.num(prop, "id");
        if ((kind.equals("coin") ? user.coin : user.itemCount(propId)) < cost) {
            throw new Failure(Failure.LACK_OF_BALANCE, State.str(prop, "name") + "不足，请充值");
        }
        if (kind.equals("coin")) {
            user.coin -= cost;
        } else {
            user.addItem(propId, -cost);
        }
        user.unlocked.add(what);
    }

    /** The story page's badge: the user's coupons (观影券) and keys, each picture only while the user holds some. */
    static void badges(Call c, Account user, Map<String, Object> data) {
        for (String kind : new String[] {"coupon", "key"}) {
            JsonObject prop = propOfKind(c.state, kind);
            int count = user.itemCount(State.num(prop, "id"));
            String name = kind.equals("coupon") ? "userStoryCoupon" : "userKey";
            data.put(name + "ImgUrl", count > 0 ? c.url(State.str(prop, "imgUrl")) : "");
            data.put(name, count);
        }
    }

    /** The story's chapters (ChapterReviewList): price, whether the user may watch it, the branches taken. */
    private static Object chapters(Call c) throws Failure {
        Account user = c.user();
        JsonObject story = StoryApi.story(c);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : story.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            List<Object> branches = new ArrayList<>();
            for (JsonElement n : chapter.getAsJsonArray("nodes")) {
                JsonArray options = n.getAsJsonObject().getAsJsonArray("options");
                for (JsonElement o : options == null ? new JsonArray() : options) {
                    if (user.choices.contains(State.num(o.getAsJsonObject(), "optionNodeId"))) {
                        Map<String, Object> branch = new LinkedHashMap<>();
                        branch.put("branchContent", State.str(o.getAsJsonObject(), "content"));
                        branch.put("isPayBranch", State.num(o.getAsJsonObject(), "price") > 0);
                        branches.add(branch);
                    }
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("chapterId", State.num(chapter, "id"));
            row.put("chapterName", State.str(chapter, "title"));
            row.put("chapterIdName", State.str(chapter, "name"));
            row.put("chapterImgUrl", c.url(State.str(chapter, "imgUrl")));
            row.put("chapterNodeId", State.num(chapter, "startNodeId"));
            row.put("isPayed", owns(user, chapter) ? 1 : 0);
            row.put("chapterAutoPay", 0);
            row.put("pay", State.num(chapter, "pay"));
            row.put("chapterTitle", State.str(chapter, "title"));
            row.put("storyId", State.num(story, "id"));
            row.put("userChapterFinishes", branches);
            row.put("userId", user.id);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** Unlocks a chapter: "type" 2 with keys, 1 with 影券 (1:1). */
    private static Object chapterPay(Call c) throws Failure {
        Account user = c.user();
        JsonObject chapter = TheatreApi.chapter(StoryApi.story(c), c.integer("chapterId", 0));
        int type = c.integer("type", 0);
        if (chapter == null || (type != 1 && type != 2)) {
            throw new Failure("参数错误");
        }
        charge(c.state, user, "chapter:" + State.num(chapter, "id"), State.num(chapter, "pay"), type == 2 ? "key" : "coin");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coin", user.coin);
        data.put("key", user.itemCount(State.num(propOfKind(c.state, "key"), "id")));
        return data;
    }

    /** The story's side stories (SpecialChapter); isPay: the user may watch the whole (free or paid). */
    private static Object extras(Call c) throws Failure {
        Account user = c.user();
        JsonObject story = StoryApi.story(c);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : story.getAsJsonArray("extras")) {
            JsonObject x = e.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            for (String media : new String[] {"bannerPic", "freeVideo", "fullVideo", "payVideo", "pic"}) {
                row.put(media, c.url(State.str(x, media)));
            }
            for (String num : new String[] {"curCost", "id", "initCost", "sale", "unlockChapterId"}) {
                row.put(num, State.num(x, num));
            }
            row.put("costType", x.get("costType").getAsBoolean());
            row.put("remark", State.str(x, "remark"));
            row.put("storyId", State.num(story, "id"));
            row.put("isPay", State.num(x, "curCost") == 0 || user.unlocked.contains("extra:" + State.num(x, "id")));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("specialChapters", list);
        return data;
    }

    /**
     * Unlocks a memory picture ("type" 1), a memory video (2) or a side story (2 with "videoType" 3);
     * costType true is 影券, false 观影券 (a memory video costs 影券). Answers the coupons and 影券 left.
     */
    private static Object unlockResource(Call c) throws Failure {
        Account user = c.user();
        int id = c.integer("resourceId", 0);
        int type = c.integer("type", 0);
        String what = type == 1 ? "pic" : type == 2 && c.integer("videoType", 0) == VIDEO_TYPE_SIDE_STORY ? "extra" : "video";
        JsonObject found = null;
        for (JsonElement e : c.state.list("stories")) {
            JsonObject story = e.getAsJsonObject();
            JsonArray list = what.equals("extra") ? story.getAsJsonArray("extras")
                    : story.getAsJsonObject("recall").getAsJsonArray(what.equals("pic") ? "pics" : "videos");
            for (JsonElement r : list) {
                if (State.num(r.getAsJsonObject(), "id") == id) {
                    found = r.getAsJsonObject();
                }
            }
        }
        if (found == null || (type != 1 && type != 2)) {
            throw new Failure("资源不存在");
        }
        boolean coins = !found.has("costType") || found.get("costType").getAsBoolean();
        charge(c.state, user, what + ":" + id, State.num(found, what.equals("extra") ? "curCost" : "cost"),
                coins ? "coin" : "coupon");
        Map<String, Object> data = new LinkedHashMap<>();
        badges(c, user, data);
        data.remove("userKeyImgUrl");
        data.remove("userKey");
        data.put("coin", user.coin);
        return data;
    }

    /** The story's memories (StoryRecallEntity); isPay 1: unlocked (or free). picName is the full picture. */
    private static Object recall(Call c) throws Failure {
        Account user = c.user();
        JsonObject story = StoryApi.story(c);
        JsonObject recall = story.getAsJsonObject("recall");
        List<Object> pics = new ArrayList<>();
        for (JsonElement e : recall.getAsJsonArray("pics")) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            for (String num : new String[] {"cost", "id", "rankId", "unlockChapterId"}) {
                row.put(num, State.num(p, num));
            }
            row.put("costType", p.get("costType").getAsBoolean());
            row.put("isPay", isPay(user, "pic", p));
            for (String media : new String[] {"picName", "picS", "picS2"}) {
                row.put(media, c.url(State.str(p, media)));
            }
            row.put("storyId", State.num(story, "id"));
            pics.add(row);
        }
        List<Object> videos = new ArrayList<>();
        for (JsonElement e : recall.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cost", State.num(v, "cost"));
            row.put("fullVideo", c.url(State.str(v, "fullVideo")));
            row.put("id", State.num(v, "id"));
            row.put("isPay", isPay(user, "video", v));
            row.put("pic", c.url(State.str(v, "pic")));
            row.put("type", State.num(v, "type"));
            row.put("videoName", c.url(State.str(v, "videoName")));
            videos.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("collectPics", pics);
        data.put("collectVideos", videos);
        return data;
    }

    private static int isPay(Account user, String what, JsonObject resource) {
        return State.num(resource, "cost") == 0 || user.unlocked.contains(what + ":" + State.num(resource, "id")) ? 1 : 0;
    }

    /** The prop of a kind in data.json "props" (coin, key, coupon). */
    private static JsonObject propOfKind(State st, String kind) {
        for (JsonElement e : st.list("props")) {
            if (State.str(e.getAsJsonObject(), "kind").equals(kind)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("data.json has no prop of kind " + kind);
    }
}
