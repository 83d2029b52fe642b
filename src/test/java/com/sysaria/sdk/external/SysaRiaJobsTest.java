/*
 * The sz2 channel's jobs, each run from the demo's start: its buttons, the SysaRia SDK's
 * own dialogs, toasts, and what reached the SysaRia stand-in.
 */
package com.sysaria.sdk.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.demo_sz.MyActivity;
import com.sysaria.sdk.external.dialog.ExitDialog;
import com.sysaria.sdk.external.dialog.GameNoticeDialog;
import com.sysaria.sdk.external.dialog.LoadingDialog;
import com.sysaria.sdk.external.dialog.LoginDialog;
import com.sysaria.sdk.external.dialog.RegisterDialog;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.IntegrateApi;
import standin.StandInRunner;
import standin.StandInServer;
import standin.SysaRiaApi;
import support.Await;
import support.Games;

/**
 * Drives the demo MyActivity through whole user jobs by pressing its buttons and filling the SDK's
 * dialogs. Each job is checked against the toasts shown, the requests StandInServer received and
 * what SysaRiaApi recorded in EVENTS, ACCOUNTS and ROLES. setUp runs before every test, so each
 * test starts from Games.newProcess() with player1/secret1 registered. Answers arrive
 * asynchronously, so results are waited for with Await.until, Games.await or Games.awaitToast.
 * Only answers shown at once, such as the empty-field toasts and the float box, are asserted
 * straight after a press.
 */
@RunWith(StandInRunner.class)
public class SysaRiaJobsTest {

    @Before
    public void setUp() throws Exception {
        Games.newProcess();
        // Every test can log in as player1 without registering; the register test uses another
        // name so it does not clash with this account.
        SysaRiaApi.register("player1", "secret1");
    }

    /** The parameters of the first event of that name that reached the stand-in. */
    private static JSONObject event(String name) {
        // Scans in arrival order, so a name sent twice yields its first event; the create-role
        // test clears EVENTS first so that the next event sent is the one found.
        for (Map<String, String> event : SysaRiaApi.EVENTS) {
            if (name.equals(event.get("event"))) {
                return JSONUtils.string2JSON(event.get("params"));
            }
        }
        return null;
    }

    /**
     * Logs in through the dialog and returns only after the success toast, so callers start with
     * MyActivity.loginAccount set.
     */
    static MyActivity loggedIn() {
        MyActivity demo = Games.demo();
        Games.loginWithDialog(demo, "player1", "secret1");
        Games.awaitToast("登录成功");
        return demo;
    }

    @Test
    public void initGetsBothConfigsAndTracksIt() {
        Games.demo();
        // Init sends a request to each config path; the first request of each must carry platform
        // sz240 and game_id 101.
        assertEquals("sz240", StandInServer.received("/sdk/common_config").get(0).param("platform"));
        assertEquals("101", StandInServer.received("/sdk/server_config").get(0).param("game_id"));
        // Tracking arrives later than init, so the three events are polled for; containsAll
        // ignores their order and any other events.
        Await.until("init events", () -> SysaRiaApi.eventNames().containsAll(Arrays.asList("sdkInit", "install", "sdkInitSuccess")));
    }

