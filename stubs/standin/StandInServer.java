/*
 * Stand-in server (not product code): one local program that answers for every host the SDK
 * talks to. It listens on 127.0.0.1, port 80 for http and 443 for https; the JVM reaches it
 * through -Djdk.net.hosts.file=stubs/hosts, and trusts its certificate (target/stub-tls.jks, made
 * by the build with keytool) through -Djavax.net.ssl.trustStore. Requests are routed by path,
 * whatever the host; each *Api class of this package registers its paths and keeps its state in
 * memory. Every request is recorded so that tests can see what reached the server.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** One received request: query and form parameters are merged into params. */
    public static final class Request {
        public final String path;
        public final String body;
        public final Map<String, String> params;

        Request(String path, String body, Map<String, String> params) {
            this.path = path;
            this.body = body;
            this.params = params;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** A reply body with its status and content type. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    static final String KEY_STORE = "target/stub-tls.jks";

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final List<Request> RECEIVED = new CopyOnWriteArrayList<>();
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static volatile long lastAnswered;
    private static HttpServer http;
    private static HttpsServer https;

    private StandInServer() {
    }

    /** Starts both listeners once; later calls do nothing while they run. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        if (ROUTES.isEmpty()) {
            StatsApi.register();
            IntegrateApi.register();
            ZendaNixApi.register();
            SysaRiaApi.register();
        }
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", StandInServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    /** Stops both listeners: the hosts then refuse connections, as a server that is down. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    /** Forgets the recorded requests and every API's state. */
    public static void reset() {
        RECEIVED.clear();
        Sessions.reset();
        StatsApi.reset();
        IntegrateApi.reset();
        ZendaNixApi.reset();
        SysaRiaApi.reset();
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** The requests received at this path, oldest first. */
    public static List<Request> received(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : RECEIVED) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** True when no request is being answered and none was answered in the last 300 ms. */
    public static boolean quiet() {
        return IN_FLIGHT.get() == 0 && System.currentTimeMillis() - lastAnswered > 300;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswered = System.currentTimeMillis();
            IN_FLIGHT.decrementAndGet();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.contains("json")) {
                parseForm(body, params);
            }
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(path, body, params);
            RECEIVED.add(request);
            Handler handler = ROUTES.get(path);
            reply = handler == null
                    ? new Reply(404, "text/plain", ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8))
                    : handler.handle(request);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        exchange.getResponseBody().write(reply.body);
        exchange.close();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on 127.0.0.1:80 and :443");
    }
}
