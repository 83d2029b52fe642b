/*
 * Test helpers for the Unity bridge on the sm channel: MainActivity started as the engine starts
 * it, with a recorder in front of each SDK listener the game sets (what the game hears), the
 * messages the bridge sends to the engine, and the SDK's own screens with their forms.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.privozo.zombies.MainActivity;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.ZendaNixApi;

public final class Unity {
    /** Each listener call the game heard, as name and arguments, e.g. "onResult[true]". */
    public static final List<String> HEARD = new CopyOnWriteArrayList<>();
    private static int passed;
    private static long lastPress;

    private Unity() {
    }

    /** A new process, the game started and its SDK's init answered. */
    public static ActivityController<MainActivity> start() throws Exception {
        Games.newProcess();
        ActivityController<MainActivity> game = launch();
        Await.until("init answer", () -> heard("onInit"));
        return game;
    }

    /** start(), then player01 (password pass123 on the SDK's server) logs in through the form. */
    public static ActivityController<MainActivity> loggedIn() throws Exception {
        ActivityController<MainActivity> game = start();
        account("player01");
        formLogin(game.get(), "player01", "pass123");
        toEngine("sdkLoginSuccess");
        return game;
    }

    /** An account with password pass123 on the SDK's server. */
    public static ZendaNixApi.Account account(String name) {
        ZendaNixApi.Account account = new ZendaNixApi.Account(name, "pass123");
        ZendaNixApi.ACCOUNTS.put(name, account);
        return account;
    }

    /** Starts the game, recording what its listeners hear. */
    public static ActivityController<MainActivity> launch() throws Exception {
        HEARD.clear();
        passed = 0;
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class);
        for (Field field : MainActivity.class.getDeclaredFields()) {
            if (field.getName().endsWith("Listener")) {
                field.setAccessible(true);
                final Object listener = field.get(game.get());
                field.set(game.get(), Proxy.newProxyInstance(field.getType().getClassLoader(),
                        new Class<?>[] {field.getType()}, (proxy, method, args) -> {
                            HEARD.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                            return method.invoke(listener, args);
                        }));
            }
        }
        return game.setup();
    }

    public static boolean heard(String call) {
        return HEARD.stream().anyMatch(h -> h.startsWith(call));
    }

    /** What the bridge sent to the engine (the stand-in UnityPlayerActivity logs each message). */
    public static List<String> engine() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("to engine: ")) {
                sent.add(item.msg.substring("to engine: ".length()));
            }
        }
        return sent;
    }

    /** Waits for the next engine message starting with prefix; earlier ones are passed over. */
    public static String toEngine(String prefix) {
        Await.until("engine message " + prefix, () -> engine().subList(passed, engine().size()).stream()
                .anyMatch(m -> m.startsWith(prefix)));
        List<String> sent = engine();
        while (!sent.get(passed).startsWith(prefix)) {
            passed++;
        }
        return sent.get(passed++);
    }

    /** The screen the SDK opens next, running. */
    public static <T extends Activity> T opened(Class<T> type) {
        Await.until(type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view the SDK names name (its content description). */
    public static View view(Activity activity, String name) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("views named " + name, 1, found.size());
        return found.get(0);
    }

    public static void type(Activity activity, String name, String text) {
        ((EditText) view(activity, name)).setText(text);
    }

    /** Presses a form's button a second after any earlier press (the forms drop quicker ones). */
    public static void press(Activity activity, String name) throws InterruptedException {
        Thread.sleep(Math.max(0, lastPress + 1001 - System.currentTimeMillis()));
        view(activity, name).performClick();
        // taken after the click, so that it is never earlier than the time the form took
        lastPress = System.currentTimeMillis();
    }

    /** login() and the form's login with account and password; returns the form. */
    public static LoginActivity formLogin(MainActivity game, String account, String password) throws InterruptedException {
        game.login();
        LoginActivity form = opened(LoginActivity.class);
        type(form, "login_edit_account", account);
        type(form, "login_edit_password", password);
        press(form, "login_btn_login");
        return form;
    }
}
