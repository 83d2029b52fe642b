/*
 * Shows the name and ID card number of an account that has completed real-name verification, taken
 * from the NICK_NAME and IDENTITY_ID fields of the JSON string passed to newInstance.
 */
package com.sysaria.sdk.external.dialog;

import android.widget.TextView;

import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.ResourceUtils;

import org.json.JSONObject;

/** 已实名认证：实名信息（LoginManager.getCertificationInfo的结果）中的姓名、身份证号 */
public class HasRealAuthDialog extends StyledDialogFragment {
    private String certificationInfo;

    static HasRealAuthDialog newInstance(String certificationInfo) {
        HasRealAuthDialog dialog = new HasRealAuthDialog();
        dialog.certificationInfo = certificationInfo;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_has_real_auth");
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
        // The string is parsed on each bind, and the two fields are read from the result with
        // JSONUtils.
        JSONObject info = JSONUtils.string2JSON(certificationInfo);
        ((TextView) holder.getView("tv_name")).setText(JSONUtils.getString(info, "NICK_NAME"));
        ((TextView) holder.getView("tv_card_no")).setText(JSONUtils.getString(info, "IDENTITY_ID"));
    }
}
