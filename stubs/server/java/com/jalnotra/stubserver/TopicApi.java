// Part of the stand-in for the app's backend (see StubServer): the dynamics (topics) paths: the
// discover and followed-circles feeds, a user's dynamics, the circle banner, posting, the detail,
// comments and replies, likes of topics and comments, and deleting one's own topic. Likes,
// comments and replies also reach the addressee's inbox (Account.inbox).
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class TopicApi {

    private static final int MAX_PICTURES = 9;

    /** Newest first (then the higher id). */
    static final Comparator<JsonObject> NEWEST = Comparator.comparingLong((JsonObject t) -> t.get("createTime").getAsLong())
            .thenComparingInt(t -> State.num(t, "id")).reversed();

    private TopicApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("getAllCircleTopic", c -> feed(c, t -> true));
        routes.put("findFocusCircleListByUserId", TopicApi::followedCircles);
        routes.put("userPersonalSocialDynamicsPage",
                c -> feed(c, t -> State.num(t, "userId") == c.integer("focusUserId", 0)));
        routes.put("socialCircleBanner", c -> TheatreApi.banners(c, "socialCircle"));
        routes.put("userSupportTopic", c -> like(c, true));
        routes.put("userCancelSupportTopic", c -> like(c, false));
        routes.put("userPostsCircleTopics", TopicApi::post);
        routes.put("circleTopicDetail", c -> topicJson(c, topic(c)));
        routes.put("findAllCircleTopicCommentByTopicId", TopicApi::comments);
        routes.put("circleTopicCommentByUser", TopicApi::comment);
        routes.put("circleCommentReplyByUser", TopicApi::reply);
        routes.put("userSupportComment", c -> likeComment(c, true));
        routes.put("userCancelSupportComment", c -> likeComment(c, false));
        routes.put("deleteTopicByUser", TopicApi::delete);
    }

    static Object feed(Call c, Predicate<JsonObject> filter) {
        return feed(c, filter, NEWEST);
    }

    /** The topics that pass the filter in this order, one page of AllCircleTopicList. */
    static Object feed(Call c, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.state.topics) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(order);
        List<Object> rows = new ArrayList<>();
        for (JsonObject t : found) {
            rows.add(topicJson(c, t));
        }
        return TheatreApi.page(c, rows);
    }

    /** 关注: the topics of the circles the user has joined. */
    private static Object followedCircles(Call c) throws Failure {
        Account user = c.user();
        return feed(c, t -> {
            JsonObject circle = CircleApi.circle(c.state, State.num(t, "circleId"));
            return circle != null && has(circle.getAsJsonArray("members"), user.id);
        });
    }

    /** A like counts once per user; the author's inbox gets it (and loses it on unlike). */
    private static Object like(Call c, boolean on) throws Failure {
        Account user = c.user();
        JsonObject topic = topic(c);
        toggle(topic.getAsJsonArray("supporters"), user.id, on);
        Account author = c.state.accounts.get(State.num(topic, "userId"));
        String text = State.str(topic, "content");
        notify(author, user, on, "support", State.num(topic, "id"), 1, text, text, firstPicture(topic), c.state.now());
        return new Reply(null, on ? "点赞成功" : "已取消点赞");
    }

    private static Object likeComment(Call c, boolean on) throws Failure {
        Account user = c.user();
        int pid = c.integer("pid", 0);
        for (JsonElement e : c.state.topics) {
            JsonObject topic = e.getAsJsonObject();
            for (JsonElement ce : topic.getAsJsonArray("comments")) {
                JsonObject comment = ce.getAsJsonObject();
                if (State.num(comment, "id") == pid) {
                    toggle(comment.getAsJsonArray("supporters"), user.id, on);
                    String text = State.str(comment, "content");
                    notify(c.state.accounts.get(State.num(comment, "userId")), user, on, "support",
                            State.num(topic, "id"), 2, text, text, firstPicture(topic), c.state.now());
                    return new Reply(null, on ? "点赞成功" : "已取消点赞");
                }
            }
        }
        throw new Failure("评论不存在或已删除");
    }

    static void toggle(JsonArray supporters, int userId, boolean on) throws Failure {
        if (has(supporters, userId) == on) {
            throw new Failure(on ? "你已经点过赞了" : "你还没有点赞");
        }
        if (on) {
            supporters.add(userId);
        } else {
            for (int i = 0; i < supporters.size(); i++) {
                if (supporters.get(i).getAsInt() == userId) {
                    supporters.remove(i);
                    break;
                }
            }
        }
    }

    /** Adds (or removes) an inbox entry for the addressee; none for one's own topic or comment. */
    private static void notify(Account to, Account from, boolean add, String kind, int topicId, int type,
                               String content, String myContent, String img, long time) {
        if (to == null || to.id == from.id) {
            return;
        }
        if (add) {
            to.inbox.add(new Account.InboxItem(kind, from.id, topicId, type, content, myContent, img, time));
        } else {
            to.inbox.removeIf(i -> i.kind.equals(kind) && i.fromUserId == from.id && i.topicId == topicId
                    && i.type == type && i.myContent.equals(myContent));
        }
    }

    /** Text plus up to 9 pictures or one video, each an upload of this user, into a circle (0: none). */
    private static Object post(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        String content = c.str("content");
        if (content.isEmpty()) {
            throw new Failure("发布内容不能为空哦~");
        }
        int circleId = c.integer("socialCircleId", 0);
        if (circleId != 0 && CircleApi.circle(st, circleId) == null) {
            throw new Failure("圈子不存在");
        }
        JsonArray pictures = c.has("imgUrls") && c.body().get("imgUrls").isJsonArray()
                ? c.body().getAsJsonArray("imgUrls") : new JsonArray();
        if (pictures.size() > MAX_PICTURES) {
            throw new Failure("最多发布" + MAX_PICTURES + "张图片");
        }
        for (JsonElement p : pictures) {
            State.Upload upload = st.uploads.get(p.getAsString());
            if (upload == null || upload.ownerId != user.id) {
                throw new Failure("文件不存在，请重新上传");
            }
            if (upload.contentType.startsWith("video/") && pictures.size() > 1) {
                throw new Failure("视频只能单独发布");
            }
        }
        int id = 0;
        for (JsonElement e : st.topics) {
            id = Math.max(id, State.num(e.getAsJsonObject(), "id"));
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("id", id + 1);
        topic.addProperty("circleId", circleId);
        topic.addProperty("userId", user.id);
        topic.addProperty("title", "");
        topic.addProperty("content", content);
        topic.add("imgUrls", pictures.deepCopy());
        topic.addProperty("createTime", st.now());
        topic.add("supporters", new JsonArray());
        topic.add("comments", new JsonArray());
        st.topics.add(topic);
        TaskApi.done(st, user, 4);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id + 1);
        return new Reply(data, "发布成功");
    }

    /** The topic's comments, newest first, each with its replies (oldest first). */
    private static Object comments(Call c) throws Failure {
        JsonObject topic = topic(c);
        Account viewer = c.optionalUser();
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : topic.getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject();
            List<Object> replies = new ArrayList<>();
            for (JsonElement r : comment.getAsJsonArray("replies")) {
                Map<String, Object> reply = person(c, r.getAsJsonObject());
                reply.put("supportNum", r.getAsJsonObject().getAsJsonArray("supporters").size());
                replies.add(reply);
            }
            Map<String, Object> row = person(c, comment);
            JsonArray supporters = comment.getAsJsonArray("supporters");
            row.put("supportNum", supporters.size());
            row.put("state", viewer != null && has(supporters, viewer.id) ? 1 : 0);
            row.put("socialCircleTopicCommentReplyList", replies);
            rows.add(0, row);
        }
        return TheatreApi.page(c, rows);
    }

    private static Object comment(Call c) throws Failure {
        Account user = c.user();
        JsonObject topic = topic(c);
        JsonObject comment = said(c, user, topic.getAsJsonArray("comments"));
        String text = State.str(topic, "content");
        notify(c.state.accounts.get(State.num(topic, "userId")), user, true, "reply", State.num(topic, "id"), 1,
                State.str(comment, "content"), text, firstPicture(topic), c.state.now());
        return new Reply(null, "评论成功");
    }

    private static Object reply(Call c) throws Failure {
        Account user = c.user();
        JsonObject topic = topic(c);
        int pid = c.integer("pid", 0);
        for (JsonElement e : topic.getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (State.num(comment, "id") == pid) {
                JsonObject reply = said(c, user, comment.getAsJsonArray("replies"));
                notify(c.state.accounts.get(State.num(comment, "userId")), user, true, "reply",
                        State.num(topic, "id"), 2, State.str(reply, "content"), State.str(comment, "content"),
                        firstPicture(topic), c.state.now());
                return new Reply(null, "回复成功");
            }
        }
        throw new Failure("评论不存在或已删除");
    }

    private static JsonObject said(Call c, Account user, JsonArray into) throws Failure {
        List<JsonArray> numbered = new ArrayList<>();
        for (JsonElement t : c.state.topics) {
            numbered.add(t.getAsJsonObject().getAsJsonArray("comments"));
        }
        return said(c, user, into, numbered);
    }

    /**
     * Adds the user's text (1-200 characters) to a comment or reply list, with a new id across
     * the comments of numbered and their replies; story comments are numbered the same way.
     */
    static JsonObject said(Call c, Account user, JsonArray into, List<JsonArray> numbered) throws Failure {
        String content = c.str("content");
        if (content.isEmpty()) {
            throw new Failure("评论内容不能为空");
        }
        if (content.codePointCount(0, content.length()) > 200) {
            throw new Failure("评论不能超过200个字");
        }
        int id = 0;
        for (JsonArray comments : numbered) {
            for (JsonElement ce : comments) {
                id = Math.max(id, State.num(ce.getAsJsonObject(), "id"));
                for (JsonElement r : ce.getAsJsonObject().getAsJsonArray("replies")) {
                    id = Math.max(id, State.num(r.getAsJsonObject(), "id"));
                }
            }
        }
        JsonObject said = new JsonObject();
        said.addProperty("id", id + 1);
        said.addProperty("userId", user.id);
        said.addProperty("content", content);
        said.addProperty("createTime", c.state.now());
        said.add("supporters", new JsonArray());
        said.add("replies", new JsonArray());
        into.add(said);
        return said;
    }

    /** Only the author deletes a topic; its likes, comments and replies leave every inbox with it. */
    private static Object delete(Call c) throws Failure {
        Account user = c.user();
        JsonObject topic = topic(c);
        if (State.num(topic, "userId") != user.id) {
            throw new Failure("只能删除自己的帖子");
        }
        int id = State.num(topic, "id");
        c.state.topics.remove(topic);
        for (Account a : c.state.accounts.values()) {
            a.inbox.removeIf(i -> i.topicId == id);
        }
        return new Reply(null, "删除成功");
    }

    /** The topic named by "topicId". */
    static JsonObject topic(Call c) throws Failure {
        int id = c.integer("topicId", 0);
        for (JsonElement e : c.state.topics) {
            if (State.num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Failure("帖子不存在或已删除");
    }

    /** AllCircleTopicList; state 1 when the signed-in viewer likes it. */
    static Map<String, Object> topicJson(Call c, JsonObject t) {
        Account viewer = c.optionalUser();
        JsonObject circle = CircleApi.circle(c.state, State.num(t, "circleId"));
        List<String> pictures = new ArrayList<>();
        for (JsonElement p : t.getAsJsonArray("imgUrls")) {
            pictures.add(c.url(p.getAsString()));
        }
        JsonArray supporters = t.getAsJsonArray("supporters");
        Map<String, Object> row = person(c, t);
        row.put("title", State.str(t, "title"));
        row.put("imgUrls", pictures);
        row.put("imgUrl", pictures.isEmpty() ? "" : pictures.get(0));
        row.put("socialCircleId", State.num(t, "circleId"));
        row.put("name", circle == null ? "" : State.str(circle, "name"));
        row.put("supportNum", supporters.size());
        row.put("commentNum", t.getAsJsonArray("comments").size());
        row.put("state", viewer != null && has(supporters, viewer.id) ? 1 : 0);
        return row;
    }

    /** The fields of something a user said: id, content, time, and the user's id, name and avatar. */
    static Map<String, Object> person(Call c, JsonObject said) {
        Account a = c.state.accounts.get(State.num(said, "userId"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", State.num(said, "id"));
        row.put("userId", State.num(said, "userId"));
        row.put("nickname", a == null ? "已注销用户" : a.nickname);
        row.put("avatar", a == null ? "" : c.url(a.avatar));
        row.put("content", State.str(said, "content"));
        row.put("createTime", said.get("createTime").getAsLong());
        return row;
    }

    private static String firstPicture(JsonObject topic) {
        JsonArray p = topic.getAsJsonArray("imgUrls");
        return p.size() > 0 ? p.get(0).getAsString() : "";
    }

    static boolean has(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }
}
