/*
 * The float icon of the sm SDK over the Unity game, its panel with the
 * player and its two buttons; and the second, configurable float box as a caller sets it up.
 */
package com.privozo.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veldezo.zendanix.sdk.floatbox.FloatBox;
import com.veldezo.zendanix.sdk.floatbox.FloatBoxConfig;
import com.veldezo.zendanix.sdk.floatbox.MenuItemBean;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInRunner;
import support.Await;
import support.Games;
import support.Unity;

@RunWith(StandInRunner.class)
public class SmFloatBoxTest {

    /** What the SDK lays over the game's content, or null. */
    private static View overGame(MainActivity game) {
        // The SDK's overlay is taken to be a second child of the content frame with the icon as
        // its first child; while only the game's own view is there, this returns null.
        ViewGroup content = game.findViewById(android.R.id.content);
        return content.getChildCount() < 2 ? null : ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void theIconFollowsTheGameAndItsPanelSwitchesAccount() throws Exception {
        ActivityController<MainActivity> unity = Unity.start();
        MainActivity game = unity.get();
        // No icon before login; it appears after sdkLoginSuccess and is gone while the activity is
        // paused.
        assertNull(overGame(game));
        Unity.account("player01");
        Unity.formLogin(game, "player01", "pass123");
        Unity.toEngine("sdkLoginSuccess");
        assertNotNull(overGame(game));
        unity.pause();
        assertNull(overGame(game));
        unity.resume();
        // After resume, showFloatButton(false) hides the icon and true shows it again, which the
        // click below needs.
        GameMethod.getInstance().showFloatButton(game, false);
        assertNull(overGame(game));
        GameMethod.getInstance().showFloatButton(game, true);

        overGame(game).performClick();
        OtherActivity panel = Unity.opened(OtherActivity.class);
        ImageView avatar = panel.findViewById(6);
        // The avatar is filled asynchronously from the server, so the test waits for a drawable
        // before reading the panel's texts.
        Await.until("avatar from the server", () -> avatar.getDrawable() != null);
        assertTrue(Await.visibleTexts(panel.getWindow().getDecorView()).contains("player01"));
        // Switching account asks for confirmation; 是 sends switchAccountSuccess to the engine and
        // finishes the panel.
        Unity.view(panel, "floatbox_switch_account").performClick();
        Games.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        assertEquals("switchAccountSuccess", Unity.toEngine("switchAccountSuccess"));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void itsPanelExitsTheGame() throws Exception {
        MainActivity game = Unity.loggedIn().get();
        overGame(game).performClick();
        OtherActivity panel = Unity.opened(OtherActivity.class);
        // The panel's exit button, once confirmed with 是, sends exitByUnity to the engine.
        Unity.view(panel, "floatbox_exit").performClick();
        Games.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        assertEquals("exitByUnity", Unity.toEngine("exitByUnity"));
    }

    @Test
    public void theSecondFloatBoxReportsMenuPicksAndOpenView() throws Exception {
        MainActivity game = Unity.start().get();
        List<String> heard = new ArrayList<>();
        // The builder calls are chained on one FloatBox instance, and nothing appears until
        // FloatBox.onResume is given the activity.
        FloatBox.getInstance(game.getApplicationContext()).setMode(FloatBoxConfig.MODE_MENU)
                .setMenus(List.of(new MenuItemBean("礼包"), new MenuItemBean("客服")))
                .setMenuItemClickListener(heard::add).setAccount("player01");
        FloatBox.onResume(game);
        // A background with a current drawable shows the icon image was loaded.
        assertNotNull("the icon is drawn", overGame(game).getBackground().getCurrent());
        overGame(game).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(0);
        // Clicking row 1 of the menu list reports the second item, 客服, to the listener.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        assertEquals(List.of("客服"), heard);

        // destroy must close a menu that is open; the next getInstance is then configured in panel
        // mode.
        FloatBox.destroy();
        assertFalse("destroy closes the open menu", menu.isShowing());
        FloatBox.getInstance(game.getApplicationContext()).setMode(FloatBoxConfig.MODE_PANEL)
                .setOpenViewListener(() -> heard.add("open view")).setAccount("player01");
        FloatBox.onResume(game);
        // In panel mode a click on the icon calls the open-view listener, so heard ends with both
        // entries in order.
        overGame(game).performClick();
        assertEquals(List.of("客服", "open view"), heard);
    }
}
