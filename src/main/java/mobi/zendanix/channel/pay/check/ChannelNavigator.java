/*
 * Sends an order that the package check redirected to the channel's pay screen
 * (ChannelPayActivity, request code 910), and turns that screen's answer (result code 512) into the
 * game's payment callback: finished when the user completed the channel's steps, else cancelled.
 * Whether the order is paid is the server's to say, so a finished pay is reported as
 * onPayFinished, not onPaySuccess.
 */
package mobi.zendanix.channel.pay.check;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.integrate.game.GameSDKPaymentListener;

public class ChannelNavigator {
    static final int REQUEST_CODE = 910;
    static final int RESULT_CODE = 512;
    static final String EXTRA_NAVIGATION = "navigation";
    static final String EXTRA_CORE_INFO = "core_info";
    static final String EXTRA_PARAMS = "navigation_params";
    static final String EXTRA_FINISHED = "finished";

    public static void navigate(Activity activity, String navigation, String coreInfo, String navigationParams) {
        Intent intent = new Intent(activity, ChannelPayActivity.class);
        intent.putExtra(EXTRA_NAVIGATION, navigation);
        intent.putExtra(EXTRA_CORE_INFO, coreInfo);
        intent.putExtra(EXTRA_PARAMS, navigationParams);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void handleResult(GameSDKPaymentListener listener, int requestCode, int resultCode, Intent data) {
        if (data.getBooleanExtra(EXTRA_FINISHED, false)) {
            listener.onPayFinished(0, "操作完成");
        } else {
            listener.onPayCancel();
        }
    }
}
