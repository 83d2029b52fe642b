/*
 * The sz2 channel's account services, each run from the demo: its login dialog, the float
 * box's user centre, or the public SDK call the code offers; what the user sees and what the SysaRia
 * stand-in then holds.
 */
package com.sysaria.sdk.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.demo_sz.MyActivity;
import com.sysaria.sdk.external.dialog.BindPhoneDialog;
import com.sysaria.sdk.external.dialog.ChangePasswordDialog;
import com.sysaria.sdk.external.dialog.ForgetPasswordDialog;
import com.sysaria.sdk.external.dialog.HasRealAuthDialog;
import com.sysaria.sdk.external.dialog.LoginDialog;
import com.sysaria.sdk.external.dialog.RealNameAuthDialog;
import com.sysaria.sdk.external.dialog.UserCenterDialog;
import com.sysaria.sdk.internal.InternalUserInfo;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import standin.IntegrateApi;
import standin.StandInRunner;
import standin.SysaRiaApi;
import support.Await;
import support.Games;

@RunWith(StandInRunner.class)
public class SysaRiaAccountTest {

    /**
     * Runs before each test: a new process and player1 with secret1, the account the logins below
     * use.
     */
    @Before
    public void setUp() throws Exception {
        Games.newProcess();
        SysaRiaApi.register("player1", "secret1");
    }

    /** The float box's user centre (the box shows on the second press). */
    static UserCenterDialog userCentre(MyActivity demo) {
        Games.press(demo, "悬浮按钮");
        Games.press(demo, "悬浮按钮");
        // The view that overDemo returns is clicked to open the user centre.
        SysaRiaJobsTest.overDemo(demo).performClick();
        return Games.await(demo, UserCenterDialog.class);
    }

    /** The user centre's item of that label. */
    static void userCentre(MyActivity demo, String item) {
        // The item is pressed by its label inside the user centre's view.
        Games.press(userCentre(demo).getView(), item);
    }

