package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;

/** A channel's pay plugin, named in the SysaRia config's sdkPaySupport list. */
public interface IPayPlugin {
    void pay(Activity activity, IPluginCallback callback, SZOrderInfo orderInfo);
}
