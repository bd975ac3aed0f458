// Part of the stand-in for the app's backend (see StubServer): the message centre: the notices, the
// replies, likes and new fans in the user's inbox (Account.inbox, which the topic and follow paths
// fill), and marking each kind read (the red points count what is unread).
package com.jalnotra.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageApi {

    private MessageApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("clearNews", MessageApi::clearNews);
        routes.put("clearReply", c -> clear(c, "reply"));
        routes.put("clearSupport", c -> clear(c, "support"));
        routes.put("clearFocus", c -> clear(c, "fan"));
        routes.put("newsFindList", MessageApi::notices);
        routes.put("messageNewfans", MessageApi::fans);
        routes.put("receiveSupport", c -> received(c, "support"));
        routes.put("receiveReply", c -> received(c, "reply"));
    }

    /** The notices published so far, newest first. */
    private static List<JsonObject> published(State st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.list("notices")) {
            if (e.getAsJsonObject().get("createTime").getAsLong() <= st.now()) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong((JsonObject n) -> -n.get("createTime").getAsLong()));
        return list;
    }

    private static Object clearNews(Call c) throws Failure {
        Account user = c.user();
        for (JsonObject n : published(c.state)) {
            user.readNoticeIds.add(State.num(n, "id"));
        }
        return null;
    }

    private static Object clear(Call c, String kind) throws Failure {
        for (Account.InboxItem item : c.user().inbox) {
            item.read |= item.kind.equals(kind);
        }
        return null;
    }

    /** NewsFildListEntity.ListBean rows, paged. */
    private static Object notices(Call c) throws Failure {
        c.user();
        List<Object> rows = new ArrayList<>();
        for (JsonObject n : published(c.state)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("content", State.str(n, "content"));
            row.put("createTime", n.get("createTime").getAsLong());
            row.put("image", c.url(State.str(n, "image")));
            row.put("title", State.str(n, "title"));
            rows.add(row);
        }
        return TheatreApi.page(c, rows);
    }

    /** The user's inbox entries of a kind, newest first. */
    private static List<Account.InboxItem> inbox(Account user, String kind) {
        List<Account.InboxItem> items = new ArrayList<>();
        for (Account.InboxItem item : user.inbox) {
            if (item.kind.equals(kind)) {
                items.add(0, item);
            }
        }
        items.sort(Comparator.comparingLong(i -> -i.time));
        return items;
    }

    /** NewfansEntityList rows; followState 1 when the user follows the fan back. */
    private static Object fans(Call c) throws Failure {
        Account user = c.user();
        List<Object> rows = new ArrayList<>();
        for (Account.InboxItem item : inbox(user, "fan")) {
            Account fan = c.state.accounts.get(item.fromUserId);
            if (fan != null) {
                Map<String, Object> row = from(c, fan);
                row.put("followState", user.following.contains(fan.id) ? 1 : 0);
                row.put("personalSign", fan.personalSign);
                rows.add(row);
            }
        }
        return TheatreApi.page(c, rows);
    }

    /**
     * ReceiveSupportEntityList / ReceiveReplyEntityList rows: who, when, the topic and its first
     * picture, the liked text (content) and the topic's text, or the reply (userContent) and the
     * text it answers (myContent).
     */
    private static Object received(Call c, String kind) throws Failure {
        Account user = c.user();
        List<Object> rows = new ArrayList<>();
        for (Account.InboxItem item : inbox(user, kind)) {
            Account other = c.state.accounts.get(item.fromUserId);
            if (other == null) {
                continue;
            }
            Map<String, Object> row = from(c, other);
            row.put("imgUrl", c.url(item.imgUrl));
            row.put("isReaded", item.read ? 1 : 0);
            row.put("publishTime", item.time);
            row.put("topicId", item.topicId);
            row.put("type", item.type);
            if (kind.equals("reply")) {
                row.put("userContent", item.content);
                row.put("myContent", item.myContent);
            } else {
                row.put("content", item.content);
                JsonObject topic = topic(c.state, item.topicId);
                row.put("topicContent", topic == null ? "" : State.str(topic, "content"));
            }
            rows.add(row);
        }
        return TheatreApi.page(c, rows);
    }

    private static Map<String, Object> from(Call c, Account a) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", a.id);
        row.put("nickname", a.nickname);
        row.put("avatar", c.url(a.avatar));
        return row;
    }

    private static JsonObject topic(State st, int id) {
        for (JsonElement e : st.topics) {
            if (State.num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
