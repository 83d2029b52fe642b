/*
 * Stand-in for the servers of the ZendaNix SDK (channel sm): SDK init (api.gamesdk.example,
 * api.sdk.example), accounts (passport.gamesdk.example, passport.sdk.example) and orders
 * (pay.example, pay.gamesdk.example). Init registers the device under a 32-hex device code; an
 * account keeps its password; login and register open a session through Sessions (uid = the
 * account's open id), which the integration server's login step checks; an order stays unpaid
 * (only a test may set it paid). Replies follow {"code":"0","message":...,"data":...}.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

public final class ZendaNixApi {

    /** A registered account; preventAddiction: its user falls under the prevent-addiction rules. */
    public static final class Account {
        public final String name;
        public final String password;
        public final String coreUser;
        public final String openId;
        public volatile boolean preventAddiction;

        public Account(String name, String password) {
            this.name = name;
            this.password = password;
            this.coreUser = String.valueOf(NEXT_USER.incrementAndGet());
            this.openId = hex();
        }
    }

    /** An order handed to Alipay. */
    public static final class Order {
        public final String coreUser;
        public final String coOrderId;
        public final int amount;
        public volatile boolean paid;

        Order(String coreUser, String coOrderId, int amount) {
            this.coreUser = coreUser;
            this.coOrderId = coOrderId;
            this.amount = amount;
        }
    }

    /** game id -> game name */
    public static final Map<String, String> GAMES = Map.of("101", "末日前线07");
    public static final Set<String> DEVICE_CODES = ConcurrentHashMap.newKeySet();
    /** login account -> account */
    public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** out_trade_no -> order */
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_USER = new AtomicInteger(10000);
    /** The ORDER of the init reply's menu; a test may set another. */
    public static volatile String menuOrder = "1";

    private ZendaNixApi() {
    }

    static void register() {
        StandInServer.route("/service_api/entry/init/sdk_init", ZendaNixApi::init);
        StandInServer.route("/user_api/login", request -> {
            Account account = ACCOUNTS.get(request.param("login_account"));
            if (account == null || !account.password.equals(request.param("password"))) {
                return StatsApi.fail("账号或密码错误");
            }
            return user(account);
        });
        StandInServer.route("/user_api/register", request -> {
            String name = request.param("login_account");
            if (name.isEmpty() || request.param("password").isEmpty()) {
                return StatsApi.fail("账号和密码不能为空");
            }
            Account account = new Account(name, request.param("password"));
            if (ACCOUNTS.putIfAbsent(name, account) != null) {
                return StatsApi.fail("账号已存在");
            }
            return user(account);
        });
        StandInServer.route("/user_api/get_prevent_addiction", request -> {
            Account account = byCoreUser(request.param("core_user"));
            if (account == null || !Sessions.isValid(account.openId, request.param("session_id"))) {
                return StatsApi.fail("登录已失效");
            }
            return StatsApi.ok("{\"prevent_addiction_state\":" + account.preventAddiction + "}");
        });
        StandInServer.route("/recharge_api/get_order_id", ZendaNixApi::order);
        StandInServer.route("/user_api/avatar", ZendaNixApi::avatar);
    }

    static void reset() {
        DEVICE_CODES.clear();
        ACCOUNTS.clear();
        ORDERS.clear();
        menuOrder = "1";
    }

    /** Whether Alipay was paid for the order; false for any order a test did not set paid. */
    public static boolean isPaid(String outTradeNo) {
        Order order = ORDERS.get(outTradeNo);
        return order != null && order.paid;
    }

    private static Reply init(Request request) {
        String game = GAMES.get(request.param("game_id"));
        if (game == null) {
            return StatsApi.fail("游戏不存在");
        }
        String deviceCode = request.param("device_code");
        if (!DEVICE_CODES.contains(deviceCode)) {
            deviceCode = hex();
            DEVICE_CODES.add(deviceCode);
        }
        return StatsApi.ok("{\"device_code\":\"" + deviceCode + "\",\"subject\":\"2\","
                + "\"service_qq\":\"800012345\",\"service_phone\":\"400-000-0000\","
                + "\"service_email\":\"service@gamesdk.example\",\"service_wx\":\"zendanix\","
                + "\"service_time\":\"9:00-21:00\",\"game_data\":{\"name\":\"" + game + "\"},"
                + "\"payways\":[{\"id\":\"1\",\"name\":\"支付宝\",\"code\":\"alipay\",\"tag\":1,\"rank\":80}],"
                + "\"menus\":[{\"ID\":\"1\",\"NAME\":\"礼包\",\"ICON_URL\":\"\",\"LINK\":\"\",\"ORDER\":\"" + menuOrder + "\"}]}");
    }

    private static Reply user(Account account) {
        return StatsApi.ok("{\"core_user\":\"" + account.coreUser + "\",\"open_id\":\"" + account.openId
                + "\",\"session_id\":\"" + Sessions.issue(account.openId) + "\",\"login_account\":\""
                + account.name + "\",\"nick_name\":\"\",\"coin\":0,"
                + "\"icon\":\"http://passport.gamesdk.example/user_api/avatar?core_user=" + account.coreUser + "\"}");
    }

    private static Reply order(Request request) {
        Account account = byCoreUser(request.param("core_user"));
        int amount = request.param("amount").matches("[1-9][0-9]*") ? Integer.parseInt(request.param("amount")) : 0;
        if (account == null || amount == 0) {
            return StatsApi.fail(account == null ? "用户不存在" : "充值金额异常");
        }
        String outTradeNo = hex();
        ORDERS.put(outTradeNo, new Order(account.coreUser, request.param("co_order_id"), amount));
        String orderInfo = "out_trade_no=\\\"" + outTradeNo + "\\\"&total_fee=\\\"" + amount + ".00\\\"";
        // The sign is the hex form of the order info's Java hashCode rather than an RSA signature,
        // even though sign_type says RSA, so it cannot be checked with an Alipay public key.
        return StatsApi.ok("{\"order_info\":\"" + orderInfo + "\",\"sign\":\"" + Integer.toHexString(orderInfo.hashCode())
                + "\",\"sign_type\":\"RSA\"}");
    }

    /** A 48x48 picture in a colour of the account's own. */
    private static Reply avatar(Request request) throws Exception {
        Account account = byCoreUser(request.param("core_user"));
        if (account == null) {
            return new Reply(404, "text/plain", "no such user".getBytes(StandardCharsets.UTF_8));
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(account.openId.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 48, 48);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }

    private static Account byCoreUser(String coreUser) {
        for (Account account : ACCOUNTS.values()) {
            if (account.coreUser.equals(coreUser)) {
                return account;
            }
        }
        return null;
    }

    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
