/*
 * The README's start command for the Unity bridge: MainActivity starts with the
 * stand-in running, prints what it shows, writes target/screens/unity.png, and forwards its
 * lifecycle to the SDK, whose start-up reaches the stats server.
 */
package com.privozo.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInRunner;
import standin.StandInServer;
import support.Await;
import support.Games;

@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityStartTest {

    @Test
    public void start() throws Exception {
        Games.newProcess();
        ActivityController<MainActivity> unity = Robolectric.buildActivity(MainActivity.class).setup();
        Await.until("start-app report", () -> StandInServer.received("/api/start_app").size() == 1);
        assertEquals("10101", StandInServer.received("/api/start_app").get(0).param("package_id"));
        assertTrue(Await.screen(unity.get(), "unity").contains("Unity player (stand-in)"));
        unity.pause().stop().destroy();
    }
}
