// Part of the stand-in for the app's backend (see StubServer): a story's comment page: the story's
// header, its comments (State.storyComments, a copy of data.json's) with their replies, commenting,
// replying to a comment, and liking a comment once per user.
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StoryCommentApi {

    private StoryCommentApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("storyGetById", StoryCommentApi::story);
        routes.put("findAllStoryInfoCommentByStoryId", StoryCommentApi::comments);
        routes.put("storyInfoCommentByUser", StoryCommentApi::post);
        routes.put("storyCommentReplyByUser", StoryCommentApi::reply);
        routes.put("userSupportStoryComment", c -> like(c, true));
        routes.put("userCancelSupportStoryComment", c -> like(c, false));
    }

    /** StoryGetByIdEntity: the story's header; isFocus 1 when the viewer follows it. */
    private static Object story(Call c) throws Failure {
        JsonObject s = StoryApi.story(c);
        Account viewer = c.optionalUser();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bgImageUrl", c.url(State.str(s, "bgImageUrl")));
        data.put("description", State.str(s, "description"));
        data.put("id", State.num(s, "id"));
        data.put("isFocus", viewer != null && viewer.followedStories.contains(State.num(s, "id")) ? 1 : 0);
        data.put("name", State.str(s, "name"));
        data.put("source", State.num(s, "source"));
        data.put("state", State.num(s, "state"));
        data.put("supportNum", State.num(s, "supportNum"));
        data.put("videoUrl", c.url(State.str(s, "videoUrl")));
        data.put("viewNum", State.num(s, "viewNum"));
        return data;
    }

    /** The story's comments, newest first, each with its replies (oldest first) and state 1 when the viewer likes it. */
    private static Object comments(Call c) throws Failure {
        int storyId = State.num(StoryApi.story(c), "id");
        Account viewer = c.optionalUser();
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : c.state.storyComments) {
            JsonObject comment = e.getAsJsonObject();
            if (State.num(comment, "storyId") != storyId) {
                continue;
            }
            List<Object> replies = new ArrayList<>();
            for (JsonElement r : comment.getAsJsonArray("replies")) {
                Map<String, Object> reply = TopicApi.person(c, r.getAsJsonObject());
                reply.put("supportNum", r.getAsJsonObject().getAsJsonArray("supporters").size());
                replies.add(reply);
            }
            JsonArray supporters = comment.getAsJsonArray("supporters");
            Map<String, Object> row = TopicApi.person(c, comment);
            row.put("supportNum", supporters.size());
            row.put("state", viewer != null && TopicApi.has(supporters, viewer.id) ? 1 : 0);
            row.put("storyInfoCommentReplies", replies);
            rows.add(0, row);
        }
        return TheatreApi.page(c, rows);
    }

    private static Object post(Call c) throws Failure {
        Account user = c.user();
        int storyId = State.num(StoryApi.story(c), "id");
        TopicApi.said(c, user, c.state.storyComments, List.of(c.state.storyComments)).addProperty("storyId", storyId);
        return new Reply(null, "评论成功");
    }

    private static Object reply(Call c) throws Failure {
        Account user = c.user();
        TopicApi.said(c, user, comment(c).getAsJsonArray("replies"), List.of(c.state.storyComments));
        return new Reply(null, "回复成功");
    }

    private static Object like(Call c, boolean on) throws Failure {
        TopicApi.toggle(comment(c).getAsJsonArray("supporters"), c.user().id, on);
        return new Reply(null, on ? "点赞成功" : "已取消点赞");
    }

    /** The comment named by "pid". */
    private static JsonObject comment(Call c) throws Failure {
        int pid = c.integer("pid", 0);
        for (JsonElement e : c.state.storyComments) {
            if (State.num(e.getAsJsonObject(), "id") == pid) {
                return e.getAsJsonObject();
            }
        }
        throw new Failure("评论不存在或已删除");
    }
}
