/*
 * Draws one selectable pay way row: a 30dp icon named by the PayWay, the pay way name filling the
 * spare width, a 14dp check mark and, when requested, a 1dp vertical divider at the right end.
 * PaywayListView creates one of these per pay way and drives it through setChecked, which swaps
 * the check mark image and records the state that isChecked reads back. setAmountText writes a
 * discount or voucher line into amountView.
 */
package com.veldezo.zendanix.sdk.game.payment.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.helper.DensityUtil;

public class PaywayItemView extends LinearLayout {

    private PayWay payway;
    /**
     * Mirrors the check mark drawable; the list view reads it to find the pay way to pay with.
     */
    private boolean checked;
    private ImageView checkIcon;
    /**
     * Target of setAmountText; nothing is written while it is null.
     */
    private TextView amountView;
    private Context context;
    private int couponCount;
    private boolean showDivider;

    public PaywayItemView(Context context, PayWay payway, boolean divider, int couponCount) {
        super(context);
        this.context = context;
        this.payway = payway;
        this.showDivider = divider;
        this.couponCount = couponCount;
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // Only a 10dp left padding is set; the icon's own margins give the rest of the spacing.
        this.setPadding(DensityUtil.dpToPx(getContext(), 10), 0, 0, 0);
        ImageView payIcon = new ImageView(context);

        // The icon name comes from the PayWay, e.g. icon_pay_alipay.png for the default alipay
        // entry.
        Drawable icon = ResourceLoader
                .getResourceDrawable(this.payway.getIconName());

        LayoutParams payIconParams = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(getContext(), 30),
                DensityUtil.dpToPx(getContext(), 30));

        payIconParams.setMargins(0,
                DensityUtil.dpToPx(context, 10),
                DensityUtil.dpToPx(context, 10),
                DensityUtil.dpToPx(context, 10));
        payIcon.setImageDrawable(icon);
        this.addView(payIcon, payIconParams);

        TextView payLabel = new TextView(context);
        // Width 0 with weight 1 lets the label take all the width left over after the icon and the
        // check mark.
        LayoutParams labelParams = new LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1);
        labelParams.setMargins(DensityUtil.dpToPx(getContext(), 6), 0, 0, 0);
        payLabel.setGravity(Gravity.CENTER_VERTICAL
                | Gravity.LEFT);
        payLabel.setText(this.payway.getName());
        payLabel.setTextSize(12);
        payLabel.setTextColor(0XFF333333);
        this.addView(payLabel, labelParams);
        checkIcon = new ImageView(context);
        // Starts unchecked; setChecked switches between un_selected.png and selected.png.
        checkIcon.setImageDrawable(ResourceLoader
                .getResourceDrawable("un_selected.png"));
        LayoutParams iconParams = new LayoutParams(
                DensityUtil.dpToPx(context, 14),
                DensityUtil.dpToPx(context, 14));
        iconParams.setMargins(0, 0, DensityUtil.dpToPx(getContext(), 10), 0);
        this.addView(checkIcon, iconParams);

        // The divider is added last so it sits at the right end and separates this item from its
        // neighbour.
        if (showDivider) {
            TextView line = new TextView(context);
            android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(context, 1), LayoutParams.MATCH_PARENT);
            line.setBackgroundColor(0XFFC1C1C1);
            this.addView(line, params);
        }
    }

    public void setChecked(boolean checked) {
        // The checked flag is stored even when the check icon is missing.
        if (checkIcon != null) {
            if (checked) {
                checkIcon.setImageDrawable(ResourceLoader
                        .getResourceDrawable("selected.png"));
            } else {
                checkIcon.setImageDrawable(ResourceLoader
                        .getResourceDrawable("un_selected.png"));
            }
        }
        this.checked = checked;
    }

    public PayWay getPayway() {
        return payway;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * For any value but "0", e.g. "5", shows an orange " -5元"; for "0" it shows the current user's
     * voucher count followed by 张可用. Both forms go through Html.fromHtml.
     */
    public void setAmountText(String amount) {
        if (amountView != null) {
            String str = null;
            if(!"0".equals(amount)) {
                str = "<font color=\"#ED741E\"> -" + amount + "元</font>";
                amountView.setText((Html.fromHtml(str)));
            } else {
                str = "<font color=\"#ED741E\"> " + GameSdkManager.getInstance(context).getUserInfo().getVouchers() + "张可用</font>";
                amountView.setText((Html.fromHtml(str)));
            }
        }
    }
}