    @Test
    public void initWithTheServerDownRetriesThenAnswersInitFailed() throws Exception {
        // With the server stopped every config request fails; the finally block restarts it even
        // if the toast never comes, so later tests still have a server.
        StandInServer.stop();
        try {
            Robolectric.buildActivity(MyActivity.class).setup();
            Games.awaitToast("初始化失败");
        } finally {
            StandInServer.start();
        }
        // The retry counters are read from the log afterwards: lines reaching curRetryNum:2 show
        // that retries ran before init answered with failure.
        String logs = ShadowLog.getLogs().toString();
        assertTrue(logs.contains("commConfig curRetryNum:2"));
        assertTrue(logs.contains(",curRetryNum:2"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenLogsIn() throws Exception {
        MyActivity demo = Games.demo();
        Games.press(demo, "登录");
        LoginDialog dialog = Games.await(demo, LoginDialog.class);
        // Empty fields are refused locally, so the toast is already the latest one right after the
        // click, with no wait.
        Games.click(dialog, "btn_confirm");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        Games.type(dialog, "edt_username", "player1");
        Games.click(dialog, "btn_confirm");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // A wrong password passes the local checks and goes to the server, whose message is
        // toasted later, hence the poll below.
        Games.type(dialog, "edt_password", "wrong");
        Games.click(dialog, "btn_confirm");
        Await.until("the server's message", () -> ShadowToast.showedToast("账号或密码错误"));
        // The server's refusal leaves the dialog open, so the same dialog object is reused for the
        // retry.
        assertNotNull(Games.shown(demo, LoginDialog.class));

        Games.type(dialog, "edt_password", "secret1");
        Games.click(dialog, "btn_confirm");
        Games.awaitToast("登录成功");
        assertNull(Games.shown(demo, LoginDialog.class));
        // The game-side account is the IntegrateApi account stored under "sz2:" plus the SysaRia
        // uid, tying the demo's login to both records.
        assertEquals(IntegrateApi.ACCOUNTS.get("sz2:" + SysaRiaApi.ACCOUNTS.get("player1").uid), MyActivity.loginAccount);
        Await.until("enterGame", () -> event("enterGame") != null);
        assertEquals(MyActivity.loginAccount, event("enterGame").optString("gameRoleId"));
    }

    @Test
    public void registerFromTheLoginDialogThenLoggedIn() {
        MyActivity demo = Games.demo();
        Games.press(demo, "登录");
        Games.click(Games.await(demo, LoginDialog.class), "tv_register_user");
        RegisterDialog register = Games.await(demo, RegisterDialog.class);
        Games.type(register, "edt_username", "newbie");
        Games.type(register, "edt_password", "pass123");
        Games.click(register, "btn_confirm");
        // Registering logs the new account in directly, with no second confirm, and SysaRiaApi
        // keeps the typed password.
        Games.awaitToast("登录成功");
        assertEquals("pass123", SysaRiaApi.ACCOUNTS.get("newbie").password);
        assertNull(Games.shown(demo, RegisterDialog.class));
    }

    @Test
    public void aStoredSessionLogsInWithoutTheDialog() throws Exception {
        loggedIn();
        // loggedIn() leaves a session behind; after the restart, the login button should use it
        // with no dialog and exactly one /sdk/user/check request.
        Games.restart();
        MyActivity demo = Games.demo();
        // Clears the first run's success toast so that awaitToast can only match the new one.
        ShadowToast.reset();
        Games.press(demo, "登录");
        Games.awaitToast("登录成功");
        assertNull(Games.shown(demo, LoginDialog.class));
        assertEquals(1, StandInServer.received("/sdk/user/check").size());
    }

    @Test
    public void logoutThenTheDemoIsBackAtLogin() {
        MyActivity demo = loggedIn();
        // Logout clears loginAccount, and the login dialog comes back without another press.
        Games.press(demo, "登出");
        Games.awaitToast("登出成功");
        assertNull(MyActivity.loginAccount);
        assertNotNull(Games.await(demo, LoginDialog.class));
    }

    @Test
    public void createRoleUploadsTheRoleAndEnterAndLevelUpAreEvents() throws Exception {
        MyActivity demo = loggedIn();
        Games.press(demo, "创建角色");
        Await.until("role upload", () -> SysaRiaApi.ROLES.size() == 1);
        Map<String, String> role = SysaRiaApi.ROLES.get(0);
        assertEquals(MyActivity.loginAccount, role.get("role_id"));
        assertEquals(SysaRiaApi.ACCOUNTS.get("player1").uid, role.get("uid"));

        // Drops the enterGame event sent at login, so event() finds the one sent by this press.
        SysaRiaApi.EVENTS.clear();
        Games.press(demo, "进入服务器");
        Games.press(demo, "角色升级");
        Await.until("levelAchieved", () -> event("levelAchieved") != null && event("enterGame") != null);
        assertEquals(MyActivity.loginAccount, event("enterGame").optString("gameRoleId"));
        assertEquals("1", event("levelAchieved").optString("addLevel"));
        assertEquals(MyActivity.loginAccount, event("levelAchieved").optString("gameRoleId"));
    }

    /** What is laid over the demo's content (the float box's button), or null. */
    static View overDemo(MyActivity demo) {
        // Fewer than two children means nothing lies over the demo's layout and null is returned;
        // otherwise the first child of the second child is the overlay's button.
        ViewGroup content = demo.findViewById(android.R.id.content);
        return content.getChildCount() < 2 ? null : ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void afterLoginTheFloatButtonTogglesTheFloatBoxWhichShowsTheAccount() {
        MyActivity demo = Games.demo();
        // Two presses before login leave no overlay.
        Games.press(demo, "悬浮按钮");
        Games.press(demo, "悬浮按钮");
        assertNull(overDemo(demo));
        Games.loginWithDialog(demo, "player1", "secret1");
        Games.awaitToast("登录成功");
        // After login the first press still leaves no overlay, the next shows it, and a third
        // hides it again.
        Games.press(demo, "悬浮按钮");
        assertNull(overDemo(demo));
        Games.press(demo, "悬浮按钮");
        overDemo(demo).performClick();
        assertEquals("当前账号：" + MyActivity.loginAccount, ShadowToast.getTextOfLatestToast());
        Games.press(demo, "悬浮按钮");
        assertNull(overDemo(demo));
    }

    /** Cancelling (返回游戏) keeps the game: DemoLoginExitTest. */
    @Test
    public void confirmingTheExitDialogEndsTheGame() {
        MyActivity demo = Games.demo();
        Games.press(demo, "退出");
        Games.click(Games.await(demo, ExitDialog.class), "tv_exit_game");
        Games.awaitToast("确定退出");
        assertTrue(demo.isFinishing());
    }

    @Test
    public void aNoticeFromTheServerConfigPopsUpAndWhileMaintenanceStopsLogin() {
        SysaRiaApi.NOTICES.add("<b>停服维护</b>");
        SysaRiaApi.online = false;
        MyActivity demo = Games.demo();
        GameNoticeDialog notice = Games.await(demo, GameNoticeDialog.class);
        assertEquals("停服维护", ((TextView) Games.view(notice, "tv_msg")).getText().toString());
        Games.press(demo, "登录");
        // Runs every queued main-thread task, so a LoginDialog opened by the press would already
        // be showing before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Games.shown(demo, LoginDialog.class));

        // Closing the notice lifts the block, and the same press now opens LoginDialog.
        Games.click(notice, "fl_close");
        Await.until("notice closed", () -> Games.shown(demo, GameNoticeDialog.class) == null);
        Games.press(demo, "登录");
        assertNotNull(Games.await(demo, LoginDialog.class));
    }

    @Test
    public void theLoadingIndicatorShowsDuringTheLoginRequest() {
        MyActivity demo = Games.demo();
        Games.loginWithDialog(demo, "player1", "secret1");
        // one main-thread task at a time: the indicator is up before the login's answer is handled
        while (Games.shown(demo, LoadingDialog.class) == null) {
            assertFalse(ShadowToast.showedToast("登录成功"));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // After the loop the login's answer is left to arrive; once success is toasted, the
        // indicator must be gone.
        Games.awaitToast("登录成功");
        assertNull(Games.shown(demo, LoadingDialog.class));
    }
}
