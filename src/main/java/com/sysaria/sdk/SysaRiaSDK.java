/*
 * The game-facing facade of the SysaRia SDK. init reads the SysaRia config asset into
 * SZBaseConfigHelper, loads the SDK class that the config names as sdkDefault and initialises it.
 * Each IPluginCallback result of that SDK (10000 success, anything else failure) is turned into
 * the typed SZSDKCallback, SZPaymentCallback and SZExitCallback calls. Until init has loaded the
 * SDK, the lifecycle calls do nothing and the other calls report failure.
 */
package com.sysaria.sdk;

import android.app.Activity;
import android.content.Intent;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.callback.SZExitCallback;
import com.sysaria.sdk.base.callback.SZPaymentCallback;
import com.sysaria.sdk.base.callback.SZSDKCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.internal.IExternalGameSDK;
import com.sysaria.sdk.internal.SZBaseConfigHelper;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

public class SysaRiaSDK {
    private static final String TAG = "SysaRiaSDK";
    /** The SysaRia config asset; its sdkDefault names the SDK class to load. */
    static final String CONFIG_ASSET = "sysaria_config.json";
    /**
     * SUCCESS is the only code counted as success in each translation below; FAILURE is what this
     * class reports itself when no SDK is loaded or a login result cannot be read, and in pay it
     * also marks a cancel.
     */
    private static final int SUCCESS = 10000;
    private static final int FAILURE = 10001;

    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls still share
     * one object.
     */
    private static SysaRiaSDK instance;

    /**
     * Set once init has loaded the configured class; while it is null, every public method takes
     * its not-init path.
     */
    private IExternalGameSDK sdk;
    /**
     * Replaced on every init. The anonymous callbacks read this field when a result arrives, so a
     * result from an earlier call goes to the latest callback.
     */
    private SZSDKCallback sdkCallback;
    /**
     * Written by a successful login and cleared by a successful logout;
     * SZSDKInitHelper.fillRequest reads it through getUserInfo.
     */
    private SZUserInfo userInfo;
    /**
     * The role from the last updateRoleInfo, kept even before init and passed to the SDK on every
     * login; null until updateRoleInfo runs.
     */
    private SZRoleInfo roleInfo;

    public static synchronized SysaRiaSDK getInstance() {
        if (instance == null) {
            instance = new SysaRiaSDK();
        }
        return instance;
    }

    public void init(Activity activity, SZSDKCallback callback) {
        this.sdkCallback = callback;
        // The config is read and the class loaded only while no SDK is loaded; after a successful
        // load, later calls reuse it and only run its init again.
        if (sdk == null) {
            try {
                InputStream in = activity.getAssets().open(CONFIG_ASSET);
                JSONObject config = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                in.close();
                SZBaseConfigHelper helper = SZBaseConfigHelper.getInstance();
                helper.setSZSDKBaseInfo(activity.getApplicationContext(), config);
                // sdkDefault has to be a fully qualified class name with a public static
                // no-argument getInstance; invoke(null) calls it statically, and the cast fails
                // unless the result implements IExternalGameSDK.
                Class<?> sdkClass = Class.forName(helper.getBaseInfo().getSdkDefault());
                sdk = (IExternalGameSDK) sdkClass.getMethod("getInstance").invoke(null);
            } catch (Exception e) {
                SGameLog.e(TAG, "load default sdk failed: " + e);
                callback.onInitFail(FAILURE, "load default sdk failed");
                return;
            }
        }
        sdk.init(activity, new IPluginCallback() {
            @Override
            public void onFinished(int code, String msg) {
                if (code == SUCCESS) {
                    sdkCallback.onInitSuccess();
                } else {
                    sdkCallback.onInitFail(code, msg);
                }
            }
        });
    }

    public void login(Activity activity) {
        if (sdk == null) {
            loginFailed(FAILURE, "sdk not init");
            return;
        }
        sdk.login(activity, roleInfo, new IPluginCallback() {
            @Override
            public void onFinished(int code, String msg) {
                if (code != SUCCESS) {
                    loginFailed(code, msg);
                    return;
                }
                try {
                    // A success message is parsed as JSON. Absent keys become empty strings, and
                    // isReal is true only when IS_ADULT is 1; e.g.
                    // {"uid":"7","token":"t","IS_ADULT":1} gives username "" and isReal true.
                    JSONObject json = new JSONObject(msg);
                    userInfo = new SZUserInfo(json.optString("uid"), json.optString("token"),
                            json.optString("username"));
                    if (sdkCallback != null) {
                        sdkCallback.onLoginSuccess(userInfo, json.optInt("IS_ADULT") == 1);
                    }
                } catch (Exception e) {
                    // A message that is not a JSON object is reported as FAILURE with the raw
                    // message appended.
                    loginFailed(FAILURE, "bad login result: " + msg);
                }
            }
        });
    }

