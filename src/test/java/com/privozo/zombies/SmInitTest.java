/*
 * The Unity game starts the sm channel (ZENDANIX_CHANNEL "sm"), whose SDK asks the
 * config server for its init and the game hears the answer, success or failure.
 */
package com.privozo.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldezo.zendanix.sdk.game.GameSdkManager;

import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;
import standin.StandInServer;
import standin.ZendaNixApi;
import support.Await;
import support.Games;
import support.Unity;

@RunWith(StandInRunner.class)
public class SmInitTest {

    @Test
    public void initAsksTheConfigServerAndTheGameHearsSuccess() throws Exception {
        Unity.start();
        assertTrue(Unity.heard("onInitSuccess"));
        StandInServer.Request init = StandInServer.received("/service_api/entry/init/sdk_init").get(0);
        assertEquals("101", init.param("game_id"));
        assertEquals("10101", init.param("package_id"));
        String deviceCode = GameSdkManager.getInstance(RuntimeEnvironment.getApplication()).getDeviceId();
        assertTrue(ZendaNixApi.DEVICE_CODES.contains(deviceCode));
    }

    /** A game-centre menu whose ORDER is no whole number does not fail the whole init. */
    @Test
    public void aMenuOrderThatIsNoWholeNumberStillInits() throws Exception {
        Games.newProcess();
        ZendaNixApi.menuOrder = "1.5";
        Unity.launch();
        Await.until("init answer", () -> Unity.heard("onInit"));
        assertEquals("onInitSuccess", Unity.HEARD.get(0));
    }

    @Test
    public void withTheServerDownTheGameHearsInitFailed() throws Exception {
        Games.newProcess();
        StandInServer.stop();
        try {
            MainActivity game = Unity.launch().get();
            Await.until("init answer", () -> Unity.heard("onInit"));
            assertEquals("onInitFailed[-1, ]", Unity.HEARD.get(0));
            // no float box before a successful init: hiding it changes nothing
            GameMethod.getInstance().showFloatButton(game, false);
            assertFalse(GameSdkManager.getInstance(game).isInitialized());
        } finally {
            StandInServer.start();
        }
    }
}
