// Part of the stand-in for the app's backend (see StubServer): sharing a story: what to share
// (data.json "share": the title names the story, the link carries its id) and the report of a
// share done, kept in the user's Account.shares.
package com.jalnotra.stubserver;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

final class ShareApi {

    private ShareApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("homeShare", ShareApi::content);
        routes.put("shareSuccess", ShareApi::shared);
    }

    /** HomeShareEntity: title, text, icon and link for the story. */
    private static Object content(Call c) throws Failure {
        JsonObject story = StoryApi.story(c);
        JsonObject share = c.state.data.getAsJsonObject("share");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("iconUrl", c.url(State.str(share, "iconUrl")));
        data.put("remark", State.str(share, "remark"));
        data.put("title", String.format(State.str(share, "title"), State.str(story, "name")));
        data.put("url", c.url(State.str(share, "url")) + "?storyId=" + State.num(story, "id"));
        return data;
    }

    private static Object shared(Call c) throws Failure {
        Account user = c.user();
        user.shares.add(State.num(StoryApi.story(c), "id"));
        return new Reply(null, "分享成功");
    }
}
