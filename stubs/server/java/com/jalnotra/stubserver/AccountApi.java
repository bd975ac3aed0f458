// Part of the stand-in for the app's backend (see StubServer): the account paths: login codes,
// phone / one-tap / WeChat / QQ login, the login video, the update check, the user's profile and
// its edits, uploads, closing the account, behaviour reports and the red points.
package com.jalnotra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountApi {

    /**
     * With a new code's failure count starting at zero, the fifth wrong try throws the "too many"
     * failure and drops the code, so the next try needs a fresh getCaptcha.
     */
    private static final int MAX_FAILURES = 5;
    /**
     * A proof stored at now() = 1000 allows a code-less mobileLogin up to and including second
     * 1300, because mobileLogin rejects it only when its end is below now().
     */
    private static final int PROOF_SECONDS = 300;

    private AccountApi() {
    }

    /**
     * Both WeChat and QQ go through openLogin, told apart by the flag. Both red-point routes
     * answer the same counts. getInformationById always answers the caller's own profile, whatever
     * id is sent.
     */
    static void register(Map<String, Api> routes) {
        routes.put("getCaptcha", AccountApi::getCaptcha);
        routes.put("mobileLogin", AccountApi::mobileLogin);
        routes.put("wxLogin", c -> openLogin(c, true));
        routes.put("qqLogin", c -> openLogin(c, false));
        routes.put("getMobileByToken", AccountApi::getMobileByToken);
        routes.put("videoUrl", AccountApi::videoUrl);
        routes.put("update", AccountApi::update);
        routes.put("getInformationById", c -> info(c, c.user()));
        routes.put("updateUserInformation", AccountApi::updateUserInformation);
        routes.put("upload", AccountApi::upload);
        routes.put("closeAccount", AccountApi::closeAccount);
        routes.put("recordUserBehavior", AccountApi::recordUserBehavior);
        routes.put("sidebarRedpoint", c -> redPoints(c.state, c.user()));
        routes.put("messageRedpoint", c -> redPoints(c.state, c.user()));
    }

    /** Makes a six-digit code for the mobile and "sends" it: the SMS goes to the server's log. */
    private static Object getCaptcha(Call c) throws Failure {
        State st = c.state;
        String mobile = mobile(c);
        // Without "captchaSeconds" in the config a code lives 300 s. The SMS text shows whole
        // minutes, so a ttl of 90 reads as 1.
        int ttl = st.config().has("captchaSeconds") ? st.config().get("captchaSeconds").getAsInt() : 300;
        // %06d pads with zeros, so 4217 becomes "004217" and every code has six digits.
        String code = String.format("%06d", st.random.nextInt(1_000_000));
        // A new request replaces the mobile's earlier code, together with that code's failure
        // count and expiry.
        st.captchas.put(mobile, new State.Captcha(code, st.now() + ttl));
        StubServer.log("SMS to " + mobile + ": 【素社】验证码 " + code + "，" + (ttl / 60) + "分钟内有效。");
        Map<String, Object> data = new LinkedHashMap<>();
        // mobile() has already checked for exactly 11 digits, so 13812345678 is shown as
        // 138****5678.
        data.put("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
        data.put("expireSeconds", ttl);
        return new Reply(data, "验证码已发送");
    }

    /**
     * Checks the code (or, with an empty code, a fresh number-auth proof of the mobile), creates
     * the user on the first login (register 1) and starts a new session.
     */
    private static Object mobileLogin(Call c) throws Failure {
        State st = c.state;
        String mobile = mobile(c);
        String code = c.str("captcha");
        if (code.isEmpty()) {
            // remove() takes the proof even when it has expired, so one proof serves at most one
            // login attempt.
            Long until = st.numberAuthProved.remove(mobile);
            if (until == null || until < st.now()) {
                throw new Failure("请输入验证码");
            }
        } else {
            State.Captcha sent = st.captchas.get(mobile);
            if (sent == null) {
                throw new Failure("请先获取验证码");
            }
            // A code is dead from its expiry second on. The expired entry is dropped, so a later
            // try gets the "get a code first" failure.
            if (sent.expires <= st.now()) {
                st.captchas.remove(mobile);
                throw new Failure("验证码已过期，请重新获取");
            }
            if (!sent.code.equals(code)) {
                // The count lives on the stored Captcha, so wrong tries add up across calls until
                // a correct code or a new request.
                if (++sent.failures >= MAX_FAILURES) {
                    st.captchas.remove(mobile);
                    throw new Failure("验证码错误次数过多，请重新获取");
                }
                throw new Failure("验证码错误");
            }
            // A correct code is removed at once, so it cannot log in a second time.
            st.captchas.remove(mobile);
        }
        Account user = st.byMobile(mobile);
        boolean created = user == null;
        if (created) {
            user = st.createAccount();
            user.mobile = mobile;
            // The new user's nickname is the configured prefix plus the last four digits, e.g.
            // prefix + "5678" for 13812345678.
            user.nickname = State.str(st.config(), "nicknamePrefix") + mobile.substring(7);
        }
        return login(c, user, created);
    }

    /** WeChat or QQ: the openid names the user; a new one takes the platform's name, picture and gender. */
    private static Object openLogin(Call c, boolean wechat) throws Failure {
        State st = c.state;
        String openid = c.str("openid");
        if (openid.isEmpty()) {
            throw new Failure("授权信息缺失，请重新授权");
        }
        Account user = null;
        // This is a linear scan and the first match wins. WeChat and QQ openids sit in separate
        // fields, so the same string from the other platform names another user.
        for (Account a : st.accounts.values()) {
            if (openid.equals(wechat ? a.wxOpenid : a.qqOpenid)) {
                user = a;
                break;
            }
        }
        boolean created = user == null;
        // Only a new account takes the platform's name, picture and gender; an existing user keeps
        // the profile they edited.
        if (created) {
            user = st.createAccount();
            if (wechat) {
                user.wxOpenid = openid;
            } else {
                user.qqOpenid = openid;
            }
            String name = c.str("nickname");
            if (!name.isEmpty()) {
                // The cut is at 8 code points, not chars, so an emoji's surrogate pair is never
                // split. This matches the 8-character limit that updateUserInformation enforces.
                user.nickname = name.codePointCount(0, name.length()) > 8
                        ? name.substring(0, name.offsetByCodePoints(0, 8)) : name;
            }
            String picture = c.str("figureurl");
            // Only an absolute http(s) URL is taken; anything else leaves the avatar at its
            // default "".
            if (picture.startsWith("http://") || picture.startsWith("https://")) {
                user.avatar = picture;
            }
            user.sex = sex(c.str("sex"));
        }
        return login(c, user, created);
    }

    /** Resolves a number-auth token to its mobile; the proof then allows one code-less mobileLogin. */
    private static Object getMobileByToken(Call c) throws Failure {
        State st = c.state;
        String token = c.str("accessToken");
        // remove() makes each token single-use, and an empty token is never looked up.
        String mobile = token.isEmpty() ? null : st.numberAuthTokens.remove(token);
        if (mobile == null) {
            throw new Failure("本机号码校验失败，请使用验证码登录");
        }
        st.numberAuthProved.put(mobile, st.now() + PROOF_SECONDS);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("mobile", mobile);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", "OK");
        data.put("getMobileResultDTO", dto);
        data.put("message", "OK");
        // Each reply gets a new random id.
        data.put("requestId", UUID.randomUUID().toString().toUpperCase());
        return data;
    }

    /** The login screen's background video: the channel's own, else the default ("" when none). */
    private static Object videoUrl(Call c) {
        JsonObject video = c.state.data.has("loginVideo") ? c.state.data.getAsJsonObject("loginVideo") : new JsonObject();
        String ref = State.str(video, "default");
        String channel = c.str("channelId");
        // A channel listed under "channels" overrides the default; any other channel gets the
        // default.
        if (video.has("channels") && video.getAsJsonObject("channels").has(channel)) {
            ref = video.getAsJsonObject("channels").get(channel).getAsString();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("loginVideoUrl", c.url(ref));
        return data;
    }

    /**
     * The newest release published for the channel (query "channel"); its "update" lists the
     * versions for which updating is optional. No release: no data.
     */
    private static Object update(Call c) {
        // The channel comes from the query string, not from the body that c.str reads.
        String channel = c.query.getOrDefault("channel", "");
        JsonObject newest = null;
        for (JsonElement e : c.state.list("releases")) {
            JsonObject r = e.getAsJsonObject();
            JsonArray channels = r.has("channels") ? r.getAsJsonArray("channels") : new JsonArray();
            // A release with no "channels", or an empty list, counts for every channel.
            boolean forChannel = channels.size() == 0;
            for (JsonElement ch : channels) {
                forChannel |= ch.getAsString().equals(channel);
            }
            // Only a strictly newer version replaces the current pick, so of two equal versions
            // the one listed first wins.
            if (forChannel && (newest == null
                    || compareVersions(State.str(r, "version"), State.str(newest, "version")) > 0)) {
                newest = r;
            }
        }
        if (newest == null) {
            return null;
        }
        List<String> optional = new ArrayList<>();
        if (newest.has("optionalFor")) {
            for (JsonElement v : newest.getAsJsonArray("optionalFor")) {
                optional.add(v.getAsString());
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", State.str(newest, "content"));
        data.put("download", c.url(State.str(newest, "download")));
        data.put("lastVersion", State.str(newest, "version"));
        data.put("title", State.str(newest, "title"));
        data.put("update", optional);
        return data;
    }

    /**
     * The profile editors (nickname, gender, birthday, address, signature, avatar) share this
     * path; each sends the current nickname plus the field it changes.
     */
    private static Object updateUserInformation(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        String nickname = c.str("nickname");
        // Every editor sends the nickname, so an edit without one fails even when it only changes
        // another field.
        if (nickname.isEmpty()) {
            throw new Failure("昵称不能为空");
        }
        if (nickname.codePointCount(0, nickname.length()) > 8) {
            throw new Failure("昵称不能超过8个字");
        }
        Integer sex = null;
        if (c.has("sex")) {
            sex = c.integer("sex", 0);
            // Only 1 or 2 is accepted, so a user cannot set gender back to 0 (not set).
            if (sex != 1 && sex != 2) {
                throw new Failure("性别参数错误");
            }
        }
        String birthday = null;
        if (c.has("birthday")) {
            birthday = c.str("birthday");
            LocalDate date;
            try {
                // "2000-02-30" makes LocalDate throw, and "2000-02" fails on ymd[2]. Both are
                // RuntimeExceptions and give the format failure. Parts beyond the third are
                // ignored, and the string is stored as sent, so "2000-1-5" stays unpadded.
                String[] ymd = birthday.split("-");
                date = LocalDate.of(Integer.parseInt(ymd[0].trim()), Integer.parseInt(ymd[1].trim()),
                        Integer.parseInt(ymd[2].trim()));
            } catch (RuntimeException e) {
                throw new Failure("生日格式错误");
            }
            // Today itself is allowed; only a later date is rejected.
            if (date.isAfter(st.today())) {
                throw new Failure("生日不能晚于今天");
            }
        }
        String address = null;
        if (c.has("address")) {
            address = c.str("address");
            // The 60 limit counts UTF-16 chars, not code points, and a long address gets the same
            // failure as an empty one.
            if (address.isEmpty() || address.length() > 60) {
                throw new Failure("地区不能为空");
            }
        }
        String sign = null;
        if (c.has("personalSign")) {
            sign = c.str("personalSign");
            int n = sign.codePointCount(0, sign.length());
            // The signature must be 5 to 50 code points; both ends are allowed.
            if (n < 5) {
                throw new Failure("个性签名不得少于5个字");
            }
            if (n > 50) {
                throw new Failure("个性签名不能超过50个字");
            }
        }
        String avatar = null;
        if (c.has("avatar")) {
            avatar = c.str("avatar");
            boolean url = avatar.startsWith("http://") || avatar.startsWith("https://");
            State.Upload upload = st.uploads.get(avatar);
            // A full URL is taken as it stands. Any other value must name an upload made by this
            // same user, so another user's file name is refused.
            if (!url && (upload == null || upload.ownerId != user.id)) {
                throw new Failure("头像文件不存在，请重新上传");
            }
        }
        // Every field is checked before any is written, so one bad field leaves the whole profile
        // unchanged.
        user.nickname = nickname;
        if (sex != null) {
            user.sex = sex;
        }
        if (birthday != null) {
            user.birthday = birthday;
        }
        if (address != null) {
            user.address = address;
        }
        if (sign != null) {
            user.personalSign = sign;
        }
        if (avatar != null) {
            user.avatar = avatar;
        }
        return new Reply(info(c, user), "修改成功");
    }

    /** Stores the multipart part "file" and answers its name (what updateAvatar and posts send back). */
    private static Object upload(Call c) throws Failure {
        State st = c.state;
        Account user = c.user();
        Call.Part file = c.part("file");
        if (file == null || file.bytes.length == 0) {
            throw new Failure("请选择要上传的文件");
        }
        // The default limit is 10 << 20 = 10485760 bytes. The message shows whole MB through >>
        // 20, so a limit of 5000000 reads as 4.
        int max = st.config().has("uploadMaxBytes") ? st.config().get("uploadMaxBytes").getAsInt() : 10 << 20;
        if (file.bytes.length > max) {
            throw new Failure("文件过大，请选择不超过" + (max >> 20) + "MB的文件");
        }
        String original = file.fileName == null ? "" : file.fileName;
        // The extension is taken after the last dot and lower-cased: "photo.JPEG" gives "jpeg". It
        // is kept only if it is 1 to 5 letters or digits, so "a.backup1" stores the name with no
        // extension.
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.') + 1).toLowerCase() : "";
        String name = st.hex(8) + (ext.matches("[a-z0-9]{1,5}") ? "." + ext : "");
        String type = file.contentType;
        // A generic part type is replaced by a guess from the extension; an unknown extension
        // stays application/octet-stream.
        if (type.startsWith("multipart/") || type.equals("application/octet-stream")) {
            type = typeOf(ext);
        }
        // The owner id is kept so that updateUserInformation accepts the file only as its
        // uploader's avatar.
        st.uploads.put(name, new State.Upload(name, user.id, type, file.bytes));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileName", name);
        return data;
    }

    /** Deletes the signed-in user; the session ends and the mobile or openid may register anew. */
    private static Object closeAccount(Call c) throws Failure {
        Account user = c.user();
        c.state.removeAccount(user);
        return new Reply(new LinkedHashMap<>(), "账号已注销");
    }

    /** Records a behaviour report ("seq" says which), with the device fields and the user if signed in. */
    private static Object recordUserBehavior(Call c) throws Failure {
        String seq = c.str("seq");
        if (seq.isEmpty()) {
            throw new Failure("参数错误：seq");
        }
        Map<String, String> record = new LinkedHashMap<>();
        // Every body field is copied as a string, using its key.
        for (Map.Entry<String, JsonElement> e : c.body().entrySet()) {
            record.put(e.getKey(), c.str(e.getKey()));
        }
        Account user = c.optionalUser();
        // userId and time are put after the body fields, so they overwrite any body fields of the
        // same names. An anonymous report gets "0".
        record.put("userId", user == null ? "0" : String.valueOf(user.id));
        record.put("time", String.valueOf(c.state.now()));
        c.state.behaviours.add(record);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("seq", seq);
        return data;
    }

    /**
     * Badge counts: cards whose daily gift is still to take today, gift packs bought and not
     * taken, 1 if not signed in today, unread notices, and unread replies, likes and new fans.
     */
    static Map<String, Object> redPoints(State st, Account user) {
        String today = st.today().toString();
        int cards = 0;
        for (Map.Entry<Integer, String> e : user.cardUntil.entrySet()) {
            // ISO dates sort as strings in day order, so a card counts through its last valid day
            // inclusive, unless its gift was taken today.
            if (e.getValue().compareTo(today) >= 0 && !today.equals(user.cardClaimed.get(e.getKey()))) {
                cards++;
            }
        }
        int packs = 0;
        for (int n : user.giftPacksUnclaimed.values()) {
            packs += n;
        }
        int news = 0;
        for (JsonElement e : st.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            // A notice whose createTime is still in the future is not counted until that time.
            if (n.get("createTime").getAsLong() <= st.now() && !user.readNoticeIds.contains(n.get("id").getAsInt())) {
                news++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cardRedpoints", cards);
        data.put("fansRedpoints", unread(user, "fan"));
        data.put("giftpackRedpoints", packs);
        data.put("newsRedpoints", news);
        data.put("replyRedpoints", unread(user, "reply"));
        // The value is 1 while today's ISO date is missing from signDates, and 0 once it is there.
        data.put("signRedpoints", user.signDates.contains(today) ? 0 : 1);
        data.put("supportRedpoints", unread(user, "support"));
        return data;
    }

    /** The user as FindUserByIdEntity: profile, 影券 balance, likes received, follows and fans. */
    static Map<String, Object> info(Call c, Account user) {
        int likes = 0;
        // Every "support" entry counts, read or unread.
        for (Account.InboxItem item : user.inbox) {
            if (item.kind.equals("support")) {
                likes++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("address", user.address);
        data.put("avatar", c.url(user.avatar));
        data.put("birthday", user.birthday);
        data.put("id", user.id);
        data.put("mobile", user.mobile);
        data.put("nickname", user.nickname);
        data.put("personalSign", user.personalSign);
        data.put("sex", user.sex);
        data.put("uniqueId", user.uniqueId);
        data.put("coin", user.coin);
        data.put("supportNum", likes);
        data.put("fans", c.state.fans(user));
        // "followers" holds how many users this user follows, while "fans" holds the users who
        // follow them.
        data.put("followers", user.following.size());
        return data;
    }

    /** New session for the user, the login's device fields kept; answers UserModel. */
    private static Object login(Call c, Account user, boolean created) {
        String token = c.state.newToken(user);
        // The old device fields are cleared first, so a field this login doesn't send does not
        // linger from an earlier one.
        user.lastLogin.clear();
        for (String key : new String[] {"channelId", "isEmulator", "device", "androidVersionName", "androidSdk",
                "androidBrand", "androidSdkInt", "model", "orderChannel", "oaid", "imei", "androidid"}) {
            if (c.has(key)) {
                user.lastLogin.put(key, c.str(key));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("address", user.address);
        data.put("avatar", c.url(user.avatar));
        data.put("birthday", user.birthday);
        data.put("id", user.id);
        data.put("mobile", user.mobile);
        data.put("nickname", user.nickname);
        data.put("personalSign", user.personalSign);
        data.put("sex", user.sex);
        data.put("token", token);
        data.put("uniqueId", user.uniqueId);
        data.put("register", created ? 1 : 0);
        return new Reply(data, created ? "注册成功" : "登录成功");
    }

    private static String mobile(Call c) throws Failure {
        String mobile = c.str("mobile");
        if (mobile.isEmpty()) {
            throw new Failure("请输入手机号");
        }
        // The number needs 11 digits: 1, then 3 to 9, then nine more. "12345678901" fails.
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Failure("手机号格式不正确");
        }
        return mobile;
    }

    private static int sex(String value) {
        // The value is trimmed and lower-cased, so " Male " gives 1. Anything unrecognised,
        // including "", gives 0.
        switch (value.trim().toLowerCase()) {
            case "1":
            case "男":
            case "m":
            case "male":
                return 1;
            case "2":
            case "女":
            case "f":
            case "female":
                return 2;
            default:
                return 0;
        }
    }

    private static int unread(Account user, String kind) {
        int n = 0;
        for (Account.InboxItem item : user.inbox) {
            if (item.kind.equals(kind) && !item.read) {
                n++;
            }
        }
        return n;
    }

    private static String typeOf(String ext) {
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }

    /** Numeric comparison by segment ("2.10" > "2.9"); a leading "v" is ignored. */
    static int compareVersions(String a, String b) {
        // One leading v is stripped: "v2.10" against "2.9" compares 2 with 2, then 10 with 9, and
        // gives a positive result.
        String[] x = a.replaceFirst("^[vV]", "").split("\\.");
        String[] y = b.replaceFirst("^[vV]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing segment counts as 0, so "1.0" equals "1".
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /**
     * A segment that is not a plain integer, such as "3-beta", parses to 0.
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
