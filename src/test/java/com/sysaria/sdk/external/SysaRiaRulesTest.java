/*
 * The rules the sz2 jobs rest on: when a stored session still logs in, what init keeps and reports
 * when the server config cannot be had, and when a notice keeps login closed.
 */
package com.sysaria.sdk.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.demo_sz.MyActivity;
import com.sysaria.sdk.external.dialog.GameNoticeDialog;
import com.sysaria.sdk.external.dialog.LoginDialog;
import com.sysaria.sdk.external.dialog.RegisterDialog;
import com.sysaria.sdk.internal.SZBaseConfigHelper;

import java.io.InputStream;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.IntegrateApi;
import standin.StandInRunner;
import standin.StandInServer;
import standin.SysaRiaApi;
import support.Await;
import support.Games;

/**
 * Checks the rules behind the demo's jobs, each test starting from Games.newProcess() with
 * player1/secret1 registered. The rules covered are a stored session checked against
 * SysaRiaApi.SESSIONS, which config init fetches again after a restart, and how init fails when
 * SysaRiaApi.GAMES is empty. Also covered are a taken name at registration and a notice that
 * leaves login open while the game is online.
 */
@RunWith(StandInRunner.class)
public class SysaRiaRulesTest {

    @Before
    public void setUp() throws Exception {
        Games.newProcess();
        SysaRiaApi.register("player1", "secret1");
    }

    @Test
    public void aSessionTheServerNoLongerKnowsFailsAndOpensTheDialog() throws Exception {
        Games.loginWithDialog(Games.demo(), "player1", "secret1");
        Games.awaitToast("登录成功");
        Games.restart();
        // Clearing SESSIONS after the restart leaves the stored session unknown to the server, so
        // pressing login fails and falls back to the dialog.
        SysaRiaApi.SESSIONS.clear();
        MyActivity demo = Games.demo();
        Games.press(demo, "登录");
        Games.awaitToast("登录失败");
        assertNotNull(Games.await(demo, LoginDialog.class));
    }

    @Test
    public void theCommonConfigIsKeptForTheNextStartAndInstallTrackedOnce() throws Exception {
        Games.demo();
        Games.restart();
        Games.demo();
        // Across two starts the common config is requested once and the server config twice, so
        // only the common config is reused; install is tracked once and sdkInitSuccess twice.
        assertEquals(1, StandInServer.received("/sdk/common_config").size());
        assertEquals(2, StandInServer.received("/sdk/server_config").size());
        Await.until("second init", () -> Collections.frequency(SysaRiaApi.eventNames(), "sdkInitSuccess") == 2);
        assertEquals(1, Collections.frequency(SysaRiaApi.eventNames(), "install"));
    }

    @Test
    public void withoutServerConfigInitFailsAndLoginIsRefused() {
        // With no games known, init makes three server config requests, then toasts the failure
        // and tracks sdkInitFail.
        SysaRiaApi.GAMES.clear();
        MyActivity demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        Games.awaitToast("初始化失败");
        assertEquals(3, StandInServer.received("/sdk/server_config").size());
        Await.until("sdkInitFail", () -> SysaRiaApi.eventNames().contains("sdkInitFail"));
        // A login after a failed init is refused, and no integration account is created.
        Games.loginWithDialog(demo, "player1", "secret1");
        Games.awaitToast("登录失败");
        assertTrue(IntegrateApi.ACCOUNTS.isEmpty());
    }

    /** sdkPluginInitNotify: init is answered by the analytics side, which the server config starts. */
    @Test
    public void withoutServerConfigInitFailsAlsoWhenTheAnalyticsSideAnswersInit() throws Exception {
        // Loads the packaged sysaria_config.json and sets sdkPluginInitNotify on it before the
        // activity starts; the failure toast must still appear.
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sysaria_config.json");
        JSONObject config = new JSONObject(new String(in.readAllBytes(), "UTF-8"))
                .put("sdkPluginInitNotify", true);
        SZBaseConfigHelper.getInstance().setSZSDKBaseInfo(RuntimeEnvironment.getApplication(), config);
        SysaRiaApi.GAMES.clear();
        Robolectric.buildActivity(MyActivity.class).setup();
        Games.awaitToast("初始化失败");
    }

    @Test
    public void aTakenNameIsRefusedWithTheServerMessage() {
        MyActivity demo = Games.demo();
        Games.press(demo, "登录");
        Games.click(Games.await(demo, LoginDialog.class), "tv_register_user");
        RegisterDialog register = Games.await(demo, RegisterDialog.class);
        Games.type(register, "edt_username", "player1");
        Games.type(register, "edt_password", "other");
        Games.click(register, "btn_confirm");
        Games.awaitToast("账号已存在");
        // A taken name keeps RegisterDialog open and leaves the existing account's password
        // unchanged.
        assertNotNull(Games.shown(demo, RegisterDialog.class));
        assertEquals("secret1", SysaRiaApi.ACCOUNTS.get("player1").password);
    }

    @Test
    public void aNoticeWhileTheGameIsOnlineLeavesLoginOpen() {
        // SysaRiaApi.online is left as it is, so the notice pops up and the login press still
        // opens LoginDialog.
        SysaRiaApi.NOTICES.add("新版本活动");
        MyActivity demo = Games.demo();
        Games.await(demo, GameNoticeDialog.class);
        Games.press(demo, "登录");
        assertNotNull(Games.await(demo, LoginDialog.class));
    }
}
