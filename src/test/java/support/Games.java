/*
 * Test helpers for running the games: a fresh process (stand-in state and SDK singletons, those
 * of the sm channel's SDK too, forgotten; preferences kept within a test), the demo launched as a
 * user starts it, presses by label, typing and pressing in the SDK's dialogs, and the SysaRia
 * SDK's callbacks into the game, which tests of the integration layer play to skip the SDK's own
 * login.
 */
package support;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.demo_sz.MyActivity;
import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.callback.SZSDKCallback;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.dialog.LoginDialog;
import com.sysaria.sdk.external.util.GameDurationReporter;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.floatbox.FloatBox;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.payment.PaymentManager;
import com.veldezo.zendanix.sdk.helper.PreferenceHelper;

import java.lang.reflect.Field;

import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.stat.NetMethod;
import mobi.zendanix.sdk.ZendaNixSDK;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Sessions;
import standin.StandInServer;

public final class Games {

    private Games() {
    }

    /** The stand-in runs with no state, and the next onCreate is a new process's first. */
    public static void newProcess() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        restart();
    }

    /** Forgets the SDK singletons and the crash handler, as a process restart does. */
    public static void restart() throws Exception {
        NetMethod netMethod = (NetMethod) field(NetMethod.class, "instance").get(null);
        if (netMethod != null) {
            netMethod.destroy();
        }
        field(NetMethod.class, "instance").set(null, null);
        field(GameMethod.class, "instance").set(null, null);
        field(SysaRiaSDK.class, "instance").set(null, null);
        field(SZBaseConfigHelper.class, "sInstance").set(null, null);
        for (Class<?> type : new Class<?>[] {SZSDK.class, ZendaNixSDKManager.class, GameSdkManager.class, LoginManager.class,
                PaymentManager.class, FloatBox.class, com.veldezo.zendanix.sdk.floatbox.FloatBox.class,
                PreferenceHelper.class, LoadingDialog.class, ZendaNixSDK.class, GameDurationReporter.class}) {
            field(type, "instance").set(null, null);
        }
        GameSdkManager.logoBitmap = null;
        MyActivity.loginAccount = null;
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Starts the demo and waits for its init answer. */
    public static MyActivity demo() {
        MyActivity demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        Await.until("init answer", () -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        return demo;
    }

    /** The SysaRia SDK's callback into the game. */
    public static SZSDKCallback sdk() throws Exception {
        return (SZSDKCallback) field(SysaRiaSDK.class, "sdkCallback").get(SysaRiaSDK.getInstance());
    }

    /** The SDK logs uid in with a token the channel issued; returns the demo's login account. */
    public static String login(String uid) throws Exception {
        MyActivity.loginAccount = null;
        sdk().onLoginSuccess(new SZUserInfo(uid, Sessions.issue(uid), uid), true);
        Await.until("login of " + uid, () -> MyActivity.loginAccount != null);
        return MyActivity.loginAccount;
    }

    /** Presses the visible view that shows label. */
    public static void press(Activity activity, String label) {
        press(activity.getWindow().getDecorView(), label);
    }

    /** Presses the visible view under root that shows label. */
    public static void press(View root, String label) {
        View view = find(root, label);
        assertNotNull("nothing on screen says " + label, view);
        view.performClick();
    }

    /** Waits until the latest toast says text. */
    public static void awaitToast(String text) {
        Await.until(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SDK's dialog of that class while it is on screen, else null. */
    public static <T extends DialogFragment> T shown(Activity activity, Class<T> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Waits for the SDK's dialog of that class. */
    public static <T extends DialogFragment> T await(Activity activity, Class<T> type) {
        Await.until(type.getSimpleName(), () -> shown(activity, type) != null);
        return shown(activity, type);
    }

    /** The view of the dialog whose id has that name. */
    public static View view(DialogFragment dialog, String idName) {
        View root = dialog.getView();
        View view = root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
        assertNotNull(idName, view);
        return view;
    }

    public static void type(DialogFragment dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }

    public static void click(DialogFragment dialog, String idName) {
        view(dialog, idName).performClick();
    }

    /** The demo's login button, then the SDK's login dialog filled in and confirmed. */
    public static LoginDialog loginWithDialog(Activity demo, String username, String password) {
        press(demo, "登录");
        LoginDialog dialog = await(demo, LoginDialog.class);
        type(dialog, "edt_username", username);
        type(dialog, "edt_password", password);
        click(dialog, "btn_confirm");
        return dialog;
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
