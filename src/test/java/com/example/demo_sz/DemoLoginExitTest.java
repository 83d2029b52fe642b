/*
 * The rules the demo's session rests on: the server login accepts only a token the channel issued
 * to that user, and an exit the SDK does not confirm leaves the game running.
 */
package com.example.demo_sz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sysaria.sdk.base.model.SZUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.IntegrateApi;
import standin.StandInRunner;
import support.Await;
import support.Games;

@RunWith(StandInRunner.class)
public class DemoLoginExitTest {

    @Before
    public void setUp() throws Exception {
        Games.newProcess();
    }

    @Test
    public void theServerLoginAcceptsOnlyATokenTheChannelIssued() throws Exception {
        Games.demo();
        Games.sdk().onLoginSuccess(new SZUserInfo("u1", "forged", "u1"), true);
        Await.until("登录失败", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyActivity.loginAccount);

        String account = Games.login("u1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(account, IntegrateApi.ACCOUNTS.get("sz2:u1"));
    }

    @Test
    public void anExitTheSdkDoesNotConfirmIsACancel() throws Exception {
        MyActivity demo = Games.demo();
        Games.press(demo, "退出");
        assertEquals("退出取消", ShadowToast.getTextOfLatestToast());
        assertFalse(demo.isFinishing());
    }
}
