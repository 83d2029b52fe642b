/*
 * From the Unity bridge: login through the SDK's form, register, the silent
 * login with the saved account and the saved-account list, backing out of the form, logout.
 */
package com.privozo.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStore;

import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.IntegrateApi;
import standin.StandInRunner;
import standin.StandInServer;
import standin.ZendaNixApi;
import support.Await;
import support.Unity;

@RunWith(StandInRunner.class)
public class SmLoginTest {

    /**
     * Checks the form's rules in turn: an empty account, then "abcde" against the 6-20 rule, then
     * a well-formed account with a wrong password that only the server can refuse, and at last the
     * right password.
     */
    @Test
    public void theFormRefusesBadInputAndLogsInWithTheServerAccount() throws Exception {
        MainActivity game = Unity.start().get();
        // Sets up player01, the account that the last step logs in with pass123.
        Unity.account("player01");
        // The account is empty here, so the form refuses it with a toast asking for an account.
        LoginActivity form = Unity.formLogin(game, "", "pass123");
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        Unity.type(form, "login_edit_account", "abcde");
        Unity.press(form, "login_btn_login");
        // "abcde" is five characters, one short of the six the format rule asks for, so the format
        // toast shows.
        assertEquals("请输入6-20位由字母或数字组成的账号", ShadowToast.getTextOfLatestToast());
        Unity.type(form, "login_edit_account", "player01");
        Unity.type(form, "login_edit_password", "wrong99");
        Unity.press(form, "login_btn_login");
        // The wrong password passes every local check, so the refusal comes from the server's
        // reply; that reply arrives later, hence the wait instead of a direct assert.
        Await.until("the server's refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        Unity.type(form, "login_edit_password", "pass123");
        Unity.press(form, "login_btn_login");
        String sent = Unity.toEngine("sdkLoginSuccess");
        String account = IntegrateApi.ACCOUNTS.get("sm:" + ZendaNixApi.ACCOUNTS.get("player01").openId);
        // Only this login has made a session so far, so the first key is its session.
        String session = IntegrateApi.SESSIONS.keySet().iterator().next();
        // The engine message is the name, 60, the key list, then the values in the same order,
        // e.g. "sdkLoginSuccess 60 [login_account, session_id] [acc, sess]".
        assertEquals("sdkLoginSuccess 60 [login_account, session_id] [" + account + ", " + session + "]", sent);
        assertEquals(account, IntegrateApi.SESSIONS.get(session));
        assertTrue(form.isFinishing());
        // The loading dialog shown during the request must be dismissed once the login has
        // succeeded.
        assertFalse("loading dialog gone", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registerFromTheFormLogsTheNewAccountIn() throws Exception {
        MainActivity game = Unity.start().get();
        game.login();
        LoginActivity form = Unity.opened(LoginActivity.class);
        Unity.view(form, "login_text_account_register").performClick();
        RegisterActivity register = Unity.opened(RegisterActivity.class);
        String account = ((EditText) Unity.view(register, "register_edit_account")).getText().toString();
        // The register screen pre-fills a generated account name: "jw" followed by exactly eight
        // digits.
        assertTrue(account, account.matches("jw[0-9]{8}"));
        Unity.type(register, "register_edit_password", "secret1");
        Unity.press(register, "register_btn_register");
        Unity.toEngine("sdkLoginSuccess 60");
        assertEquals("secret1", ZendaNixApi.ACCOUNTS.get(account).password);
        assertTrue(register.isFinishing());
    }

    @Test
    public void theNextLoginIsSilentWithTheSavedAccount() throws Exception {
        MainActivity game = Unity.loggedIn().get();
        game.login();
        Unity.toEngine("sdkLoginSuccess");
        // No activity was started, so the form never opened for this login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The welcome toast has a custom view, so its text is read from that view's TextView: the
        // account name followed by the welcome-back words.
        assertEquals("player01欢迎回来", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Two login requests: one made by Unity.loggedIn and one by the silent login, so the
        // silent path still asks the server.
        assertEquals(2, StandInServer.received("/user_api/login").size());
    }

    @Test
    public void theFormListsTheSavedAccountsAndDeletesOne() throws Exception {
        MainActivity game = Unity.start().get();
        for (String name : new String[] {"player01", "player02"}) {
            Unity.account(name);
            Unity.formLogin(game, name, "pass123");
            Unity.toEngine("sdkLoginSuccess");
            // Each account is logged out, and the engine hears switchAccountSuccess, before the
            // next is logged in, so both end up in the saved list.
            game.logout();
            Unity.toEngine("switchAccountSuccess");
        }
        game.login();
        LoginActivity form = Unity.opened(LoginActivity.class);
        EditText accountInput = (EditText) Unity.view(form, "login_edit_account");
        // The account field is pre-filled with the account used last, player02.
        assertEquals("player02", accountInput.getText().toString());
        ((ViewGroup) accountInput.getParent()).getChildAt(2).performClick();
        ViewGroup body = (ViewGroup) accountInput.getParent().getParent();
        // The saved-account list is the last child of the form body.
        ListView list = (ListView) body.getChildAt(body.getChildCount() - 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Both accounts are listed, and position 1 is player01, the one saved first.
        assertEquals(2, list.getAdapter().getCount());
        ViewGroup second = (ViewGroup) list.getAdapter().getView(1, null, list);
        assertEquals("player01", ((TextView) second.getChildAt(0)).getText().toString());
        // The second child of a row is its delete control; pressing it removes player01 from the
        // stored list, leaving only player02.
        second.getChildAt(1).performClick();
        assertEquals(1, AccountStore.loadAccountList(form).size());
        assertEquals("player02", AccountStore.loadAccountList(form).get(0).get("name"));
    }

    @Test
    public void backOnTheFormIsALoginCancel() throws Exception {
        MainActivity game = Unity.start().get();
        game.login();
        Unity.opened(LoginActivity.class).onBackPressed();
        assertTrue(Unity.heard("onLoginCancel"));
    }

    /**
     * After logout the SDK holds no login account, so the next login opens the form instead of the
     * silent path.
     */
    @Test
    public void logoutReachesTheEngineAndTheNextLoginShowsTheForm() throws Exception {
        MainActivity game = Unity.loggedIn().get();
        game.logout();
        Unity.toEngine("switchAccountSuccess");
        assertNull(GameMethod.getInstance().getLoginAccount());
        game.login();
        Unity.opened(LoginActivity.class);
    }
}
