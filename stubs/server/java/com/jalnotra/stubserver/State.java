// Part of the stand-in for the app's backend (see StubServer): everything the server knows. The
// operator's content is read from data.json at start (and on reset); users, sessions, codes,
// uploads and records live in memory only. Handlers run one at a time (StubServer locks this).
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    /** The data file: -Dsushe.stub.data=<path>, else stubs/server/data.json under the working folder or a parent. */
    public static File dataFile() {
        String path = System.getProperty("sushe.stub.data");
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/server/data.json");
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server/data.json not found from " + System.getProperty("user.dir")
                + "; set -Dsushe.stub.data=<path>");
    }

    public final SecureRandom random = new SecureRandom();

    /** The operator's content (data.json), read-only for handlers. */
    public final JsonObject data;

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private int nextAccountId;

    /** Login codes by mobile. */
    public final Map<String, Captcha> captchas = new HashMap<>();
    /** Number-auth tokens (the carrier gateway's answers) to the mobile they prove. */
    public final Map<String, String> numberAuthTokens = new HashMap<>();
    /** Mobiles proved by number auth, to the epoch second the proof lapses (one login each). */
    public final Map<String, Long> numberAuthProved = new HashMap<>();

    /** Uploaded files by name. */
    public final Map<String, Upload> uploads = new HashMap<>();
    /** Behaviour reports, oldest first. */
    public final List<Map<String, String>> behaviours = new ArrayList<>();
    /** Orders built for Alipay or WeChat Pay, oldest first; only paid() grants their goods. */
    public final List<Order> orders = new ArrayList<>();
    /** Gift codes (upper case) to the times they were redeemed. */
    public final Map<String, Integer> codeUses = new HashMap<>();
    /** Feedback, oldest first (userId, contact, content, time). */
    public final List<Map<String, String>> feedbacks = new ArrayList<>();

    /** Cheers for performers, oldest first (seeded from data.json "cheers"); cheer() adds one. */
    public final List<Cheer> cheers = new ArrayList<>();

    /** Every "media/..." path the data file names: the placeholder files this server serves. */
    public final Set<String> mediaPaths = new LinkedHashSet<>();

    /** The dynamics (with comments, replies and likes) and circles (with members) as users change them: copies of data.json's. */
    public final JsonArray topics;
    public final JsonArray circles;
    /** The stories' comments (with replies and likes) as users change them: a copy of data.json's. */
    public final JsonArray storyComments;

    public State(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        collectMedia(data);
        topics = list("topics").deepCopy();
        circles = list("circles").deepCopy();
        storyComments = list("storyComments").deepCopy();
        int maxId = 0;
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account(u.get("id").getAsInt(), uniqueIdFor(u.get("id").getAsInt()));
            a.mobile = str(u, "mobile");
            a.nickname = str(u, "nickname");
            a.avatar = str(u, "avatar");
            a.sex = num(u, "sex");
            a.birthday = str(u, "birthday");
            a.address = str(u, "address");
            a.personalSign = str(u, "personalSign");
            a.coin = num(u, "coin");
            a.createTime = u.has("createTime") ? u.get("createTime").getAsLong() : now();
            if (u.has("following")) {
                for (JsonElement f : u.getAsJsonArray("following")) {
                    a.following.add(f.getAsInt());
                }
            }
            accounts.put(a.id, a);
            maxId = Math.max(maxId, a.id);
        }
        seedInbox();
        for (JsonElement e : list("cheers")) {
            JsonObject c = e.getAsJsonObject();
            cheer(accounts.get(num(c, "userId")), num(c, "performerId"), num(c, "rewardId"), num(c, "num"),
                    c.get("time").getAsLong());
        }
        nextAccountId = Math.max(maxId + 1, config().has("firstUserId") ? config().get("firstUserId").getAsInt() : 1);
    }

    /**
     * The message-centre entries the seeded content implies, unread: each follow (a new fan),
     * each like of a topic or comment, each comment on a topic and each reply to a comment.
     */
    private void seedInbox() {
        for (Account a : accounts.values()) {
            for (int followed : a.following) {
                Account to = accounts.get(followed);
                if (to != null) {
                    to.inbox.add(new Account.InboxItem("fan", a.id, 0, 0, "", "", "", a.createTime));
                }
            }
        }
        for (JsonElement t : list("topics")) {
            JsonObject topic = t.getAsJsonObject();
            int topicId = num(topic, "id");
            Account author = accounts.get(num(topic, "userId"));
            JsonArray imgs = topic.has("imgUrls") ? topic.getAsJsonArray("imgUrls") : new JsonArray();
            String img = imgs.size() > 0 ? imgs.get(0).getAsString() : "";
            String text = str(topic, "content");
            inboxLikes(topic, author, topicId, 1, text, img);
            for (JsonElement c : topic.has("comments") ? topic.getAsJsonArray("comments") : new JsonArray()) {
                JsonObject comment = c.getAsJsonObject();
                Account commenter = accounts.get(num(comment, "userId"));
                inboxReply(author, comment, topicId, 1, text, img);
                inboxLikes(comment, commenter, topicId, 2, str(comment, "content"), img);
                for (JsonElement r : comment.has("replies") ? comment.getAsJsonArray("replies") : new JsonArray()) {
                    JsonObject reply = r.getAsJsonObject();
                    inboxReply(commenter, reply, topicId, 2, str(comment, "content"), img);
                    inboxLikes(reply, accounts.get(num(reply, "userId")), topicId, 2, str(reply, "content"), img);
                }
            }
        }
    }

    private void inboxLikes(JsonObject liked, Account owner, int topicId, int type, String text, String img) {
        if (owner == null || !liked.has("supporters")) {
            return;
        }
        for (JsonElement s : liked.getAsJsonArray("supporters")) {
            if (s.getAsInt() != owner.id && accounts.containsKey(s.getAsInt())) {
                owner.inbox.add(new Account.InboxItem("support", s.getAsInt(), topicId, type, text, text, img,
                        liked.get("createTime").getAsLong()));
            }
        }
    }

    private void inboxReply(Account to, JsonObject reply, int topicId, int type, String myText, String img) {
        int from = num(reply, "userId");
        if (to != null && from != to.id && accounts.containsKey(from)) {
            to.inbox.add(new Account.InboxItem("reply", from, topicId, type, str(reply, "content"), myText, img,
                    reply.get("createTime").getAsLong()));
        }
    }

    // ---- time

    /**
     * Epoch seconds, from java.time: under Robolectric, System.currentTimeMillis in loaded classes
     * may answer the sandbox's fake clock.
     */
    public long now() {
        return Instant.now().getEpochSecond();
    }

    public LocalDate today() {
        return LocalDate.now();
    }

    // ---- the data file

    /** data.json "account": settings for users (default avatar, nickname prefix, register gift, code lifetime). */
    public JsonObject config() {
        return data.has("account") ? data.getAsJsonObject("account") : new JsonObject();
    }

    /** A top-level array of the data file (empty when absent). */
    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The entry of a top-level array whose field idField equals id, or null. */
    public JsonObject find(String name, String idField, int id) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField) && o.get(idField).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    public JsonObject prop(int propId) {
        return find("props", "id", propId);
    }

    /**
     * Gives the user a list of {propId, num}: props of kind "coin" raise the 影券 balance, the
     * others go to the user's items.
     */
    public void grant(Account user, JsonArray props) {
        for (JsonElement e : props) {
            JsonObject p = e.getAsJsonObject();
            int propId = p.get("propId").getAsInt();
            int num = p.get("num").getAsInt();
            JsonObject prop = prop(propId);
            if (prop != null && "coin".equals(str(prop, "kind"))) {
                user.coin += num;
            } else {
                user.addItem(propId, num);
            }
        }
    }

    /**
     * The goods an order may buy: goodsType 1 a 影券 tier (rechargeCoins id), 2 and 3 a card (cards by
     * goodsType and goodsId), 4 a gift pack (giftPacks id); null when there is none.
     */
    public JsonObject goods(int goodsType, int goodsId) {
        if (goodsType == 1) {
            return find("rechargeCoins", "id", goodsId);
        }
        if (goodsType == 4) {
            return find("giftPacks", "giftPackId", goodsId);
        }
        for (JsonElement e : list("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (num(card, "goodsType") == goodsType && num(card, "goodsId") == goodsId) {
                return card;
            }
        }
        return null;
    }

    /** A new unpaid order for goods that exist; its money is the goods' price. */
    public Order order(Account user, int goodsType, int goodsId, String payType) {
        Order o = new Order("SS" + now() + hex(4), user.id, goodsType, goodsId,
                num(goods(goodsType, goodsId), "money"), payType);
        orders.add(o);
        return o;
    }

    /**
     * The payment provider's notice that the order is paid (nothing here sends one: no wallet app
     * pays): a 影券 tier raises the balance, a card runs its days more and gives its opening gift,
     * a gift pack waits to be taken.
     */
    public void paid(Order o) {
        if (o.paidDay != null) {
            return;
        }
        o.paidDay = today().toString();
        Account user = accounts.get(o.userId);
        JsonObject goods = goods(o.goodsType, o.goodsId);
        if (o.goodsType == 1) {
            user.coin += num(goods, "coin");
        } else if (o.goodsType == 4) {
            user.giftPacksUnclaimed.merge(o.goodsId, 1, Integer::sum);
        } else {
            String until = user.cardUntil.get(num(goods, "cardId"));
            LocalDate from = until == null || until.compareTo(o.paidDay) < 0 ? today() : LocalDate.parse(until).plusDays(1);
            user.cardUntil.put(num(goods, "cardId"), from.plusDays(num(goods, "days") - 1).toString());
            grant(user, goods.getAsJsonArray("openProps"));
        }
    }

    /** The user's paid orders: all, or only those paid on the given day. */
    public List<Order> paidOrders(Account user, String day) {
        List<Order> paid = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId == user.id && o.paidDay != null && (day == null || day.equals(o.paidDay))) {
                paid.add(o);
            }
        }
        return paid;
    }

    /** Records a cheer (num of a reward's gift) and adds its hot to the user's Account.cheered. */
    public Cheer cheer(Account user, int performerId, int rewardId, int num, long time) {
        Cheer c = new Cheer(cheers.size() + 1, user.id, performerId, rewardId, num,
                num(find("rewards", "rewardId", rewardId), "hot") * num, time);
        cheers.add(c);
        user.cheered.merge(performerId, c.hot, Integer::sum);
        return c;
    }

    // ---- users

    public Account createAccount() {
        int id = nextAccountId++;
        Account a = new Account(id, uniqueIdFor(id));
        a.createTime = now();
        a.avatar = str(config(), "defaultAvatar");
        a.nickname = str(config(), "nicknamePrefix") + id;
        accounts.put(id, a);
        if (config().has("registerGift")) {
            grant(a, config().getAsJsonArray("registerGift"));
        }
        return a;
    }

    /** Starts a new session: the previous token of this user stops working. */
    public String newToken(Account a) {
        a.token = hex(16);
        return a.token;
    }

    /** The user an Authorization header "<id>_<token>" names, or null. */
    public Account session(String authorization) {
        if (authorization == null) {
            return null;
        }
        int cut = authorization.indexOf('_');
        if (cut <= 0) {
            return null;
        }
        try {
            Account a = accounts.get(Integer.parseInt(authorization.substring(0, cut).trim()));
            return a != null && a.token != null && a.token.equals(authorization.substring(cut + 1).trim()) ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** Removes the user and every trace others keep of them (follows, inbox entries). */
    public void removeAccount(Account user) {
        accounts.remove(user.id);
        for (Account a : accounts.values()) {
            a.following.remove(user.id);
            a.inbox.removeIf(item -> item.fromUserId == user.id);
        }
        uploads.values().removeIf(u -> u.ownerId == user.id);
    }

    /** Users following this one. */
    public int fans(Account user) {
        int n = 0;
        for (Account a : accounts.values()) {
            if (a.following.contains(user.id)) {
                n++;
            }
        }
        return n;
    }

    private String uniqueIdFor(int id) {
        long base = config().has("uniqueIdBase") ? config().get("uniqueIdBase").getAsLong() : 0;
        return String.valueOf(base + id);
    }

    // ---- helpers

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private void collectMedia(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                collectMedia(entry.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                collectMedia(x);
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media/")) {
            mediaPaths.add(e.getAsString());
        }
    }

    public static class Captcha {
        public final String code;
        /** Epoch second the code lapses. */
        public final long expires;
        /** Wrong codes tried against this one. */
        public int failures;

        public Captcha(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    public static class Upload {
        public final String name;
        public final int ownerId;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String name, int ownerId, String contentType, byte[] bytes) {
            this.name = name;
            this.ownerId = ownerId;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One cheer: who gave which performer num of a reward, for how much hot, when (epoch seconds). */
    public static class Cheer {
        public final int id;
        public final int userId;
        public final int performerId;
        public final int rewardId;
        public final int num;
        public final int hot;
        public final long time;

        public Cheer(int id, int userId, int performerId, int rewardId, int num, int hot, long time) {
            this.id = id;
            this.userId = userId;
            this.performerId = performerId;
            this.rewardId = rewardId;
            this.num = num;
            this.hot = hot;
            this.time = time;
        }
    }

    public static class Order {
        public final String no;
        public final int userId;
        public final int goodsType;
        public final int goodsId;
        /** Price in yuan. */
        public final int money;
        /** "alipay" or "wechat". */
        public final String payType;
        /** The day (ISO) the payment was confirmed; null while unpaid. */
        public String paidDay;

        public Order(String no, int userId, int goodsType, int goodsId, int money, String payType) {
            this.no = no;
            this.userId = userId;
            this.goodsType = goodsType;
            this.goodsId = goodsId;
            this.money = money;
            this.payType = payType;
        }
    }
}
