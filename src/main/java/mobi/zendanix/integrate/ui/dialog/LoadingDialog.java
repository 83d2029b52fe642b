/*
 * The spinner RequestTask shows while a request runs, when it is given one.
 */
package mobi.zendanix.integrate.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCancelable(false);
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
