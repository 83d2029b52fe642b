/*
 * The demo's statistics against the stand-in stats server.
 */
package mobi.zendanix.integrate.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.example.demo_sz.MyActivity;

import java.time.Duration;

import mobi.zendanix.integrate.util.PrefsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInRunner;
import standin.StandInServer;
import standin.StatsApi;
import support.Await;
import support.Games;

@RunWith(StandInRunner.class)
public class StatsTest {

    /**
     * The statistics' preferences, read directly to check what the SDK kept across restarts.
     */
    private final PrefsProvider prefs = PrefsProvider.getPrefs(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        Games.newProcess();
    }

    @Test
    public void firstStartRegistersTheDeviceAndLaterReportsCarryItsCode() throws Exception {
        Games.demo();
        // Waits for the first start to store a device code, which the server must then know.
        Await.until("device code", () -> !prefs.getString(StatConstants.START_DEVICE_ID_KEY, "").isEmpty());
        String deviceCode = prefs.getString(StatConstants.START_DEVICE_ID_KEY, "");
        assertTrue(StatsApi.DEVICES.containsKey(deviceCode));

        // Restart keeps the preferences, so the second start finds the stored code.
        Games.restart();
        MyActivity demo = Games.demo();
        Games.press(demo, "获得游戏币");
        Await.until("coin event", () -> StatsApi.EVENTS.size() == 1);
        assertEquals("gainGameCoin", StatsApi.EVENTS.get(0).param("key"));
        assertEquals(deviceCode, StatsApi.EVENTS.get(0).param("device_code"));
        // Across both starts /api/start_app was called only once, so a start that finds a stored
        // device code does not register again.
        assertEquals(1, StandInServer.received("/api/start_app").size());
    }

    @Test
    public void aCrashWhileOfflineIsKeptAndSentAtTheNextStart() throws Exception {
        Games.demo();
        // Mobile data is marked disconnected, so the crash cannot be sent straight away.
        setMobileData(NetworkInfo.State.DISCONNECTED);
        Thread game = new Thread(() -> {
            // The uncaught exception goes to the default handler that the demo's SDK installed;
            // restart clears that handler between tests.
            throw new IllegalStateException("boom");
        });
        game.start();
        game.join();
        // While offline, the crash is only flagged in the preferences, and nothing reaches
        // /stat/crash.
        assertEquals(StatConstants.CRASH_TYPE, prefs.getString(StatConstants.CRASH_FLAG_KEY, "0"));
        assertTrue(StandInServer.received("/stat/crash").isEmpty());

        setMobileData(NetworkInfo.State.CONNECTED);
        Games.restart();
        Games.demo();
        // With the network back, the next start sends the kept crash, whose content includes the
        // exception's message.
        Await.until("crash report", () -> StatsApi.CRASHES.size() == 1);
        assertTrue(StatsApi.CRASHES.get(0).param("content").contains("boom"));
        assertEquals("0", StatsApi.CRASHES.get(0).param("network_type"));
        Await.until("crash flag cleared", () -> "0".equals(prefs.getString(StatConstants.CRASH_FLAG_KEY, "")));
    }

    @Test
    public void onlineSecondsAddUpAndAnUploadSubtractsWhatWasSent() throws Exception {
        Games.demo();
        String account = Games.login("u1");
        String key = StatConstants.ONLINE_TIME_KEY_PREFIX + account;
        // The online clock runs on the SDK's own thread; its three seconds pass on the device clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The per-account counter reaches 3 after the three idled seconds.
        Await.until("an online tick", () -> prefs.getLong(key, 0) == 3);
        Games.sdk().onLogoutSuccess();
        // The value kept after logout is what the next login should upload.
        long kept = prefs.getLong(key, 0);

        assertEquals(account, Games.login("u1"));
        Await.until("online upload", () -> StatsApi.ONLINE_SECONDS.containsKey(account));
        assertEquals(kept, (long) StatsApi.ONLINE_SECONDS.get(account));
        // After the upload, the sent seconds are subtracted, leaving 0. The default of -1 makes a
        // removed key fail this check, so the key must still exist.
        Await.until("sent seconds subtracted", () -> prefs.getLong(key, -1) == 0);
    }

    private static void setMobileData(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each state maps to the matching detailed state. The network info is TYPE_MOBILE with
        // subtype 0, and it reports itself available even while disconnected.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_MOBILE, 0, true, state));
    }
}
