// Part of the stand-in for the app's backend (see StubServer): one request as a handler sees it:
// the JSON body (RequestBodyBuilder's map), the query, multipart parts, the signed-in user named
// by the Authorization header, and the server's base URL as the client reached it.
package com.jalnotra.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {

    public final State state;
    /** The path's last segment: the SusheApi method's @POST name. */
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    private final Map<String, String> headers;
    private final String contentType;
    private final byte[] raw;
    private final String base;
    private JsonObject body;
    private Map<String, Part> parts;

    Call(State state, String path, String rawQuery, Map<String, String> headers, byte[] raw, String base) {
        this.state = state;
        this.path = path;
        this.headers = headers;
        this.contentType = headers.getOrDefault("content-type", "");
        this.raw = raw;
        this.base = base;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    query.put(decode(pair), "");
                }
            }
        }
    }

    /** A request header (name in any case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The JSON body; empty for no body or a body that is not a JSON object. */
    public JsonObject body() {
        if (body == null) {
            body = new JsonObject();
            if (raw.length > 0 && !contentType.startsWith("multipart/")) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        body = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: treated as no parameters
                }
            }
        }
        return body;
    }

    public boolean has(String name) {
        JsonElement e = body().get(name);
        return e != null && !e.isJsonNull();
    }

    /** A body parameter as text ("" when absent), trimmed. */
    public String str(String name) {
        JsonElement e = body().get(name);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** A body parameter as a whole number (sent as a number or as digits), or def. */
    public int integer(String name, int def) {
        String s = str(name);
        if (s.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required whole-number parameter. */
    public int integer(String name) throws Failure {
        String s = str(name);
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Failure("参数错误：" + name);
        }
    }

    /** The signed-in user; code 500108 when the Authorization header is missing or no longer valid. */
    public Account user() throws Failure {
        Account a = state.session(header("Authorization"));
        if (a == null) {
            throw new Failure(Failure.TOKEN_TIMEOUT, "登录已过期，请重新登录");
        }
        return a;
    }

    /** The signed-in user, or null. */
    public Account optionalUser() {
        return state.session(header("Authorization"));
    }

    /** This server's address as the client reached it, ending in "/". */
    public String base() {
        return base;
    }

    /**
     * The URL of a media reference: "" stays "", a full URL stays as it is, "media/..." and
     * "files/..." are served here, and any other value is an upload's name (served under files/).
     */
    public String url(String ref) {
        if (ref == null || ref.isEmpty() || ref.contains("://")) {
            return ref == null ? "" : ref;
        }
        if (ref.startsWith("media/") || ref.startsWith("files/")) {
            return base + ref;
        }
        return base + "files/" + ref;
    }

    /** A multipart/form-data part by field name, or null. */
    public Part part(String name) {
        if (parts == null) {
            parts = Multipart.parse(contentType, raw);
        }
        return parts.get(name);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One multipart part. */
    public static class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
