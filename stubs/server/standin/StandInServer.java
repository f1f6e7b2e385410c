// Stand-in for the app's four servers (uniform login, HR, payroll, finance): one local HTTP server
// that serves each under its folder (/uniform/, /hr/, /payroll/, /finance/) from in-memory state
// seeded from stubs/server/data.json. Each service area registers its paths in its own file.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** statusCode the app (NetworkUtil.STATUS_SESSION_INVALID) treats as a lost session. */
    public static final String STATUS_SESSION_INVALID = "401";

    /** Works out the reply to one request: a JSON object (or any value fastjson writes). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static class Route {
        final boolean secured;
        final Handler handler;

        Route(boolean secured, Handler handler) {
            this.secured = secured;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final State state;
    private HttpServer http;
    private ExecutorService executor;

    private StandInServer(State state) {
        this.state = state;
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 = any free port), seeded from the file named by the
     * system property "standin.data", else stubs/server/data.json under the working directory.
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(State.load(System.getProperty("standin.data", "stubs/server/data.json")));
        Uniform.register(server);
        Attachments.register(server);
        // One file per service area (each registers its own paths; see the README).
        UniformMine.register(server);
        UniformMessages.register(server);
        HrHome.register(server);
        Entry.register(server);
        HrAttendance.register(server);
        HrVacation.register(server);
        PayrollSalary.register(server);
        PayrollDeduction.register(server);
        Finance.register(server);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.http.createContext("/", server::serve);
        server.executor = Executors.newFixedThreadPool(4);
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    /** Usage: StandInServer PORT [DATA_FILE] */
    public static void main(String[] args) throws IOException {
        if (args.length > 1) {
            System.setProperty("standin.data", args[1]);
        }
        StandInServer server = start(Integer.parseInt(args[0]));
        System.out.println("StandInServer listening on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public State state() {
        return state;
    }

    /** Test hook: every session issued so far becomes invalid. */
    public void expireSessions() {
        synchronized (state) {
            state.sessions.clear();
        }
    }

    /** Test hook: the last verification code issued to a phone number or email, or null. */
    public String issuedCode(String codeNumber) {
        synchronized (state) {
            return state.codes.get(codeNumber);
        }
    }

    /** A path anyone may call (login, registration, verification codes). */
    public void open(String path, Handler handler) {
        routes.put(path, new Route(false, handler));
    }

    /**
     * A path that needs a live session: the form field "token" (Retrofit calls), or, without one,
     * the encrypted "userId" of an account with a live session (xUtils and Volley calls send no
     * token).
     */
    public void secured(String path, Handler handler) {
        routes.put(path, new Route(true, handler));
    }

    public static JSONObject ok(String msg) {
        JSONObject json = new JSONObject(true);
        json.put("success", true);
        json.put("statusCode", "200");
        json.put("msg", msg);
        return json;
    }

    /** The time now in Beijing, where the app's users are, in the given pattern. */
    static String now(String pattern) {
        return LocalDateTime.now(ZoneId.of("GMT+08:00")).format(DateTimeFormatter.ofPattern(pattern));
    }

    public static JSONObject fail(String statusCode, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("success", false);
        json.put("statusCode", statusCode);
        json.put("msg", msg);
        return json;
    }

    /** A payroll-style path whose operation is chosen by the request's actId field. */
    public void action(String path, String actId, Handler handler) {
        secured(path + "#" + actId, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange.getRequestURI(), exchange.getRequestHeaders().getFirst("Content-Type"),
                    readAll(exchange.getRequestBody()));
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                route = routes.get(exchange.getRequestURI().getPath() + "#" + req.get("actId"));
            }
            if (route == null && exchange.getRequestURI().getPath().startsWith(Attachments.FOLDER)) {
                route = routes.get(Attachments.FOLDER);
            }
            if (route == null) {
                send(exchange, 404, "text/plain", "Not Found");
                return;
            }
            Object reply;
            synchronized (state) {
                String token = req.get("token");
                String userId = req.secret("userId");
                if (route.secured) {
                    req.session = token != null ? state.session(token) : state.sessionOfUser(userId);
                }
                if (!route.secured || req.session != null) {
                    reply = route.handler.handle(req);
                } else if (token == null && userId == null) {
                    // Nobody is logged in: not a lost session, so the app is not sent to log in again.
                    reply = fail("403", "请先登录");
                } else {
                    reply = fail(STATUS_SESSION_INVALID, "登录已失效，请重新登录");
                }
            }
            if (reply instanceof byte[]) {
                byte[] bytes = (byte[]) reply;
                send(exchange, 200, bytes.length > 0 && bytes[0] == '<' ? "text/html;charset=UTF-8"
                        : "application/octet-stream", bytes);
                return;
            }
            // Shared objects (e.g. a menu in menu_info and menu_detail) are written out, not as "$ref".
            send(exchange, 200, "application/json;charset=UTF-8",
                    JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=UTF-8", JSON.toJSONString(fail("500", "服务器错误：" + e)));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
