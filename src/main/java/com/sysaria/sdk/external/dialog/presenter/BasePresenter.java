package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** A dialog's presenter: it sends the dialog's requests and reports to the view while one is attached. */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    V getView() {
        return view;
    }

    static SZSDKDataManager dataManager() {
        return SZSDK.getInstance().getSdkDataManager();
    }

    static String baseUrl() {
        return dataManager().getBaseCommConfig().getBaseUrl();
    }

    /** The fields of a request (key, value, key, value...) with the logged-in user's token. */
    static Map<String, Object> userFields(String... keyValues) {
        Map<String, Object> fields = new HashMap<>();
        SZUserInfo user = SysaRiaSDK.getInstance().getUserInfo();
        fields.put("token", user == null ? "" : user.getToken());
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            fields.put(keyValues[i], keyValues[i + 1]);
        }
        return fields;
    }

    static String userParams(String... keyValues) {
        return new JSONObject(userFields(keyValues)).toString();
    }
}
