/*
 * From the Unity bridge: role reports reach the SDK, exit asks first,
 * and after login the game hears the prevent-addiction answer for the user.
 */
package com.privozo.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import support.Await;
import support.Games;
import support.Unity;

@RunWith(StandInRunner.class)
public class SmGameTest {

    @Test
    public void roleReportsReachTheSdkWhichChecksTheLogin() throws Exception {
        MainActivity game = Unity.start().get();
        // One role JSON serves every call; only its level is changed further down.
        String role = "{\"ucid\":\"r1\",\"level\":\"5\",\"userName\":\"hero\",\"serverId\":\"12\","
                + "\"serverName\":\"一区\",\"guildName\":\"g\",\"vip\":\"1\",\"createTime\":\"1700000000\"}";
        game.createRole(role);
        // Before login a role report is refused with the 用户未登录 toast.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());

        Unity.account("player01");
        Unity.formLogin(game, "player01", "pass123");
        Unity.toEngine("sdkLoginSuccess");
        // The toast count is taken after login so the next two calls can be shown to raise no
        // toast.
        int toasts = ShadowToast.shownToastCount();
        game.enterServer(role);
        // Raising the level from 5 to 6 makes this a level-up report, and it becomes the SDK's
        // current role.
        game.reportRoleData(role.replace("\"level\":\"5\"", "\"level\":\"6\""));
        assertEquals(toasts, ShadowToast.shownToastCount());
        RoleInfo reported = GameMethod.getInstance().getCurrentRole();
        // Expected fields joined by spaces: role type, name, server id as area, the new level 6
        // and the create time as given.
        assertEquals("levelUp hero 12 6 1700000000", reported.getRoleType() + " " + reported.getRoleName() + " "
                + reported.getAreaId() + " " + reported.getLevel() + " " + reported.getRoleCreateTime());
    }

    @Test
    public void exitAsksFirstAndOnlyYesEndsTheGame() throws Exception {
        MainActivity game = Unity.start().get();
        game.exit();
        // The confirm dialog is recognised by its 融合-退出游戏 title text.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Await.visibleTexts(confirm).contains("融合-退出游戏"));
        // 否 tells the game onCancel, sends nothing to the engine and keeps the activity alive;
        // only 是 sends exitByUnity and finishes it.
        Games.press(confirm, "否");
        assertTrue(Unity.heard("onCancel"));
        assertTrue(Unity.engine().isEmpty());
        assertFalse(game.isFinishing());

        game.exit();
        Games.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        assertEquals("exitByUnity", Unity.toEngine("exitByUnity"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void afterLoginTheGameHearsThePreventAddictionAnswer() throws Exception {
        MainActivity game = Unity.start().get();
        // The account is flagged for prevent-addiction before its form login, and the test waits
        // for the asynchronous onResult before checking that it carried true.
        Unity.account("minor01").preventAddiction = true;
        Unity.formLogin(game, "minor01", "pass123");
        Await.until("prevent-addiction answer", () -> Unity.heard("onResult"));
        assertTrue(Unity.HEARD.toString(), Unity.heard("onResult[true]"));
    }
}
