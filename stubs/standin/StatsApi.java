/*
 * Stand-in for the statistics server (stats.example): start-app registration hands out a device
 * code, and events, crashes and online seconds are kept per device and account. Replies follow
 * {"code":"0","message":...,"data":...}; a request without a known device code is refused.
 */
package standin;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

public final class StatsApi {
    /** device code -> the start-app request that registered it */
    public static final Map<String, Request> DEVICES = new ConcurrentHashMap<>();
    /** login account -> online seconds reported */
    public static final Map<String, Long> ONLINE_SECONDS = new ConcurrentHashMap<>();
    public static final List<Request> EVENTS = new CopyOnWriteArrayList<>();
    public static final List<Request> CRASHES = new CopyOnWriteArrayList<>();

    private StatsApi() {
    }

    static void register() {
        StandInServer.route("/api/start_app", request -> {
            String deviceCode = UUID.randomUUID().toString().replace("-", "");
            DEVICES.put(deviceCode, request);
            return ok("\"" + deviceCode + "\"");
        });
        StandInServer.route("/stat/event", request -> {
            if (!DEVICES.containsKey(request.param("device_code"))) {
                return fail("unknown device");
            }
            EVENTS.add(request);
            return ok("\"" + request.param("device_code") + "\"");
        });
        StandInServer.route("/stat/crash", request -> {
            if (request.param("key").isEmpty()) {
                return fail("no crash key");
            }
            CRASHES.add(request);
            return ok("\"\"");
        });
        StandInServer.route("/stat/online", request -> {
            long seconds = Long.parseLong(request.param("long_time"));
            ONLINE_SECONDS.merge(request.param("login_account"), seconds, Long::sum);
            return ok("\"\"");
        });
    }

    static void reset() {
        DEVICES.clear();
        ONLINE_SECONDS.clear();
        EVENTS.clear();
        CRASHES.clear();
    }

    static Reply ok(String data) {
        return Reply.json("{\"code\":\"0\",\"message\":\"ok\",\"data\":" + data + "}");
    }

    static Reply fail(String message) {
        return Reply.json("{\"code\":\"1\",\"message\":\"" + message + "\",\"data\":\"\"}");
    }
}
