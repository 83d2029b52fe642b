/*
 * The README's start command for the demo: the demo starts with the stand-in running,
 * prints what it shows and writes target/screens/demo.png.
 */
package com.example.demo_sz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import support.Await;
import support.Games;

/**
 * Native graphics mode lets Await.screen draw the activity to an image, and the h720dp qualifier
 * sets the screen height it is drawn at.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h720dp")
public class DemoStartTest {

    @Test
    public void start() throws Exception {
        Games.newProcess();
        MyActivity demo = Games.demo();
        // The latest toast right after start must be 初始化成功.
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        List<String> texts = Await.screen(demo, "demo");
        List<String> buttons = Arrays.asList("登录", "支付", "登出", "悬浮按钮", "退出", "创建角色", "角色升级",
                "进入服务器", "获得游戏币", "消耗游戏币", "游戏社区");
        // The buttons must be the first visible texts, in this order; anything after them is not
        // checked.
        assertEquals(buttons, texts.subList(0, buttons.size()));
        assertTrue(demo.findViewById(com.zendanix.yttx.sz.R.id.btn_demo_zendanix_get_game_community).isShown());
    }
}
