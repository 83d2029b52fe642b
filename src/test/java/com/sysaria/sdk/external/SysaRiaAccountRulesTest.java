/*
 * The rules the account services rest on: what makes a third-party login fail, which real-name
 * input is refused and what a minor's ID changes, and where verification codes may go.
 */
package com.sysaria.sdk.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.demo_sz.MyActivity;
import com.sysaria.sdk.external.dialog.BindPhoneDialog;
import com.sysaria.sdk.external.dialog.ForgetPasswordDialog;
import com.sysaria.sdk.external.dialog.LoginDialog;
import com.sysaria.sdk.external.dialog.RealNameAuthDialog;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.StandInServer;
import standin.SysaRiaApi;
import support.Await;
import support.Games;

@RunWith(StandInRunner.class)
public class SysaRiaAccountRulesTest {

    @Before
    public void setUp() throws Exception {
        Games.newProcess();
        SysaRiaApi.register("player1", "secret1");
    }

    @Test
    public void aFailedSignInAndATokenTheServerNeverIssuedAreLoginFailures() throws Exception {
        MyActivity demo = Games.demo();
        Games.press(demo, "登录");
        Games.await(demo, LoginDialog.class);
        // The server is started again in finally, so a failed wait does not leave it stopped for
        // later steps.
        StandInServer.stop();
        try {
            SysaRiaAccountTest.thirdLogin(demo);
            Games.awaitToast("登录失败");
        } finally {
            StandInServer.start();
        }
        // After the failed sign-in the login dialog is still showing.
        assertNotNull(Games.shown(demo, LoginDialog.class));
        // Clears the toast record so the next wait cannot match the first failure's toast.
        ShadowToast.reset();
        demo.sendBroadcast(new Intent("com.szwl.gzsz.login.callback.action")
                .putExtra("uid", "someone").putExtra("token", "forged").putExtra("pluginName", "qq"));
        Games.awaitToast("登录失败");
        assertTrue(SysaRiaApi.THIRD_ACCOUNTS.isEmpty());
    }

    /**
     * Each click tests one rule in order: an empty name, an empty ID, a 17-digit ID (one short of
     * 18), then an 18-digit ID of the right form that the server refuses.
     */
    @Test
    public void realNameRefusesEmptyAndMalformedInputAndAnIdTheServerRejects() {
        MyActivity demo = SysaRiaJobsTest.loggedIn();
        SZSDK.getInstance().requestCertification((code, msg) -> { });
        RealNameAuthDialog dialog = Games.await(demo, RealNameAuthDialog.class);
        Games.click(dialog, "btn_confirm");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        Games.type(dialog, "tv_name", "张三");
        Games.click(dialog, "btn_confirm");
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        Games.type(dialog, "tv_card_no", "11010119900101123");
        Games.click(dialog, "btn_confirm");
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        Games.type(dialog, "tv_card_no", "110101199013451234");
        Games.click(dialog, "btn_confirm");
        Games.awaitToast("姓名或身份证号码无效");
        // The dialog stays open and the account's identityId stays empty after the refusal.
        assertNotNull(Games.shown(demo, RealNameAuthDialog.class));
        assertEquals("", SysaRiaApi.ACCOUNTS.get("player1").identityId);
    }

    /**
     * This ID counts as a minor's: the caller's result carries it with IS_ADULT 0, and the play
     * timer's last line stays startTimer instead of turning to stopTimer as it does for an adult.
     */
    @Test
    public void aMinorsIdIsReturnedToTheCallerAndThePlayTimerKeepsRunning() {
        MyActivity demo = SysaRiaJobsTest.loggedIn();
        List<String> results = new ArrayList<>();
        SZSDK.getInstance().requestCertification((code, msg) -> results.add(msg));
        RealNameAuthDialog dialog = Games.await(demo, RealNameAuthDialog.class);
        Games.type(dialog, "tv_name", "李四");
        Games.type(dialog, "tv_card_no", "110101201501011234");
        Games.click(dialog, "btn_confirm");
        Games.awaitToast("实名认证成功");
        JSONObject info = JSONUtils.string2JSON(results.get(0));
        assertEquals("110101201501011234", info.optString("IDENTITY_ID"));
        assertEquals(0, info.optInt("IS_ADULT"));
        assertEquals("startTimer", SysaRiaAccountTest.timer());
    }

    /**
     * Codes go only to a bound phone: unbinding with a number the account has not bound, and
     * resetting the password of an account with no phone, are both refused, and no SMS is
     * recorded.
     */
    @Test
    public void codesGoOnlyToThePhoneTheAccountHasBound() {
        MyActivity demo = SysaRiaJobsTest.loggedIn();
        SysaRiaAccountTest.userCentre(demo, "解绑手机");
        BindPhoneDialog unbind = Games.await(demo, BindPhoneDialog.class);
        Games.type(unbind, "tv_phone", "13800000003");
        Games.click(unbind, "btn_send_code");
        Games.awaitToast("不是账号绑定的手机号");

        Games.press(demo, "登出");
        Games.click(Games.await(demo, LoginDialog.class), "tv_forget_pwd");
        ForgetPasswordDialog forget = Games.await(demo, ForgetPasswordDialog.class);
        Games.type(forget, "edt_username", "player1");
        Games.click(forget, "btn_send_code");
        Games.awaitToast("该账号未绑定手机");
        assertTrue(SysaRiaApi.SMS.isEmpty());
    }
}
