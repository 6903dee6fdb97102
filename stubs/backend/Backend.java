/*
 * Stand-in for the app's backend, which can't be had here: an HTTP server on 127.0.0.1 that keeps
 * its state in memory and answers each path the app calls with {code, msg, data}, code 0 for
 * success. The areas register their paths from AccountApi, BankApi, OilApi, SupportApi and
 * DemandApi; the data files sit beside this file. Start it with `new Backend(dataDir).start(port)`
 * (port 0 takes a free one) or from the command line (Backend [port]).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {
    /** A path's work: returns the reply's data (null for none) or throws Fail. */
    public interface Handler {
        Object handle(Req req) throws Fail;
    }

    /** A refusal: answered as {code: 1, msg}. */
    public static class Fail extends Exception {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** A reply with a message of its own. */
    public static class Reply {
        final String msg;
        final Object data;

        public Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A request: its query and form parameters, and the account its Authorization names. */
    public class Req {
        public final String path;
        public final Map<String, String> params;
        final String auth;

        Req(String path, Map<String, String> params, String auth) {
            this.path = path;
            this.params = params;
            this.auth = auth;
        }

        /** The parameter, or "" where it was not sent. */
        public String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** The parameter, refused where it is empty. */
        public String need(String name, String what) throws Fail {
            String value = p(name);
            if (value.isEmpty() || value.equals("null")) {
                throw new Fail(what + "不能为空");
            }
            return value;
        }

        /** The logged-in account, from the token in "Basic base64(name:token)". */
        public User user() throws Fail {
            User user = null;
            if (auth != null && auth.startsWith("Basic ")) {
                try {
                    String text = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                    user = tokens.get(text.substring(text.lastIndexOf(':') + 1));
                } catch (IllegalArgumentException e) {
                    user = null;
                }
            }
            if (user == null) {
                throw new Fail("请先登录");
            }
            return user;
        }
    }

    public final Gson gson = new Gson();
    public final File dataDir;
    final Map<String, Handler> routes = new HashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** The last code sent to each phone, not yet used. */
    public final Map<String, String> smsCodes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private HttpServer server;

    public Backend(File dataDir) {
        this.dataDir = dataDir;
        AccountApi.register(this);
        BankApi.register(this);
        OilApi.register(this);
        SupportApi.register(this);
        DemandApi.register(this);
        BalanceApi.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public synchronized int nextId() {
        return nextId++;
    }

    /** A random code of the given number of digits. */
    public String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /** The stand-in for the SMS gateway: a new code for the phone, printed on the console. */
    public String sendSms(String phone) {
        String code = digits(6);
        smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
        return code;
    }

    /** Refuses a code that is not the last one sent to the phone; a right code is used up. */
    public void checkSms(String phone, String code) throws Fail {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Fail("验证码错误");
        }
        smsCodes.remove(phone);
    }

    public User userByPhone(String phone) {
        return users.get(phone);
    }

    /** A new token for the account; tokens hold no ':'. */
    public String login(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user);
        return token;
    }

    /** Ends every token of the account. */
    public void logout(User user) {
        tokens.values().removeIf(u -> u == user);
    }

    public User addUser(String name, String phone, String password) {
        User user = new User(nextId(), name, phone, password);
        users.put(phone, user);
        return user;
    }

    public void removeUser(User user) {
        logout(user);
        users.remove(user.phone);
    }

    /** A JSON data file beside this file, read afresh. */
    public JsonElement data(String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The URL under which this server serves a placeholder image of the given colour. */
    public String image(String color) {
        return "http://127.0.0.1:" + port() + "/img/" + color + ".png";
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", Images.png(path.substring(5).replace(".png", "")));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(read(exchange.getRequestBody()), params);
        Handler handler = routes.get(path);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (handler == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Object data;
            synchronized (this) {
                data = handler.handle(new Req(path, params, exchange.getRequestHeaders().getFirst("Authorization")));
            }
            reply.put("code", 0);
            if (data instanceof Reply) {
                reply.put("msg", ((Reply) data).msg);
                data = ((Reply) data).data;
            } else {
                reply.put("msg", "成功");
            }
            reply.put("data", data);
        } catch (Fail fail) {
            reply.put("code", 1);
            reply.put("msg", fail.getMessage());
        }
        String json = gson.toJson(reply);
        System.out.println("[backend] " + path + " " + params + " -> " + json);
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parse(String encoded, Map<String, String> params) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    /** A map of the given key and value pairs, in order. */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend backend = new Backend(new File("stubs/backend")).start(port);
        System.out.println("backend on http://127.0.0.1:" + backend.port());
    }
}
