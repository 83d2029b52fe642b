/*
 * Wraps an SDK exit in a Runnable so it can be handed to a thread or handler. run passes the
 * stored activity to ZendaNixSDKManager.getInstance and calls exit.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;

import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;

class ExitRunnable implements Runnable{

	final GameMethod gameMethod;

	final Activity activity;

	ExitRunnable(GameMethod gameMethod, Activity activity) {
		super();
		this.gameMethod = gameMethod;
		this.activity = activity;
	}

	@Override
	public void run() {
		ZendaNixSDKManager.getInstance(activity).exit();
	}

}
