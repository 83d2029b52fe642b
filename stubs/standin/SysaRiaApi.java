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
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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
        public final String password;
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
                    .put("report_online_interval", "5")
                    .put("alert_content", new JSONArray(NOTICES))
                    .put("paysort", new JSONArray().put("13").put("12")).toString());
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
            String token = Sessions.issue(account.uid);
            SESSIONS.put(token, account.username);
            return StatsApi.ok(user(account).put("SESSION_ID", token).toString());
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
    }

    static void reset() {
        resetUpdateAndPlayTime();
        GAMES.clear();
        GAMES.put("101", "sz-app-key-101");
        NOTICES.clear();
        online = true;
        ACCOUNTS.clear();
        SESSIONS.clear();
        ROLES.clear();
        EVENTS.clear();
    }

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

    // ---- update and play time (issue 7) ----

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
