/*
 * The rules the sm channel's login rests on: what the login and register forms refuse, the week
 * after which the saved account no longer signs in silently, and the saved-account list kept
 * encrypted with the SDK's storage key.
 */
package com.veldezo.zendanix.sdk.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.privozo.zombies.MainActivity;
import com.veldezo.zendanix.sdk.crypto.AesCipher;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.helper.AccountStore;
import com.veldezo.zendanix.sdk.helper.PreferenceHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.ZendaNixApi;
import support.Await;
import support.Games;
import support.Unity;

@RunWith(StandInRunner.class)
public class LoginRulesTest {

    /**
     * Fills in the register form, presses register, then waits until the latest toast is the
     * expected refusal. Unity.press keeps presses at least a second apart, so the form does not
     * drop them.
     */
    private static void expect(RegisterActivity form, String account, String password, String refusal) throws Exception {
        Unity.type(form, "register_edit_account", account);
        Unity.type(form, "register_edit_password", password);
        Unity.press(form, "register_btn_register");
        Await.until(refusal, () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFormsRefuseAccountsAndPasswordsOutsideTheRules() throws Exception {
        MainActivity game = Unity.start().get();
        // Puts player01 on the server first, so that registering it again below meets an existing
        // account.
        Unity.account("player01");
        // The hyphen in player-1 is refused by the login form itself, and the special-character
        // toast is already showing when formLogin returns.
        LoginActivity login = Unity.formLogin(game, "player-1", "pass123");
        assertEquals("帐号或密码不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        Unity.view(login, "login_text_account_register").performClick();
        RegisterActivity register = Unity.opened(RegisterActivity.class);
        // A leading digit is refused because the first character must be a letter.
        expect(register, "1player", "secret1", "账号首位必须为字母");
        // Three characters fall short of the 6 to 20 letters or digits that a password needs.
        expect(register, "player02", "abc", "请输入6-20位由字母或数字组成的密码");
        // The underscore counts as an illegal character.
        expect(register, "player_02", "secret1", "用户名或密码不能包含中文或非法字符");
        // This entry passes the format checks and fails only because player01 already exists.
        expect(register, "player01", "secret1", "账号已存在");
        // None of the refused registrations added an account, so the server still holds only
        // player01.
        assertEquals(1, ZendaNixApi.ACCOUNTS.size());
    }

    @Test
    public void aWeekAfterTheLastSilentLoginTheFormAsksAgain() throws Exception {
        MainActivity game = Unity.loggedIn().get();
        // Moves the last silent login far more than a week into the past.
        PreferenceHelper.getInstance(game).putString("save_old_login_time", "2000-01-01 00:00:00");
        game.login();
        // The login form is started, not a silent login.
        Unity.opened(LoginActivity.class);
    }

    @Test
    public void theSavedAccountListIsEncryptedWithTheStorageKey() throws Exception {
        // Forgets the SDK singletons but keeps the preferences, so the store works through a fresh
        // PreferenceHelper.
        Games.restart();
        Context context = RuntimeEnvironment.getApplication();
        AccountStore.saveUserInfo(context, "player01", "pass123", null);
        // Reading the account back through AccountStore decrypts it, which gives the plain
        // password.
        assertEquals("pass123", AccountStore.getFirstUserInfo(context).get("password"));
        String stored = PreferenceHelper.getInstance(context).getStringOrEmpty("sdk_userInfo");
        // The raw stored string does not contain the account name in plain text.
        assertFalse(stored, stored.contains("player01"));
        String name = new JSONArray(stored).getJSONObject(0).getString("name");
        // The first entry's name field, decrypted with AccountStore.deviceId as the key, gives the
        // account name back.
        assertEquals("player01", new AesCipher().decrypt(AccountStore.deviceId, name));
    }
}