    /** Each visible text view under view is tall enough to see and wide enough for its text (or hint) on one line. */
    static void assertWhole(View view) {
        // A hidden view and all its children are skipped, as hidden views are not laid out for
        // display.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty inputs are checked by their
            // placeholder.
            String shown = (text.getText().length() > 0 ? text.getText() : text.getHint()).toString();
            // Needed width is the measured text plus total left and right padding (which includes
            // any compound drawables); e.g. text of 100 px with paddings 12 and 8 needs a width of
            // at least 120.
            float width = text.getPaint().measureText(shown) + text.getTotalPaddingLeft() + text.getTotalPaddingRight();
            // A height of zero also fails, which catches views collapsed to nothing.
            assertTrue(shown + " is cut", text.getWidth() >= width && text.getHeight() > 0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertWhole(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The login dialog's entry of the configured sign-in plugin (qq). */
    static void thirdLogin(MyActivity demo) {
        Games.press(Games.await(demo, LoginDialog.class).getView(), "第三方登录");
    }

    /** Asks the stand-in to send a code to phone through the dialog's button; the code that came. */
    static String sendCode(BindPhoneDialog dialog, String phone) {
        Games.type(dialog, "tv_phone", phone);
        Games.click(dialog, "btn_send_code");
        Await.until("the code for " + phone, () -> SysaRiaApi.SMS.containsKey(phone));
        return SysaRiaApi.SMS.get(phone);
    }

    /** The latest line of the play timer. */
    static String timer() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameDurationReporter");
        // Throws if nothing was logged under that tag, as the index would be -1.
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Native graphics mode, so assertWhole measures real layout sizes and text widths.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onTheDemosScreenTheLoginDialogAndTheUserCentreShowTheirTextsWholeAndChangePasswordOpens() {
        MyActivity demo = Games.demo();
        Games.press(demo, "登录");
        LoginDialog login = Games.await(demo, LoginDialog.class);
        assertWhole(login.getView());
        Games.type(login, "edt_username", "player1");
        Games.type(login, "edt_password", "secret1");
        Games.click(login, "btn_confirm");
        Games.awaitToast("登录成功");
        UserCenterDialog centre = userCentre(demo);
        assertWhole(centre.getView());
        Games.press(centre.getView(), "修改密码");
        assertNotNull(Games.await(demo, ChangePasswordDialog.class));
    }

    @Test
    public void thirdPartyLoginRegistersOnFirstUseAndItsRefreshDoesNotCallTheGameAgain() {
        MyActivity demo = Games.demo();
        Games.press(demo, "登录");
        thirdLogin(demo);
        Games.awaitToast("登录成功");
        assertNull(Games.shown(demo, LoginDialog.class));
        SysaRiaApi.Account account = SysaRiaApi.THIRD_ACCOUNTS.values().iterator().next();
        // The game gets the integration account keyed by "sz2:" plus the SDK's uid.
        assertEquals(IntegrateApi.ACCOUNTS.get("sz2:" + account.uid), MyActivity.loginAccount);
        Await.until("registerSuccess", () -> SysaRiaApi.eventNames().contains("registerSuccess"));

        Games.press(demo, "登出");
        thirdLogin(demo);
        // Three response lines in all: one from the first login, then two from the second, for the
        // kept token and for the refreshed one.
        Await.until("the kept and the refreshed token verified", () -> ShadowLog.getLogsForTag("SZLoginPlugin").stream()
                .filter(log -> log.msg.startsWith("third login response")).count() == 3);
        // The demo's log keeps two lines, one for each login, so the token refresh did not call
        // the game a third time.
        assertEquals(2, ShadowLog.getLogsForTag("demosz").size());
        assertEquals(1, SysaRiaApi.THIRD_ACCOUNTS.size());
    }

    @Test
    public void freeLoginLogsInWithTheKeptSessionAndHasLoginFollowsTheSession() throws Exception {
        MyActivity demo = Games.demo();
        assertFalse(SZSDK.getInstance().hasLogin(demo));
        Games.loginWithDialog(demo, "player1", "secret1");
        Games.awaitToast("登录成功");
        assertTrue(SZSDK.getInstance().hasLogin(demo));

        // After the restart, freeLogin logs in from the kept session with no login dialog.
        Games.restart();
        demo = Games.demo();
        List<String> results = new ArrayList<>();
        SZSDK.getInstance().freeLogin(demo, (code, msg) -> results.add(code + " " + msg));
        Await.until("free login", () -> !results.isEmpty());
        // The result is code 10000 and a space; the JSON starts at index 6, as "10000 " is six
        // characters.
        assertTrue(results.get(0).startsWith("10000 "));
        assertEquals(SysaRiaApi.ACCOUNTS.get("player1").uid, JSONUtils.string2JSON(results.get(0).substring(6)).optString("uid"));
        assertNull(Games.shown(demo, LoginDialog.class));
        Games.press(demo, "登出");
        Games.awaitToast("登出成功");
        assertFalse(SZSDK.getInstance().hasLogin(demo));
    }

    @Test
    public void realNameFromTheUserCentreStoresTheIdStopsTheTimerOfAnAdultAndShowsTheResult() {
        MyActivity demo = SysaRiaJobsTest.loggedIn();
        // Logging in has started the play timer.
        assertEquals("startTimer", timer());
        userCentre(demo, "实名认证");
        RealNameAuthDialog dialog = Games.await(demo, RealNameAuthDialog.class);
        Games.type(dialog, "tv_name", "张三");
        Games.type(dialog, "tv_card_no", "110101199001011234");
        Games.click(dialog, "btn_confirm");
        Games.awaitToast("实名认证成功");
        HasRealAuthDialog result = Games.await(demo, HasRealAuthDialog.class);
        assertEquals("110101199001011234", ((TextView) Games.view(result, "tv_card_no")).getText().toString());
        assertEquals("110101199001011234", SysaRiaApi.ACCOUNTS.get("player1").identityId);
        assertEquals("stopTimer", timer());
        List<String> info = new ArrayList<>();
        SZSDK.getInstance().getCertificationInfo((code, msg) -> info.add(msg));
        assertEquals(1, JSONUtils.string2JSON(info.get(0)).optInt("IS_ADULT"));
    }

    @Test
    public void bindAndUnbindThePhoneWithTheCodeSentToItAndAWrongCodeIsRefused() {
        MyActivity demo = SysaRiaJobsTest.loggedIn();
        userCentre(demo, "绑定手机");
        BindPhoneDialog bind = Games.await(demo, BindPhoneDialog.class);
        String code = sendCode(bind, "13800000001");
        // A code of 000000 is refused before the real one is typed.
        Games.type(bind, "edt_code", "000000");
        Games.click(bind, "btn_confirm");
        Games.awaitToast("验证码错误");
        Games.type(bind, "edt_code", code);
        Games.click(bind, "btn_confirm");
        Games.awaitToast("绑定手机成功");
        assertEquals("13800000001", SysaRiaApi.ACCOUNTS.get("player1").phone);

        userCentre(demo, "解绑手机");
        BindPhoneDialog unbind = Games.await(demo, BindPhoneDialog.class);
        // Unbinding asks for a new code sent to the same bound phone.
        Games.type(unbind, "edt_code", sendCode(unbind, "13800000001"));
        Games.click(unbind, "btn_confirm");
        Games.awaitToast("解绑手机成功");
        // Unbinding leaves the phone as an empty string.
        assertEquals("", SysaRiaApi.ACCOUNTS.get("player1").phone);
    }

    @Test
    public void changePasswordRefusesAMismatchAndAWrongOldOneThenTheNewOneLogsIn() {
        MyActivity demo = SysaRiaJobsTest.loggedIn();
        userCentre(demo, "修改密码");
        ChangePasswordDialog dialog = Games.await(demo, ChangePasswordDialog.class);
        Games.type(dialog, "edt_old_password", "wrong");
        Games.type(dialog, "edt_new_password", "newpass1");
        Games.type(dialog, "edt_renew_password", "newpass2");
        Games.click(dialog, "btn_confirm");
        // The mismatch toast shows although the old password is also wrong, so the two new entries
        // are compared before the old password is checked.
        Games.awaitToast("两次输入的新密码不一致");
        Games.type(dialog, "edt_renew_password", "newpass1");
        Games.click(dialog, "btn_confirm");
        Games.awaitToast("原密码错误");
        Games.type(dialog, "edt_old_password", "secret1");
        Games.click(dialog, "btn_confirm");
        Games.awaitToast("密码修改成功");

        Games.press(demo, "登出");
        Games.awaitToast("登出成功");
        // Confirm is pressed without typing, so the dialog must already hold player1 and the new
        // password for this login to succeed.
        Games.click(Games.await(demo, LoginDialog.class), "btn_confirm");
        Games.awaitToast("登录成功");
        assertEquals("newpass1", SysaRiaApi.ACCOUNTS.get("player1").password);
    }

    @Test
    public void forgetPasswordSendsTheCodeToTheBoundPhoneThenLogsInWithTheNewPassword() {
        SysaRiaApi.ACCOUNTS.get("player1").phone = "13800000002";
        MyActivity demo = Games.demo();
        Games.press(demo, "登录");
        Games.click(Games.await(demo, LoginDialog.class), "tv_forget_pwd");
        ForgetPasswordDialog dialog = Games.await(demo, ForgetPasswordDialog.class);
        Games.type(dialog, "edt_username", "player1");
        Games.click(dialog, "btn_send_code");
        Await.until("the code", () -> SysaRiaApi.SMS.containsKey("13800000002"));
        Games.type(dialog, "edt_code", SysaRiaApi.SMS.get("13800000002"));
        Games.type(dialog, "edt_new_password", "reset99");
        Games.click(dialog, "btn_confirm");
        // The reset logs in straight away and leaves no login dialog.
        Games.awaitToast("登录成功");
        assertEquals("reset99", SysaRiaApi.ACCOUNTS.get("player1").password);
        assertNull(Games.shown(demo, LoginDialog.class));
    }

    @Test
    public void afterAThirdPartyLoginTheInternalUserCallbackAndTheCertificationInfoHaveTheUser() {
        MyActivity demo = Games.demo();
        List<InternalUserInfo> users = new ArrayList<>();
        SZSDK.getInstance().setInternalUserCallback(users::add);
        Games.press(demo, "登录");
        thirdLogin(demo);
        Games.awaitToast("登录成功");
        SysaRiaApi.Account account = SysaRiaApi.THIRD_ACCOUNTS.values().iterator().next();
        assertEquals(1, users.size());
        assertEquals(account.uid, users.get(0).getUid());
        assertEquals(account.username, SysaRiaApi.SESSIONS.get(users.get(0).getToken()));
        assertEquals("qq", users.get(0).getChannelId());
        List<String> info = new ArrayList<>();
        SZSDK.getInstance().getCertificationInfo((code, msg) -> info.add(code + " " + msg));
        assertTrue(info.get(0).startsWith("10000 "));
        // The default of -1 tells a missing IS_ADULT apart from a real 0.
        assertEquals(0, JSONUtils.string2JSON(info.get(0).substring(6)).optInt("IS_ADULT", -1));
    }

    @Test
    public void theLoginBroadcastOfASignInElsewhereLogsTheUserIn() {
        MyActivity demo = Games.demo();
        Games.press(demo, "登录");
        Games.await(demo, LoginDialog.class);
        SysaRiaApi.THIRD_TOKENS.put("wx-token-1", "wx-user-1");
        demo.sendBroadcast(new Intent("com.szwl.gzsz.login.callback.action")
                .putExtra("uid", "wx-user-1").putExtra("token", "wx-token-1").putExtra("pluginName", "weixin"));
        Games.awaitToast("登录成功");
        assertNull(Games.shown(demo, LoginDialog.class));
        // The third-party account is keyed by the plugin name, a colon, then the uid sent in the
        // broadcast.
        assertEquals(IntegrateApi.ACCOUNTS.get("sz2:" + SysaRiaApi.THIRD_ACCOUNTS.get("weixin:wx-user-1").uid), MyActivity.loginAccount);
    }
}
