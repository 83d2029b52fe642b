/*
 * Base of the SDK's in-window dialogs (LoginView, RegisterDialog): a RelativeLayout that builds its
 * content in init, from the constructor.
 */
package com.veldezo.zendanix.sdk.base;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseDialog extends RelativeLayout {

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    protected abstract void init(Context context);
}
