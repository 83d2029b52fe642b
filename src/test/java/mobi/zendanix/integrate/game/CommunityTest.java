/*
 * The demo's community button opens the community of the integration config; with no
 * community configured the button is gone.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.demo_sz.MyActivity;

import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;
import support.Await;
import support.Games;

@RunWith(StandInRunner.class)
public class CommunityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh process with empty server state.
        Games.newProcess();
    }

    /** A test that takes the community out of the config leaves the next start with the asset's. */
    @After
    public void tearDown() throws Exception {
        Games.restart();
    }

    @Test
    public void theButtonOpensTheConfiguredCommunity() throws Exception {
        MyActivity demo = Games.demo();
        // Presses the button by its label, which means "game community".
        Games.press(demo, "游戏社区");
        Intent opened = shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The button starts a VIEW intent whose data is the community address from the integration
        // config.
        assertEquals("https://community.gamesdk.example/games/101", opened.getDataString());
    }

    @Test
    public void withoutACommunityTheButtonIsGone() throws Exception {
        // Loads the config before any activity exists, so the community key can be removed before
        // the demo reads it.
        GameMethod.getInstance().applicationInit(RuntimeEnvironment.getApplication());
        GameMethod.getInstance().config.remove("GAME_COMMUNITY_URL");
        // Building the activity now makes it read the config without the community entry.
        MyActivity demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The button is GONE, not merely INVISIBLE, and its label is missing from the visible
        // texts.
        assertEquals(View.GONE, demo.findViewById(com.zendanix.yttx.sz.R.id.btn_demo_zendanix_get_game_community).getVisibility());
        assertFalse(Await.visibleTexts(demo.getWindow().getDecorView()).contains("游戏社区"));
    }
}
