/*
 * Shows a modal yes/no dialog with a title, a message and two buttons on a white rounded card.
 * Title and message come in through the constructor and the click listeners through setters. All
 * of them are read in onCreate when the dialog is first shown, so they must be set before that.
 * Back presses and outside touches are ignored, so the dialog closes only when a button listener
 * dismisses it.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.UiHelper.DrawableFactory;
import com.veldezo.zendanix.sdk.helper.DensityUtil;

/**
 * 确认对话框
 */
public class ConfirmDialog extends BaseDialog {

    private TextView messageView, titleView;
    private String message, title;
    private Context context;
    private Button positiveButton;
    private Button negativeButton;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    /**
     * Must be called before the first show. The listener is attached in buildLayout, and later
     * calls do not reach a button that is already built.
     */
    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public ConfirmDialog(Context context, String title, String message) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        buildLayout();
    }

    /**
     * Heights in dp: title 58 and message 58, plus a 40 dp button row with 10 dp above and below,
     * give 176 dp, which is above the 166 dp minimum height.
     */
    private void buildLayout() {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams rootLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setMinimumWidth(DensityUtil.dipToPx(context, 290));
        rootLayout.setMinimumHeight(DensityUtil.dipToPx(context, 166));
        rootLayout.setBackgroundDrawable(
                DrawableFactory.createRoundRect(getContext(), Color.WHITE, 8));
        setContentView(rootLayout);

        titleView = new TextView(context);
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dipToPx(context, 58));
        // Only a 10 dp left inset; the text is centred vertically in its 58 dp row.
        titleLayoutParams
                .setMargins(DensityUtil.dipToPx(context, 10), 0, 0, 0);
        titleView.setTextColor(0xff20abfc);
        titleView.setTextSize(22);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER_VERTICAL);

        rootLayout.addView(titleView, titleLayoutParams);

        messageView = new TextView(context);
        LayoutParams messageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dipToPx(context, 58));
        messageLayoutParams
                .setMargins(DensityUtil.dipToPx(context, 10), 0, 0, 0);
        messageView.setTextColor(0xff646464);
        messageView.setTextSize(18);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.addView(messageView, messageLayoutParams);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dipToPx(context, 40));
        layoutParams.setMargins(0, DensityUtil.dipToPx(context, 10), 0, DensityUtil.dipToPx(context, 10));
        rootLayout.addView(layout, layoutParams);

        positiveButton = new Button(context);
        positiveButton.setBackgroundDrawable(
                DrawableFactory.createRoundRect(getContext(), 0xff20abfc, 4));
        positiveButton.setText("是");
        positiveButton.setTextColor(0xffffffff);
        positiveButton.setTextSize(16);
        // A null listener leaves the button doing nothing when tapped. The button never dismisses
        // the dialog on its own.
        positiveButton.setOnClickListener(positiveListener);
        positiveButton.setPadding(0, 0, 0, 0);

        // Row width: 10 dp left, a 130 dp button, 10 dp between, a 130 dp button and 10 dp right
        // make 290 dp, the card's minimum width.
        LayoutParams positiveButtonParams = new LayoutParams(
                DensityUtil.dipToPx(context, 130), LayoutParams.MATCH_PARENT);
        positiveButtonParams.setMargins(DensityUtil.dipToPx(context, 10), 0, DensityUtil.dipToPx(context, 10), 0);
        layout.addView(positiveButton, positiveButtonParams);

        negativeButton = new Button(context);
        negativeButton.setBackgroundDrawable(
                DrawableFactory.createRoundRect(getContext(), 0xff20abfc, 4));
        negativeButton.setText("否");
        negativeButton.setTextColor(0xffffffff);
        negativeButton.setTextSize(16);
        negativeButton.setOnClickListener(negativeListener);
        negativeButton.setPadding(0, 0, 0, 0);
        LayoutParams negativeButtonParams = new LayoutParams(
                DensityUtil.dipToPx(context, 130), LayoutParams.MATCH_PARENT);
        negativeButtonParams.setMargins(0, 0, DensityUtil.dipToPx(context, 10), 0);


        layout.addView(negativeButton, negativeButtonParams);
    }

    /**
     * requestFeature comes before the content view is set. The transparent background leaves only
     * the rounded card visible, the flags are replaced by FLAG_FULLSCREEN, and outside-touch
     * cancel is turned off.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Empty so the back key cannot dismiss the dialog without an answer.
     */
    @Override
    public void onBackPressed() {
    }
}
