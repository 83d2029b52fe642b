package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.external.dialog.view.RealNameAuthView;
import com.sysaria.sdk.external.model.RealNameInfo;

public class RealNameAuthPresenter extends BasePresenter<RealNameAuthView> {

    public void auth(String name, String idNumber) {
        RealNameInfo info = new RealNameInfo();
        info.putAll(userFields("name", name, "id_no", idNumber));
        dataManager().requestRealName(info, new RealNameAuthPresenter$1(this));
    }
}
