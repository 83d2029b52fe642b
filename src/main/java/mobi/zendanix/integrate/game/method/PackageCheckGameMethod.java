/*
 * Puts a package check in front of payment. pay asks PackageChecker for a verdict through a
 * callback. Result code 1 falls back to the regular BaseGameMethod pay. Any other result builds a
 * JSON description of the order, role and user and hands it to ChannelNavigator with the
 * navigation the check returned. That flow reports back through onActivityResult, which routes the
 * result to payListener.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import mobi.zendanix.channel.pay.check.CheckAction;
import mobi.zendanix.channel.pay.check.CheckCallback;
import mobi.zendanix.channel.pay.check.ChannelNavigator;
import mobi.zendanix.channel.pay.check.PackageChecker;
import mobi.zendanix.channel.pay.check.model.CheckResult;
import mobi.zendanix.integrate.support.RequestParams;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageCheckGameMethod extends BaseGameMethod {

    private final boolean packageCheckEnabled;

    protected PackageCheckGameMethod(Context context) {
        super(context);
        packageCheckEnabled = false;
    }

    /**
     * 支付。
     * 参数Activity、PayInfo必传。
     */
    @Override
    public void pay(final Activity activity , final PayInfo payInfo) {
        // The verdict arrives in the callback, so pay returns before any payment starts; activity
        // and payInfo have to stay usable until then.
        PackageChecker.check(activity, CheckAction.CHECK_PACKAGE
                , Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID
                , getLoginAccount(), getInnerChannelLabel()
                , getZendanixVersion(), new CheckCallback() {
            @Override
            public void onCheckResult(CheckResult result) {
                if(result.getResultCode() == 1){
                    // Only result code 1 takes the regular path, which also stamps appId on
                    // payInfo through BaseGameMethod.pay.
                    payWithoutCheck(activity,payInfo);
                }else{
                    submitPayRequest(activity, payInfo, result);
                }
            }
        });
    }

    protected void payWithoutCheck(Activity activity, PayInfo payInfo) {
        super.pay(activity, payInfo);
    }

    protected void submitPayRequest(Activity activity, PayInfo payInfo, CheckResult result) {
        // SUBJECT_ID is a shared static, so every checked payment overwrites it for any later
        // reader of Constants.
        Constants.SUBJECT_ID = result.getSubjectId();

        JSONObject params = RequestParams.create(activity, "", false);

        String coreInfo = "";
        // If RequestParams.create returns null, coreInfo stays empty, and navigation still happens
        // below.
        if (params != null) {
            try {
                params.put("amount", payInfo.getTotalFee());
                params.put("co_order_id",
                        payInfo.getCpOrderId());
                params.put("role_server_id",
                        payInfo.getGameServerId());
                params.put("ratio", payInfo.getRatio());
                params.put("coin_name", payInfo.getCoinName());
                params.put("app_id", appId);
                params.put("platform", 3);

                // With a known role, the open id goes through encodeOpenId and the core user is
                // derived from it; without one, the raw open id and the login account are used.
                RoleInfo currentRole = getCurrentRole();
                if (currentRole != null) {
                    params.put("cp_open_id", encodeOpenId(currentRole.getOpenId()));
                    params.put("core_user", getCoreUser(currentRole.getOpenId()));
                } else {
                    params.put("cp_open_id", getOpenId());
                    params.put("core_user", getLoginAccount());
                }

                // The caller's ext object is reused when present, so the keys added below are
                // written into payInfo's own JSONObject.
                JSONObject payExt = payInfo.getExt();
                if (payExt == null) {
                    payExt = new JSONObject();
                }
                if (payExt != null) {
                    payExt.put("child_channel_info",
                            childChannelInfo != null ? childChannelInfo : "");
                    if (currentRole != null) {
                        payExt.put("role_id", currentRole.getRoleId());
                        payExt.put("role_name", currentRole.getRoleName());
                        payExt.put("role_rank", currentRole.getLevel());
                        payExt.put("role_vip", currentRole.getVip());
                    }
                }
                params.put("other_ext", payExt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Serialization runs even after a JSONException, so coreInfo may hold only the keys
            // put before the failure.
            coreInfo = params.toString();
        }

        String navigation = result.getNavigation();
        ChannelNavigator.navigate(activity, navigation, coreInfo, result.getNavigationParams());
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // Only this request and result pair with non-null data goes to ChannelNavigator, on the UI
        // thread. The same pair with null data is dropped and never reaches super, so
        // BaseGameMethod's SDK forwarding does not see it.
        if (requestCode == 910 && resultCode == 512) {
            if(data != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChannelNavigator.handleResult(payListener, requestCode, resultCode, data);
                    }
                });
            }
        }else{
            super.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