    /**
     * Routes each login failure, from the SDK or from this class, to the game, and skips it when
     * no SZSDKCallback was given.
     */
    private void loginFailed(int code, String msg) {
        if (sdkCallback != null) {
            sdkCallback.onLoginFail(code, msg);
        }
    }

    public void logout(Activity activity) {
        if (sdk == null) {
            if (sdkCallback != null) {
                sdkCallback.onLogoutFail(FAILURE, "sdk not init");
            }
            return;
        }
        sdk.logout(activity, new IPluginCallback() {
            @Override
            public void onFinished(int code, String msg) {
                if (sdkCallback == null) {
                    return;
                }
                if (code == SUCCESS) {
                    // Cleared before the game is told, so getUserInfo already returns null inside
                    // onLogoutSuccess.
                    userInfo = null;
                    sdkCallback.onLogoutSuccess();
                } else {
                    sdkCallback.onLogoutFail(code, msg);
                }
            }
        });
    }

    /**
     * Unlike login, pay reports through its own callback argument, which is used without a null
     * check on every path.
     */
    public void pay(Activity activity, final SZOrderInfo orderInfo, final SZPaymentCallback callback) {
        if (sdk == null) {
            callback.onPayFailed(orderInfo.getItemOrderId(), "sdk not init");
            return;
        }
        // For an order whose item order id is A1: (10000, any) gives onPaySuccess(A1); (10001, A1)
        // gives onPayCancel(A1); (10001, timeout) and (10002, A1) both give onPayFailed(A1,
        // message).
        sdk.pay(activity, orderInfo, new IPluginCallback() {
            @Override
            public void onFinished(int code, String msg) {
                if (code == SUCCESS) {
                    callback.onPaySuccess(orderInfo.getItemOrderId());
                } else if (code == FAILURE && orderInfo.getItemOrderId().equals(msg)) {
                    // the pay dialog's cancel (PayManager.PayChoiceListener) reports the item order id
                    callback.onPayCancel(msg);
                } else {
                    callback.onPayFailed(orderInfo.getItemOrderId(), msg);
                }
            }
        });
    }

    /**
     * Like pay, reports through its own argument rather than the stored SZSDKCallback.
     */
    public void exit(Activity activity, final SZExitCallback callback) {
        if (sdk == null) {
            callback.onExitFail(FAILURE, "sdk not init");
            return;
        }
        sdk.exit(activity, new IPluginCallback() {
            @Override
            public void onFinished(int code, String msg) {
                if (code == SUCCESS) {
                    callback.onExitSuccess();
                } else {
                    callback.onExitFail(code, msg);
                }
            }
        });
    }

    /**
     * The role is kept even while no SDK is loaded, so the next login can carry it; the SDK's
     * answer to the update is only logged.
     */
    public void updateRoleInfo(boolean isCreateRole, SZRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        if (sdk != null) {
            sdk.updateRoleInfo(isCreateRole, roleInfo, new IPluginCallback() {
                @Override
                public void onFinished(int code, String msg) {
                    SGameLog.i("updateRoleInfo " + code + " " + msg);
                }
            });
        }
    }

    /**
     * Events sent before init has loaded the SDK are dropped without notice.
     */
    public void trackEvent(String eventName, Map<String, Object> eventParams) {
        if (sdk != null) {
            sdk.trackEvent(eventName, eventParams);
        }
    }

    /** The user of the last successful login; null before login and after logout. */
    public SZUserInfo getUserInfo() {
        return userInfo;
    }

    // The loaded SDK has no counterpart for onCreate, onStart, onNewIntent and onActivityResult.
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only onResume, onPause, onStop and onDestroy reach the loaded SDK, and only once it exists.
     */
    public void onResume(Activity activity) {
        if (sdk != null) {
            sdk.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (sdk != null) {
            sdk.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (sdk != null) {
            sdk.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (sdk != null) {
            sdk.onDestroy(activity);
        }
    }
}
