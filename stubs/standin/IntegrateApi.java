/*
 * Stand-in for the integration server (integrate.gamesdk.example): the server login step, order
 * creation and the package check before pay. Login accepts a channel uid and token only when the
 * channel issued that token to that uid (Sessions), and gives the channel user one game account,
 * kept across logins, and a new session. An order needs a session of its account. The package
 * check answers the regular pay (result_code 1) unless REDIRECTS lists the package id.
 */
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer.Request;

public final class IntegrateApi {
    /** channel + ":" + uid -> game login account */
    public static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** session id -> login account */
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** order id -> the create-order request */
    public static final Map<String, Request> ORDERS = new ConcurrentHashMap<>();
    /** package id -> the channel instructions of the pay screen its orders are sent to */
    public static final Map<String, String> REDIRECTS = new ConcurrentHashMap<>();

    private IntegrateApi() {
    }

    static void register() {
        StandInServer.route("/integrate/login", request -> {
            String uid = request.param("open_id");
            if (request.param("app_id").isEmpty() || !Sessions.isValid(uid, request.param("token"))) {
                return StatsApi.fail("invalid token");
            }
            String account;
            synchronized (ACCOUNTS) {
                account = ACCOUNTS.computeIfAbsent(request.param("channel") + ":" + uid,
                        key -> "zx" + (100001 + ACCOUNTS.size()));
            }
            String session = newId();
            SESSIONS.put(session, account);
            return StatsApi.ok("{\"login_account\":\"" + account + "\",\"session_id\":\"" + session
                    + "\",\"open_id\":\"" + uid + "\"}");
        });
        StandInServer.route("/integrate/create_order", request -> {
            if (!request.param("login_account").equals(SESSIONS.get(request.param("session_id")))) {
                return StatsApi.fail("not logged in");
            }
            String orderId = newId();
            ORDERS.put(orderId, request);
            return StatsApi.ok("{\"order_id\":\"" + orderId + "\"}");
        });
        StandInServer.route("/integrate/package_check", request -> {
            String instructions = REDIRECTS.get(request.param("package_id"));
            if (instructions == null) {
                return StatsApi.ok("{\"result_code\":1}");
            }
            return StatsApi.ok("{\"result_code\":2,\"subject_id\":\"channel-" + request.param("package_id")
                    + "\",\"navigation\":\"channel_pay\",\"navigation_params\":\"" + instructions + "\"}");
        });
    }

    static void reset() {
        ACCOUNTS.clear();
        SESSIONS.clear();
        ORDERS.clear();
        REDIRECTS.clear();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
