/*
 * Stand-in for the SysaRia SDK's servers (api.sysaria.example): the common config at the config's
 * baseKey hands out the other servers' URLs (Base64); under /sdk the server config of each game,
 * platform accounts with passwords, their sessions (issued through Sessions, so that the
 * integration server accepts uid + token) and role uploads; under /boss the tracked events.
 * Update and play time: the version (the release on offer, its APK, the allowed login hours), the
 * duration reports adding up each session's play time, the play-time reports with the server's day.
 * Replies follow {"code":"0","message":...,"data":...}; refusals carry code "1" and their message.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

public final class SysaRiaApi {
    static final String HOST = "https://api.sysaria.example";

    /** A platform account. */
    public static final class Account {
        public final String username;
        public String password;
        public final String uid;
        public String phone = "";
        public String nickName = "";
        public String identityId = "";
        public int adult;
        public int age;

        Account(String username, String password, String uid) {
            this.username = username;
            this.password = password;
            this.uid = uid;
        }
    }

    // ---- state ----
    /** game id -> app key: the games the server config knows */
    public static final Map<String, String> GAMES = new ConcurrentHashMap<>();
    /** the server config's alert_content, oldest first */
    public static final List<String> NOTICES = new CopyOnWriteArrayList<>();
    /** false: the games are under maintenance (is_online "1") */
    public static volatile boolean online = true;
    /** username -> account */
    public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** session token -> username */
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** uploaded roles: their form fields */
    public static final List<Map<String, String>> ROLES = new CopyOnWriteArrayList<>();
    /** tracked events: their form fields (event, params as JSON text, uid, app_key) */
    public static final List<Map<String, String>> EVENTS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(10000001);

    private SysaRiaApi() {
    }

    static void register() {
        reset();
        registerPay();
        registerUpdateAndPlayTime();
        // ---- configs ----
        StandInServer.route("/sdk/common_config", request -> {
            if (request.param("platform").isEmpty()) {
                return StatsApi.fail("no platform");
            }
            return StatsApi.ok(new JSONObject()
                    .put("base_url", base64(HOST + "/sdk"))
                    .put("pay_url", base64(HOST + "/pay"))
                    .put("boss_url", base64(HOST + "/boss"))
                    .put("h5_url", base64(HOST + "/h5")).toString());
        });
        StandInServer.route("/sdk/server_config", request -> {
            String appKey = GAMES.get(request.param("game_id"));
            if (appKey == null) {
                return StatsApi.fail("游戏不存在");
            }
            return StatsApi.ok(new JSONObject()
                    .put("app_key", appKey)
                    .put("game_id", request.param("game_id"))
                    .put("package_id", request.param("package_id"))
                    .put("is_online", online ? "0" : "1")
                    .put("report_online_interval", String.valueOf(REPORT_SECONDS / 60))
                    .put("alert_content", new JSONArray(NOTICES))
                    .put("paysort", new JSONArray(PAY_SORT)).put("is_test_pay", testPay ? "1" : "0").toString());
        });
        // ---- accounts ----
        StandInServer.route("/sdk/user/register", request -> {
            String username = request.param("username");
            if (username.isEmpty() || request.param("password").isEmpty()) {
                return StatsApi.fail("账号和密码不能为空");
            }
            if (ACCOUNTS.containsKey(username)) {
                return StatsApi.fail("账号已存在");
            }
            return StatsApi.ok(new JSONObject().put("LOGIN_ACCOUNT", register(username, request.param("password")).uid).toString());
        });
        StandInServer.route("/sdk/user/login", request -> {
            Account account = ACCOUNTS.get(request.param("username"));
            if (account == null || !account.password.equals(request.param("password"))) {
                return StatsApi.fail("账号或密码错误");
            }
            return StatsApi.ok(session(account).toString());
        });
        StandInServer.route("/sdk/user/check", request -> {
            Account account = sessionAccount(request);
            if (account == null) {
                return StatsApi.fail("登录已过期，请重新登录");
            }
            return StatsApi.ok(user(account).put("SESSION_ID", request.param("token"))
                    .put("CORE_LOGIN_ACCOUNT", account.username).toString());
        });
        // ---- roles ----
        StandInServer.route("/sdk/game/role", request -> {
            Account account = sessionAccount(request);
            if (account == null || !account.uid.equals(request.param("uid"))) {
                return StatsApi.fail("登录已过期，请重新登录");
            }
            ROLES.add(request.params);
            return StatsApi.ok("{}");
        });
        // ---- events ----
        StandInServer.route("/boss/event", request -> {
            if (request.param("event").isEmpty()) {
                return StatsApi.fail("no event");
            }
            EVENTS.add(request.params);
            return StatsApi.ok("{}");
        });
        registerAccountServices();
    }

    static void reset() {
        resetPay();
        resetUpdateAndPlayTime();
        GAMES.clear();
        GAMES.put("101", "sz-app-key-101");
        NOTICES.clear();
        online = true;
        ACCOUNTS.clear();
        SESSIONS.clear();
        ROLES.clear();
        EVENTS.clear();
        resetAccountServices();
    }

    // ==== account services: third-party sign-in and login, SMS codes, phone binding, ====
    // ==== password change and reset, real-name authentication                       ====
    /** phone -> the last code sent to it and not yet used (the stand-in's SMS outbox) */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    /** access token -> third-party uid: what the third party's sign-in (/third/sign_in) issued */
    public static final Map<String, String> THIRD_TOKENS = new ConcurrentHashMap<>();
    /** plugin name + ":" + third-party uid -> the platform account its first login created */
    public static final Map<String, Account> THIRD_ACCOUNTS = new ConcurrentHashMap<>();

    private static void registerAccountServices() {
        // the third party's own server, which a sign-in plugin asks: a new user, or a new token for a known one
        StandInServer.route("/third/sign_in", request -> {
            String uid = request.param("openid");
            if (uid.isEmpty()) {
                uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            } else if (!THIRD_TOKENS.containsValue(uid)) {
                return StatsApi.fail("unknown openid");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            THIRD_TOKENS.put(token, uid);
            return StatsApi.ok(new JSONObject().put("openid", uid).put("access_token", token).toString());
        });
        StandInServer.route("/sdk/user/third_login", request -> {
            String uid = request.param("uid");
            if (uid.isEmpty() || !uid.equals(THIRD_TOKENS.get(request.param("token")))) {
                return StatsApi.fail("第三方登录验证失败");
            }
            String plugin = request.param("plugin");
            Account account = THIRD_ACCOUNTS.get(plugin + ":" + uid);
            boolean isRegister = account == null;
            if (isRegister) {
                account = register(plugin + "_" + uid, UUID.randomUUID().toString());
                THIRD_ACCOUNTS.put(plugin + ":" + uid, account);
            }
            return StatsApi.ok(session(account).put("IS_REGISTER", isRegister ? 1 : 0).put("CHANNEL_ID", plugin)
                    .put("CHANNEL_EXT", "").put("ext", request.param("ext")).toString());
        });
        StandInServer.route("/sdk/sms/send", request -> {
            boolean reset = "reset".equals(request.param("type"));
            Account account = reset ? ACCOUNTS.get(request.param("username")) : sessionAccount(request);
            String phone = reset && account != null ? account.phone : request.param("phone");
            if (account == null) {
                return StatsApi.fail(reset ? "账号不存在" : "登录已过期，请重新登录");
            }
            if (phone.isEmpty()) {
                return StatsApi.fail(reset ? "该账号未绑定手机" : "手机号不能为空");
            }
            if ("unbind".equals(request.param("type")) && !phone.equals(account.phone)) {
                return StatsApi.fail("不是账号绑定的手机号");
            }
            SMS.put(phone, String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
            return StatsApi.ok("{}");
        });
        StandInServer.route("/sdk/user/bind_phone", request -> {
            Account account = sessionAccount(request);
            String refused = account == null ? "登录已过期，请重新登录" : codeRefused(request.param("phone"), request);
            if (refused != null) {
                return StatsApi.fail(refused);
            }
            account.phone = request.param("phone");
            return StatsApi.ok(new JSONObject().put("PHONE", account.phone).toString());
        });
        StandInServer.route("/sdk/user/unbind_phone", request -> {
            Account account = sessionAccount(request);
            String refused = account == null ? "登录已过期，请重新登录"
                    : !account.phone.equals(request.param("phone")) ? "不是账号绑定的手机号" : codeRefused(account.phone, request);
            if (refused != null) {
                return StatsApi.fail(refused);
            }
            account.phone = "";
            return StatsApi.ok("{}");
        });
        StandInServer.route("/sdk/user/change_password", request -> {
            Account account = sessionAccount(request);
            String refused = account == null ? "登录已过期，请重新登录"
                    : !account.password.equals(request.param("old_password")) ? "原密码错误" : passwordRefused(request, "new_password");
            if (refused != null) {
                return StatsApi.fail(refused);
            }
            account.password = request.param("new_password");
            return StatsApi.ok("{}");
        });
        StandInServer.route("/sdk/user/reset_password", request -> {
            Account account = ACCOUNTS.get(request.param("username"));
            String refused = account == null ? "账号不存在" : codeRefused(account.phone, request);
            refused = refused != null ? refused : passwordRefused(request, "password");
            if (refused != null) {
                return StatsApi.fail(refused);
            }
            account.password = request.param("password");
            return StatsApi.ok("{}");
        });
        StandInServer.route("/sdk/user/real_name", request -> {
            Account account = sessionAccount(request);
            if (account == null) {
                return StatsApi.fail("登录已过期，请重新登录");
            }
            String name = request.param("name");
            String idNo = request.param("id_no");
            LocalDate birth;
            try {
                birth = LocalDate.parse(idNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            } catch (Exception e) {
                birth = null;
            }
            if (name.isEmpty() || idNo.length() != 18 || birth == null || birth.isAfter(LocalDate.now())) {
                return StatsApi.fail("姓名或身份证号码无效");
            }
            account.nickName = name;
            account.identityId = idNo;
            account.age = Period.between(birth, LocalDate.now()).getYears();
            account.adult = account.age >= 18 ? 1 : 0;
            return StatsApi.ok(user(account).toString());
        });
    }

    private static void resetAccountServices() {
        SMS.clear();
        THIRD_TOKENS.clear();
        THIRD_ACCOUNTS.clear();
    }

    /** null when code is the code last sent to phone (which is then used up), else why not. */
    private static String codeRefused(String phone, Request request) {
        if (phone.isEmpty() || !request.param("code").equals(SMS.get(phone))) {
            return "验证码错误";
        }
        SMS.remove(phone);
        return null;
    }

    private static String passwordRefused(Request request, String name) {
        return request.param(name).isEmpty() ? "新密码不能为空" : null;
    }

    /** The account's details with a new session. */
    private static JSONObject session(Account account) throws Exception {
        String token = Sessions.issue(account.uid);
        SESSIONS.put(token, account.username);
        return user(account).put("SESSION_ID", token);
    }
    // ==== end of account services ====

    /** A new platform account with the next uid. */
    public static Account register(String username, String password) {
        Account account = new Account(username, password, String.valueOf(NEXT_UID.getAndIncrement()));
        ACCOUNTS.put(username, account);
        return account;
    }

    /** The names of the tracked events in the order they came. */
    public static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (Map<String, String> event : EVENTS) {
            names.add(event.get("event"));
        }
        return names;
    }

    private static Account sessionAccount(Request request) {
        String username = SESSIONS.get(request.param("token"));
        return username == null ? null : ACCOUNTS.get(username);
    }

    private static JSONObject user(Account account) throws Exception {
        return new JSONObject().put("LOGIN_ACCOUNT", account.uid).put("PHONE", account.phone)
                .put("NICK_NAME", account.nickName).put("IDENTITY_ID", account.identityId)
                .put("IS_ADULT", account.adult).put("AGE", account.age);
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    // ---- pay: orders, test orders, pay pages, pending-order status uploads ----

    /** An order: the create request's form fields; unpaid until a test writes status "paid". */
    public static final class Order {
        public final String orderId;
        public final Map<String, String> params;
        /** "unpaid", "paid" (only tests set it) or "test_paid" (a test-mode order the SDK updated) */
        public volatile String status = "unpaid";

        Order(String orderId, Map<String, String> params) {
            this.orderId = orderId;
            this.params = params;
        }
    }

    /** order id -> order */
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** the server config's paysort: the pay types the pay dialog offers, in order */
    public static final List<String> PAY_SORT = new CopyOnWriteArrayList<>();
    /** the server config's is_test_pay: test orders may be updated */
    public static volatile boolean testPay;
    /** accepted pending-order status uploads: their data (JSON text) */
    public static final List<String> STATUS_UPLOADS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);

    private static void registerPay() {
        StandInServer.route("/pay/order/create", request -> {
            Account account = sessionAccount(request);
            if (account == null || !account.uid.equals(request.param("uid"))) {
                return Reply.json("{\"code\":\"5003\",\"message\":\"登录已失效，请重新登录\",\"data\":\"\"}");
            }
            Order order = new Order("SZ" + NEXT_ORDER.getAndIncrement(), request.params);
            ORDERS.put(order.orderId, order);
            String signed = "order_id=" + order.orderId + "&item_order_id=" + request.param("item_order_id")
                    + "&item_price=" + request.param("item_price");
            JSONObject data = new JSONObject().put("order_id", order.orderId)
                    .put("sz_signstr", signed + "&sign=" + md5(signed));
            if ("0".equals(request.param("pay_type"))) {
                data.put("sign_source", new JSONObject().put("url", HOST + "/h5/pay?order_id=" + order.orderId));
            }
            return StatsApi.ok(data.toString());
        });
        StandInServer.route("/pay/order/test", request -> {
            Order order = ORDERS.get(request.param("order_id"));
            if (order == null || !testPay) {
                return StatsApi.fail(order == null ? "订单不存在" : "不是测试模式");
            }
            order.status = "test_paid";
            return StatsApi.ok("{}");
        });
        StandInServer.route("/pay/order/check", request -> {
            Order order = ORDERS.get(request.param("order_id"));
            if (order == null) {
                return StatsApi.fail("订单不存在");
            }
            return Reply.json(new JSONObject().put("code", "0").put("message", "paid".equals(order.status) ? "已支付" : "订单未支付")
                    .put("data", new JSONObject().put("status", order.status)).toString());
        });
        StandInServer.route("/pay/order/status", request -> {
            if (GAMES.values().stream().noneMatch(key -> md5(request.param("data") + key).equals(request.param("sign")))) {
                return new Reply(403, "text/plain", "bad sign".getBytes(StandardCharsets.UTF_8));
            }
            STATUS_UPLOADS.add(request.param("data"));
            return StatsApi.ok("{}");
        });
        StandInServer.Handler page = request -> {
            Order order = ORDERS.get(request.param("order_id"));
            if (order == null) {
                return new Reply(404, "text/plain", "no such order".getBytes(StandardCharsets.UTF_8));
            }
            return new Reply(200, "text/html; charset=utf-8", ("<html><body>订单 " + order.orderId + " ¥"
                    + order.params.get("item_price") + "</body></html>").getBytes(StandardCharsets.UTF_8));
        };
        StandInServer.route("/h5/pay", page);
        StandInServer.route("/h5/cashier", page);
    }

    private static void resetPay() {
        ORDERS.clear();
        PAY_SORT.clear();
        PAY_SORT.add("13");
        PAY_SORT.add("12");
        testPay = false;
        STATUS_UPLOADS.clear();
    }

    /** Whether the order was paid; false for any order a test did not set paid. */
    public static boolean isPaid(String orderId) {
        Order order = ORDERS.get(orderId);
        return order != null && "paid".equals(order.status);
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- update and play time ----

    /** A version the server offers: update_type "1" is asked for in a dialog, "0" is fetched silently. */
    public static final class Release {
        public final String updateType;
        public final String content;
        public final boolean force;
        public final byte[] apk = "stand-in apk".getBytes(StandardCharsets.UTF_8);

        public Release(String updateType, String content, boolean force) {
            this.updateType = updateType;
            this.content = content;
            this.force = force;
        }
    }

    /** the server config's report_online_interval: each duration report stands for this much play */
    static final int REPORT_SECONDS = 5 * 60;
    /** a minor's play time per day, and how much is left when the duration reply asks for a tip */
    static final int MINOR_MINUTES = 90;
    static final int TIP_MINUTES = 15;
    /** the release on offer; null: the game is up to date */
    public static volatile Release release;
    /** the hours in which minors may play, "minHour-maxHour" */
    public static volatile String loginHours;
    /** the server's clock (service_time, the day of a play-time report) */
    public static volatile Clock clock;
    /** uid -> seconds played today, as the duration reports add them up */
    public static final Map<String, Integer> PLAYED = new ConcurrentHashMap<>();
    /** uid -> the day of the latest play-time report */
    public static final Map<String, LocalDate> PLAY_DAYS = new ConcurrentHashMap<>();

    private static void registerUpdateAndPlayTime() {
        StandInServer.route("/sdk/version", request -> {
            JSONObject data = new JSONObject().put("area", loginHours);
            Release offered = release;
            if (offered != null) {
                data.put("update_type", offered.updateType).put("content", offered.content)
                        .put("is_force", offered.force ? 1 : 0).put("download_url", HOST + "/sdk/update.apk");
            }
            return StatsApi.ok(data.toString());
        });
        StandInServer.route("/sdk/update.apk", request -> release == null
                ? new Reply(404, "text/plain", new byte[0])
                : new Reply(200, "application/vnd.android.package-archive", release.apk));
        StandInServer.route("/sdk/duration", request -> {
            Account account = sessionAccount(request);
            if (account == null) {
                return StatsApi.fail("登录已过期，请重新登录");
            }
            int played = PLAYED.merge(account.uid, REPORT_SECONDS, Integer::sum);
            int surplus = Math.max(0, MINOR_MINUTES * 60 - played) / 60;
            boolean popup = account.adult != 1 && surplus <= TIP_MINUTES;
            return StatsApi.ok(new JSONObject().put("is_popup", popup ? 1 : 0).put("duration", played)
                    .put("surplus", surplus).put("title", "防沉迷提示")
                    .put("msg", "您今日的剩余游戏时间为" + surplus + "分钟").toString());
        });
        StandInServer.route("/sdk/play_time", request -> {
            Account account = sessionAccount(request);
            if (account == null) {
                return StatsApi.fail("登录已过期，请重新登录");
            }
            LocalDateTime now = LocalDateTime.now(clock);
            LocalDate last = PLAY_DAYS.put(account.uid, now.toLocalDate());
            return StatsApi.ok(new JSONObject()
                    .put("service_time", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                    .put("is_out_day", last != null && !last.equals(now.toLocalDate()) ? 1 : 0).toString());
        });
    }

    private static void resetUpdateAndPlayTime() {
        release = null;
        loginHours = "8-22";
        clock = Clock.systemDefaultZone();
        PLAYED.clear();
        PLAY_DAYS.clear();
    }
}
