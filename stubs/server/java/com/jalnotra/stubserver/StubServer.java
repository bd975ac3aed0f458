// Stand-in for the app's backend (the outside server cannot be had): a small HTTP server on the
// JDK's com.sun.net.httpserver that answers SusheApi's paths. Every path is POST with a JSON body
// (or multipart for upload) and answers lib_core's BaseResponse {code, msg, data}: 0 ok, 500108
// no valid session, 100208 balance too low, other codes with a message. Answers come from the
// request and the in-memory State, which is seeded from stubs/server/data.json. It also serves
// the data file's "media/..." placeholders and the uploaded files (GET).
//
// In-process (tests):  String host = StubServer.start(0);   // "http://127.0.0.1:<port>/"
//                      System.setProperty("sushe.host", host); ... StubServer.stop();
// Alone:               mvn -o -q compile exec:java -Dexec.mainClass=com.jalnotra.stubserver.StubServer
//                          -Dexec.classpathScope=compile [-Dsushe.stub.port=8080]
package com.jalnotra.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Served paths: the SusheApi method's @POST name to its handler. Each group adds its own. */
    private static final Map<String, Api> ROUTES = new TreeMap<>();

    static {
        AccountApi.register(ROUTES);
        SignApi.register(ROUTES);
        TheatreApi.register(ROUTES);
        WalletApi.register(ROUTES);
        EventApi.register(ROUTES);
        TaskApi.register(ROUTES);
        FeedbackApi.register(ROUTES);
        TopicApi.register(ROUTES);
        CircleApi.register(ROUTES);
        UserPageApi.register(ROUTES);
        MessageApi.register(ROUTES);
        ActorApi.register(ROUTES);
        CheerApi.register(ROUTES);
        ShareApi.register(ROUTES);
        StoryCommentApi.register(ROUTES);
        StoryApi.register(ROUTES);
        UnlockApi.register(ROUTES);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile State state;
    private static String baseUrl;
    private static boolean verbose;

    private StubServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0: a free one) with state seeded from the data file.
     * While it runs, another start with port 0 or the same port keeps it (and its state) and
     * returns the same address; use reset() for fresh state.
     *
     * @return the base URL, e.g. "http://127.0.0.1:41234/" (the value for sushe.host)
     */
    public static synchronized String start(int port) {
        return start("127.0.0.1", port);
    }

    private static String start(String bindHost, int port) {
        if (server != null) {
            if (port == 0 || port == server.getAddress().getPort()) {
                return baseUrl;
            }
            stop();
        }
        try {
            if (state == null) {
                state = new State(State.dataFile());
            }
            HttpServer s = HttpServer.create(new InetSocketAddress(bindHost, port), 0);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.createContext("/", StubServer::exchange);
            s.start();
            server = s;
            String host = bindHost.equals("0.0.0.0") ? "127.0.0.1" : bindHost;
            baseUrl = "http://" + host + ":" + s.getAddress().getPort() + "/";
            return baseUrl;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server; the state is kept for a later start (reset() forgets it). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            baseUrl = null;
        }
    }

    /** Forgets users, sessions, codes, uploads and records, and reads the data file again. */
    public static synchronized void reset() {
        try {
            state = new State(State.dataFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server's state (seeded on first use); lock it while reading what handlers change. */
    public static synchronized State state() {
        if (state == null) {
            reset();
        }
        return state;
    }

    /** The login code last sent to this mobile by getCaptcha and not yet used or lapsed, or null. */
    public static String captcha(String mobile) {
        State s = state();
        synchronized (s) {
            State.Captcha c = s.captchas.get(mobile);
            return c != null && c.expires > s.now() ? c.code : null;
        }
    }

    /**
     * The carrier gateway's part of one-tap login: a token that proves this mobile, for the
     * number-auth stand-in to hand to the app (PhoneNumberAuthHelper.setToken) and for
     * getMobileByToken to resolve.
     */
    public static String numberAuthToken(String mobile) {
        State s = state();
        synchronized (s) {
            String token = "na_" + s.hex(12);
            s.numberAuthTokens.put(token, mobile);
            return token;
        }
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            State st = state();
            if (verbose) {
                log(method + " " + ex.getRequestURI());
            }
            if (uri.startsWith("/media/") || uri.startsWith("/files/")) {
                if (!method.equals("GET") && !method.equals("HEAD")) {
                    send(ex, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String ref = uri.substring(1);
                if (ref.startsWith("media/") && st.mediaPaths.contains(ref)) {
                    Media m = Media.placeholder(ref);
                    send(ex, 200, m.contentType, m.bytes);
                    return;
                }
                State.Upload upload;
                synchronized (st) {
                    upload = ref.startsWith("files/") ? st.uploads.get(ref.substring("files/".length())) : null;
                }
                if (upload != null) {
                    send(ex, 200, upload.contentType, upload.bytes);
                } else {
                    send(ex, 404, "text/plain", ("not found: " + uri).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String name = uri.substring(uri.lastIndexOf('/') + 1);
            Api api = ROUTES.get(name);
            if (api == null) {
                answer(ex, 404, 404, "no such path: " + name, null);
                return;
            }
            if (!method.equals("POST")) {
                answer(ex, 405, 405, "POST only", null);
                return;
            }
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = in.readAllBytes();
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            String host = headers.get("host");
            String base = host != null && !host.isEmpty()
                    ? "http://" + host + "/"
                    : "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/";
            Object result;
            try {
                synchronized (st) {
                    result = api.handle(new Call(st, name, ex.getRequestURI().getRawQuery(), headers, raw, base));
                }
            } catch (Failure f) {
                answer(ex, 200, f.code, f.getMessage(), null);
                return;
            }
            if (result instanceof Reply) {
                answer(ex, 200, 0, ((Reply) result).msg, ((Reply) result).data);
            } else {
                answer(ex, 200, 0, "success", result);
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            e.printStackTrace();
            answer(ex, 500, 500, "server error: " + e, null);
        } finally {
            ex.close();
        }
    }

    private static void answer(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /**
     * Runs the server alone. Arguments: [port] [bind address], else the system properties
     * sushe.stub.port (default 8080) and sushe.stub.bind (default 127.0.0.1). Prints the address
     * to use as sushe.host.
     */
    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("sushe.stub.port", "8080"));
        String bind = args.length > 1 ? args[1] : System.getProperty("sushe.stub.bind", "127.0.0.1");
        verbose = true;
        File data = State.dataFile();
        String url;
        synchronized (StubServer.class) {
            url = start(bind, port);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        log("serving " + ROUTES.size() + " paths with data from " + data);
        System.out.println("Stub server listening at " + url);
        Thread.currentThread().join();
    }
}
