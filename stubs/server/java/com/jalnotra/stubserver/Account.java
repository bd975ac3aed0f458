// Part of the stand-in for the app's backend (see StubServer): one user as the server keeps it.
// Media fields hold references (an upload's name, a "media/..." path or a full URL); Call.url
// turns them into the URLs the app loads.
package com.jalnotra.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Account {

    public final int id;
    /** Current session token (Authorization "<id>_<token>"); null until the first login. */
    public String token;
    public final String uniqueId;
    public String mobile = "";
    public String wxOpenid;
    public String qqOpenid;
    public String nickname = "";
    public String avatar = "";
    public String birthday = "";
    public String address = "";
    public String personalSign = "";
    /** 0 not set, 1 male, 2 female. */
    public int sex;
    /** Epoch seconds. */
    public long createTime;

    /** 影券 balance. */
    public int coin;
    /** Owned props by prop id (keys, coupons, gifts, ss币 ...; see data.json "props"). */
    public final Map<Integer, Integer> items = new LinkedHashMap<>();

    /** Ids of the users this user follows. */
    public final Set<Integer> following = new LinkedHashSet<>();
    /** Replies, likes and new fans addressed to this user (message centre). */
    public final List<InboxItem> inbox = new ArrayList<>();
    /** Notice ids this user has read. */
    public final Set<Integer> readNoticeIds = new LinkedHashSet<>();

    /** Days signed in (ISO dates, oldest first). */
    public final List<String> signDates = new ArrayList<>();
    /** Week/month cards: card id to the last day (ISO) the card is valid. */
    public final Map<Integer, String> cardUntil = new HashMap<>();
    /** Week/month cards: card id to the day (ISO) its daily gift was last taken. */
    public final Map<Integer, String> cardClaimed = new HashMap<>();
    /** Gift packs bought and not yet taken: pack id to count. */
    public final Map<Integer, Integer> giftPacksUnclaimed = new HashMap<>();
    /** Daily recharge gifts: id to the day (ISO) it was last taken. */
    public final Map<Integer, String> dailyRechargeClaimed = new HashMap<>();
    /** Daily tasks: task id to the day (ISO) its points were last taken. */
    public final Map<Integer, String> taskClaimed = new HashMap<>();
    /** Daily task boxes: reward level id to the day (ISO) it was last opened. */
    public final Map<Integer, String> boxClaimed = new HashMap<>();
    /** Daily task progress the other paths report: "day/type" to times done (see TaskApi.done). */
    public final Map<String, Integer> taskCounts = new HashMap<>();
    /** Gift codes (upper case) this user redeemed, to times. */
    public final Map<String, Integer> codesUsed = new HashMap<>();

    /** Where the user is in each story: story id to place (the playback paths write it; userGetStorySpeed reads it). */
    public final Map<Integer, Progress> storyProgress = new HashMap<>();
    /** Hot given to performers by cheering: performer id to hot (the cheer path adds; the role rank reads it). */
    public final Map<Integer, Integer> cheered = new HashMap<>();
    /** Stories the user follows (追番), in the order followed. */
    public final Set<Integer> followedStories = new LinkedHashSet<>();
    /** What the user has paid for, each charged once: "chapter:<id>", "option:<node id>", "pic:<id>", "video:<id>", "extra:<id>". */
    public final Set<String> unlocked = new HashSet<>();
    /** Option nodes the user has chosen (the branches taken; the chapter list shows them). */
    public final Set<Integer> choices = new LinkedHashSet<>();
    /** Stories the user reported shared (shareSuccess), oldest first. */
    public final List<Integer> shares = new ArrayList<>();

    /** Device fields of the last login (channelId, device, model, oaid ...). */
    public final Map<String, String> lastLogin = new LinkedHashMap<>();

    public Account(int id, String uniqueId) {
        this.id = id;
        this.uniqueId = uniqueId;
    }

    public int itemCount(int propId) {
        return items.getOrDefault(propId, 0);
    }

    public void addItem(int propId, int num) {
        int left = itemCount(propId) + num;
        if (left > 0) {
            items.put(propId, left);
        } else {
            items.remove(propId);
        }
    }

    /** A place in a story: the chapter and node, and when it was reached (epoch seconds). */
    public static class Progress {
        public int chapterId;
        public int chapterNodeId;
        public long time;

        public Progress(int chapterId, int chapterNodeId, long time) {
            this.chapterId = chapterId;
            this.chapterNodeId = chapterNodeId;
            this.time = time;
        }
    }

    /** One message-centre entry; kind is "reply", "support" or "fan". */
    public static class InboxItem {
        public final String kind;
        public final int fromUserId;
        /** Topic the entry is about; 0 for a new fan. */
        public final int topicId;
        /** What was replied to or liked: 1 the user's topic, 2 the user's comment (0 for a new fan). */
        public final int type;
        /** The other user's text (a reply), or the liked text. */
        public final String content;
        /** This user's text that was replied to or liked. */
        public final String myContent;
        public final String imgUrl;
        /** Epoch seconds. */
        public final long time;
        public boolean read;

        public InboxItem(String kind, int fromUserId, int topicId, int type, String content,
                         String myContent, String imgUrl, long time) {
            this.kind = kind;
            this.fromUserId = fromUserId;
            this.topicId = topicId;
            this.type = type;
            this.content = content;
            this.myContent = myContent;
            this.imgUrl = imgUrl;
            this.time = time;
        }
    }
}
