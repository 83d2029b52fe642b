/*
 * Base for the SDK dialogs: it turns on cancel when the user touches outside the window and holds
 * an optional action listener for subclasses to call.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    protected OnActionListener listener;

    public BaseDialog(Context context) {
        super(context);
        // Subclasses may turn this off again in their own window setup.
        setCanceledOnTouchOutside(true);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        ////设置窗口外边界对用户点击事件是否响应，即点击位置如果是在这个窗口范围之外的地方，这个窗口是否处理这个事件
        setCanceledOnTouchOutside(true);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * The meaning of flags is decided by each dialog that calls it.
     */
    public interface OnActionListener {
        public void onAction(Dialog dialog, int flags);
    }

}
