// Part of the stand-in for the app's backend (see StubServer): story playback and following: the
// node the user is at (a chapter's node, else its start), the step to a next node (a priced option
// is charged once, in 影券), a chapter's end (the next chapter, or none), the story's actors, and
// following a story (追番) with the list of followed stories. Every node the user reaches becomes
// their place in the story (Account.storyProgress, which userGetStorySpeed resumes from).
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StoryApi {

    private StoryApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("getLastStoryChapterNode", StoryApi::lastNode);
        routes.put("getNextStoryChapterNode", StoryApi::nextNode);
        routes.put("chapterFinish", StoryApi::chapterFinish);
        routes.put("storyPerformerList", StoryApi::performers);
        routes.put("getUserStoryState", c -> state(c.user().followedStories.contains(id(story(c)))));
        routes.put("focusChapter", c -> follow(c, true));
        routes.put("cancelChapter", c -> follow(c, false));
        routes.put("getUserStories", StoryApi::followed);
    }

    /** The node asked for ("chapterNodeId" of "chapterId"), else the chapter's start node. */
    private static Object lastNode(Call c) throws Failure {
        Account user = c.user();
        JsonObject story = story(c);
        JsonObject chapter = chapter(story, c.integer("chapterId", 0));
        JsonObject node = node(chapter, c.integer("chapterNodeId", 0));
        node = node != null ? node : node(chapter, State.num(chapter, "startNodeId"));
        if (node == null) {
            throw new Failure("本集暂时无法观看");
        }
        return reach(c, user, story, chapter, node);
    }

    /**
     * The step from "currentChapterNodeId" to "nextChapterNodeId", which must be one of the current
     * node's next nodes, in a chapter the user may watch. A priced option is charged once (影券).
     */
    private static Object nextNode(Call c) throws Failure {
        Account user = c.user();
        JsonObject story = story(c);
        JsonObject chapter = chapter(story, c.integer("chapterId", 0));
        if (!UnlockApi.owns(user, chapter)) {
            throw new Failure("请先解锁本集");
        }
        JsonObject current = node(chapter, c.integer("currentChapterNodeId", 0));
        int nextId = c.integer("nextChapterNodeId", 0);
        if (current == null || !Arrays.asList(State.str(current, "nextNodeId").split(",")).contains(String.valueOf(nextId))
                || node(chapter, nextId) == null) {
            throw new Failure("剧情节点有误，请重新进入");
        }
        for (JsonElement e : options(current)) {
            JsonObject option = e.getAsJsonObject();
            if (State.num(option, "optionNodeId") == nextId) {
                UnlockApi.charge(c.state, user, "option:" + nextId, State.num(option, "price"), "coin");
                user.choices.add(nextId);
            }
        }
        return reach(c, user, story, chapter, node(chapter, nextId));
    }

    /** The end of a watched chapter: the next chapter and whether the user may watch it; none after the last. */
    private static Object chapterFinish(Call c) throws Failure {
        Account user = c.user();
        JsonObject story = story(c);
        JsonObject chapter = chapter(story, c.integer("chapterId", 0));
        Account.Progress at = user.storyProgress.get(id(story));
        JsonObject node = at == null || at.chapterId != id(chapter) ? null : node(chapter, at.chapterNodeId);
        if (!UnlockApi.owns(user, chapter) || node == null || !State.str(node, "nextNodeId").equals("0")) {
            throw new Failure("本集还没有看完");
        }
        TaskApi.done(c.state, user, 3);
        JsonObject next = null;
        for (JsonElement e : story.getAsJsonArray("chapters")) {
            if (State.num(e.getAsJsonObject(), "seq") == State.num(chapter, "seq") + 1) {
                next = e.getAsJsonObject();
            }
        }
        if (next == null) {
            throw new Failure(State.num(story, "state") == 2 ? "已经是最后一集了" : "下一集还在路上，敬请期待");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("options", new ArrayList<>());
        data.put("storyChapter", chapterInfo(story, chapter));
        data.put("nextChapter", chapterInfo(story, next));
        data.put("total", story.getAsJsonArray("chapters").size());
        data.put("isPayed", UnlockApi.owns(user, next) ? 1 : 0);
        data.put("chapterAutoUnlock", 0);
        data.put("coin", user.coin);
        return data;
    }

    /** The story's cast (StoryPerformerList), each with the role's biggest supporters. */
    private static Object performers(Call c) throws Failure {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : story(c).getAsJsonArray("performers")) {
            JsonObject p = c.state.find("performers", "id", State.num(e.getAsJsonObject(), "performerId"));
            List<Account> fans = TheatreApi.fans(c.state, id(p));
            Account top = fans.isEmpty() ? null : fans.get(0);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", State.str(p, "realName"));
            row.put("performerAvatar", c.url(State.str(p, "avatar")));
            row.put("rewardRecordParams", TheatreApi.topFans(c, id(p)));
            row.put("topUserAvatar", top == null ? "" : c.url(top.avatar));
            row.put("performerId", id(p));
            row.put("userId", State.num(p, "userId"));
            row.put("topUserId", top == null ? 0 : top.id);
            row.put("topUserName", top == null ? "" : top.nickname);
            list.add(row);
        }
        return TheatreApi.page(c, list);
    }

    /** The stories the user follows, the latest followed first (UserStorieList), paged. */
    private static Object followed(Call c) throws Failure {
        Account user = c.user();
        List<Object> list = new ArrayList<>();
        for (int storyId : user.followedStories) {
            list.add(0, TheatreApi.storyRow(c, c.state.find("stories", "id", storyId), user));
        }
        return TheatreApi.page(c, list);
    }

    /** Makes the node the user's place in the story and answers it (GetLastStoryChapterNodeEntity). */
    private static Object reach(Call c, Account user, JsonObject story, JsonObject chapter, JsonObject node) {
        user.storyProgress.put(id(story), new Account.Progress(id(chapter), id(node), c.state.now()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("barrages", new ArrayList<>());
        data.put("bgPic", c.url(State.str(node, "bgPic")));
        data.put("bgm", c.url(State.str(node, "bgm")));
        data.put("chapterId", id(chapter));
        data.put("canReturn", State.num(node, "canReturn"));
        data.put("chapterName", State.str(chapter, "title"));
        data.put("chapterIdName", State.str(chapter, "name"));
        data.put("chapterNodeId", id(node));
        data.put("chooseStoryId", id(story));
        data.put("coin", user.coin);
        data.put("coinCost", 0);
        data.put("content", State.str(node, "content"));
        data.put("id", id(node));
        data.put("loveAdd", State.num(node, "loveAdd"));
        data.put("nameBg", State.num(node, "nameBg"));
        data.put("namePos", State.num(node, "namePos"));
        data.put("nextNodeId", State.str(node, "nextNodeId"));
        List<Object> options = new ArrayList<>();
        for (JsonElement e : options(node)) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("content", State.str(o, "content"));
            option.put("isPayed", user.unlocked.contains("option:" + State.num(o, "optionNodeId")) ? 1 : 0);
            option.put("optionNodeId", State.num(o, "optionNodeId"));
            option.put("price", State.num(o, "price"));
            option.put("storyId", id(story));
            options.add(option);
        }
        data.put("options", options);
        data.put("pic", State.str(node, "pic"));
        data.put("rolePic", c.url(State.str(node, "rolePic")));
        data.put("storyName", State.str(story, "name"));
        data.put("storyId", id(story));
        UnlockApi.badges(c, user, data);
        data.put("pay", State.num(chapter, "pay"));
        data.put("isPayed", UnlockApi.owns(user, chapter) ? 1 : 0);
        data.put("video", c.url(State.str(node, "video")));
        return data;
    }

    /** A chapter as StoryChapter. */
    private static Map<String, Object> chapterInfo(JsonObject story, JsonObject chapter) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("chapterSeq", State.str(chapter, "name"));
        info.put("chapterSeqId", id(chapter));
        info.put("createTime", State.num(chapter, "createTime"));
        info.put("endChapterNodeId", State.num(chapter, "endNodeId"));
        info.put("id", id(chapter));
        info.put("name", State.str(chapter, "title"));
        info.put("pay", State.num(chapter, "pay"));
        info.put("startChapterNodeId", State.num(chapter, "startNodeId"));
        info.put("storyId", id(story));
        return info;
    }

    /** Follows (追番) or stops following the story. */
    private static Object follow(Call c, boolean follow) throws Failure {
        Account user = c.user();
        int storyId = id(story(c));
        if (follow) {
            user.followedStories.add(storyId);
        } else {
            user.followedStories.remove(storyId);
        }
        return state(follow);
    }

    private static Map<String, Object> state(boolean followed) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", followed ? 1 : 0);
        return data;
    }

    /** The story named by "storyId". */
    static JsonObject story(Call c) throws Failure {
        JsonObject story = c.state.find("stories", "id", c.integer("storyId", 0));
        if (story == null) {
            throw new Failure("作品不存在或已下架");
        }
        return story;
    }

    private static JsonObject chapter(JsonObject story, int chapterId) throws Failure {
        JsonObject chapter = TheatreApi.chapter(story, chapterId);
        if (chapter == null) {
            throw new Failure("章节不存在");
        }
        return chapter;
    }

    private static JsonObject node(JsonObject chapter, int nodeId) {
        for (JsonElement e : chapter.getAsJsonArray("nodes")) {
            if (id(e.getAsJsonObject()) == nodeId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray options(JsonObject node) {
        return node.has("options") ? node.getAsJsonArray("options") : new JsonArray();
    }

    private static int id(JsonObject o) {
        return State.num(o, "id");
    }
}
