/*
 * Wraps an SDK logout in a Runnable so it can be handed to a thread or handler. run passes the
 * stored activity to ZendaNixSDKManager.getInstance and calls sdkLogout.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;

import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;

class LogoutRunnable implements Runnable{

	final GameMethod gameMethod;
	final Activity activity;

	LogoutRunnable(GameMethod gameMethod, Activity activity) {
		super();
		this.gameMethod = gameMethod;
		this.activity = activity;
	}

	@Override
	public void run() {
		ZendaNixSDKManager.getInstance(activity).sdkLogout();
	}

}
