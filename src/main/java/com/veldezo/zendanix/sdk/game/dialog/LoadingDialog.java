/*
 * Shows one shared loading dialog with a rotating icon and a line of text, and implements
 * ProgressView so callers can start and end it. getInstance creates the dialog once. show builds
 * the layout on first display, marks the dialog visible and posts a message that starts the spin.
 * hide posts the stop message and dismisses it. dismissSafely clears the shared instance,
 * so the next getInstance call creates a new dialog with the context it is given.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.helper.BackgroundUtil;
import com.veldezo.zendanix.sdk.helper.DensityUtil;
import com.veldezo.zendanix.sdk.progress.ProgressView;

public class LoadingDialog extends BaseDialog implements ProgressView {

    private final int MSG_SHOW = 20180420;
    private final int MSG_HIDE = 20180421;
    private TextView messageView;
    private ImageView imageView;
    private boolean hidden = true;
    private Context context;
    /**
     * Created with the no-argument constructor, so the dialog must be constructed on a thread that
     * has a Looper; the spinner messages are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW) {
                startSpinner();
            } else if (msg.what == MSG_HIDE) {
                stopSpinner();
            }
        }
    };
    private String message;

    private static LoadingDialog instance;

    /**
     * Double-checked lazy creation. The context is used only the first time; later calls return
     * the existing dialog whatever context they pass, unless its activity is finishing or
     * destroyed, which can show no dialog: then a new one is made with the given context.
     */
    public static LoadingDialog getInstance(Context context) {
        if (instance != null && instance.context instanceof Activity
                && (((Activity) instance.context).isFinishing() || ((Activity) instance.context).isDestroyed())) {
            instance = null;
        }
        if (instance == null) {
            synchronized (LoadingDialog.class) {
                if (instance == null) {
                    instance = new LoadingDialog(context);
                }
            }
        }
        return instance;
    }

    public void dismissSafely() {
        if (isShowing()) {
            // Unwraps the dialog's context one level to reach the context underneath it.
            // Dismissal is skipped while that activity is already finishing, and non-activity
            // contexts are dismissed directly.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
        // Cleared even when the dialog was not showing, so any later getInstance starts over
        // with a fresh dialog; a dialog that is no longer the shared one leaves the new one alone.
        if (instance == this) {
            instance = null;
        }
    }

    private LoadingDialog(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * The stored text is applied in buildLayout and again on every show, so text set while the
     * dialog is showing appears only at the next show.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow must run before buildLayout because requestFeature is allowed only before
        // the content view is set.
        setupWindow();
        buildLayout();
    }

    private void buildLayout() {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setGravity(Gravity.CENTER);
        // The 200 dp minimum on both sides keeps the box square around the 80 dp icon and its 10
        // dp bottom margin.
        rootLayout.setMinimumWidth(DensityUtil.dipToPx(context, 200));
        rootLayout.setMinimumHeight(DensityUtil.dipToPx(context, 200));
        rootLayout.setBackgroundDrawable(
                ResourceLoader.getNinePatchDrawable(context, "zendanix_login_progress_bg_new.9.png"));
        setContentView(rootLayout);

        LayoutParams imageLayoutParams = new LayoutParams(
                DensityUtil.dipToPx(context, 80), DensityUtil.dipToPx(context, 80));
        imageLayoutParams.bottomMargin = DensityUtil.dipToPx(context, 10);
        imageView = new ImageView(context);
        imageView.setLayoutParams(imageLayoutParams);
        rootLayout.addView(imageView);

        messageView = new TextView(context);
        LayoutParams messageLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageView.setTextColor(0xfff5f5f5);
        messageView.setTextSize(14);
        messageView.setText(message);
        rootLayout.addView(messageView, messageLayoutParams);
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Assignment replaces all existing window flags with FLAG_FULLSCREEN rather than adding to
        // them.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
        // Overrides the outside-touch cancel enabled in BaseDialog. Together with the empty
        // onBackPressed, this means only hide or dismissSafely closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void hide() {
        // hidden starts true, so a hide before any successful show, or a second hide, does
        // nothing.
        if (hidden) {
            return;
        }
        handler.sendEmptyMessage(MSG_HIDE);
        hidden = true;
        dismissSafely();
    }

    @Override
    public void show() {
        if (!isShowing()) {
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            // Shows only over an activity that is not finishing. For any other context the call is
            // ignored and hidden stays true.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                super.show();
                hidden = false;
                handler.sendEmptyMessage(MSG_SHOW);
                // messageView exists here because super.show runs onCreate on the first display.
                messageView.setText(message);
            }
        }
    }

    private void startSpinner() {
        BackgroundUtil.setImage(imageView,
                ResourceLoader.getResourceDrawable("zendanix_login_loading_new.png"));
        // Pivots at the centre of the icon (0.5 of its own width and height) and makes one full
        // turn every 1000 ms at constant speed, repeating until cleared.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        imageView.setAnimation(rotate);
    }

    private void stopSpinner() {
        imageView.clearAnimation();
    }

    /**
     * Left empty so the back key cannot close the loading dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
