/*
 * What a game binding calls on the ZendaNix SDK: init, login, logout, pay, role and gold reports,
 * the float box, the game's lifecycle and the prevent-addiction query. Results come back through
 * the OnSDKListener inside the SDKInitInfo given to sdkInit.
 */
package com.veldezo;

import android.app.Activity;

import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;

public interface ISDKManager {

    void sdkInit(SDKInitInfo initInfo);

    void onSdkResume(Activity activity);

    void onSdkPause(Activity activity);

    void sdkLogin(SDKLoginInfo loginInfo);

    void sdkLogout();

    void sdkPay(SDKPaymentInfo paymentInfo);

    void sdkRoleInfo(GameRoleInfo roleInfo);

    void sdkFloat(boolean show);

    void sdkDestroy();

    void sdkGainGameGold(GainGameGold gainGameGold);

    void sdkCsptGameGold(ConsumptionGameGold consumptionGameGold);

    void sdkPreventAddiction(OnPreventAddictionListener listener);
}
