/*
 * Shows a payment page in a full-screen, non-cancelable WebView. When the dialog is dismissed, by
 * the close button or any other way, it runs the caller's onClosed action.
 */
package com.sysaria.sdk.external.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.utils.ResourceUtils;

/** 网页支付：在页面中完成支付，关闭后查询支付结果 */
public class WebPayDialog extends StyledDialogFragment {
    private String url;
    private Runnable onClosed;

    public static WebPayDialog newInstance(String url, Runnable onClosed) {
        WebPayDialog dialog = new WebPayDialog();
        dialog.url = url;
        dialog.onClosed = onClosed;
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        dialog.setFullScreen(true);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_link_pay");
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
        WebView webView = holder.getView("web_view");
        // JavaScript is turned on so the payment page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        holder.setOnClickListener("fl_close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onClosed != null) {
            onClosed.run();
            // Cleared after running so a repeated onDismiss cannot run the action a second time.
            onClosed = null;
        }
    }
}
