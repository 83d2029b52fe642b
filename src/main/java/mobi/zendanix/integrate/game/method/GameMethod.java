/*
 * The one object the games call: a singleton over the channel binding, created before the game
 * has a Context (the Activity arrives with onCreate). The statics take the game's settings before
 * onCreate. saveRoleInfo is public here so that the games, in other packages, can report roles.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;

import mobi.zendanix.integrate.game.RoleInfo;

public class GameMethod extends PackageCheckGameMethod {

    private static GameMethod instance;

    /** 屏幕方向：1 竖屏，2 横屏 */
    static int screenOrient = 1;

    private GameMethod(Context context) {
        super(context);
    }

    public static synchronized GameMethod getInstance() {
        if (instance == null) {
            instance = new GameMethod(null);
        }
        return instance;
    }

    public static void setScreentOrient(int orient) {
        screenOrient = orient;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    @Override
    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        super.saveRoleInfo(activity, roleInfo);
    }
}
