/*
 * Builds the pay screen as a single view: a title bar with a close button, a scrolling body with
 * the amount, the account name and a grid or list of PaywayItemView entries, and a footer with the
 * product name and a pay button. The item views act as a single-choice group: init checks the
 * first one, and clicking any item unchecks all of them and checks the clicked one. Pressing the
 * pay button passes the checked item's code and the request's total fee to the PayListener, which
 * must be set through setPayListener first. The close button only runs the listener supplied by
 * the caller.
 */
package com.veldezo.zendanix.sdk.game.payment.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.game.payment.PayRequest;
import com.veldezo.zendanix.sdk.helper.DensityUtil;
import com.veldezo.zendanix.sdk.helper.ValidationUtil;
import com.veldezo.zendanix.sdk.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class PaywayListView extends BaseView implements View.OnClickListener {

    /**
     * Source pay ways in display order; index i here matches index i in itemViews.
     */
    private List<PayWay> paywayList;
    /**
     * Item views in the same order as paywayList, used for selection and for finding the checked
     * pay way.
     */
    private List<PaywayItemView> itemViews;
    /**
     * Two-column rows, used only when the SDK is enabled; row r holds items 2r and 2r+1.
     */
    private List<LinearLayout> rowLayouts;
    private LinearLayout payButton;
    private PayListener listener;
    private Context context;
    private PayRequest payRequest;
    private ImageView closeButton;
    private View.OnClickListener closeClickListener;

    private ScrollView scrollView;
    private TextView amountTitle;
    private TextView accountView;
    private TextView payLabel, payAmountView;
    /**
     * Parsed from the user's getWybDollars string and handed to every item view; stays 0 when that
     * string is empty or blank.
     */
    private int couponCount = 0;
    /**
     * Index whose amount text is reset on the next selection; -1 means there is none.
     */
    private int selectedIndex = -1;

    public PaywayListView(Context context,
                          List<PayWay> paywayList, PayRequest payRequest,
                          OnClickListener closeClickListener) {
        super(context);
        this.context = context;
        this.closeClickListener = closeClickListener;
        this.paywayList = paywayList;
        this.payRequest = payRequest;
        this.itemViews = new ArrayList<PaywayItemView>();
        this.rowLayouts = new ArrayList<LinearLayout>();
        if (!ValidationUtil.isEmpty(GameSdkManager
                .getInstance(context).getUserInfo()
                .getWybDollars())
                && !ValidationUtil.isBlankObject(GameSdkManager
                .getInstance(context).getUserInfo()
                .getWybDollars())) {

            // The string is parsed only after both checks pass, e.g. "3" gives 3.
            couponCount = Integer.parseInt(GameSdkManager
                    .getInstance(context).getUserInfo()
                    .getWybDollars());
        }
        // init runs last because it reads paywayList, payRequest and couponCount, which are set
        // above.
        init(this.context);
    }

    public void setPayListener(PayListener listener) {
        this.listener = listener;
    }

    @Override
    protected void init(Context context) {
        this.setBackgroundColor(0XFFF2F2F2);
        buildTitleBar(context);// 标题标签
        // The body is built after the title bar and the footer, and its margins leave room for
        // both.
        buildFooter(context);// 底部布局
        buildBody(context);// 主体部分
        // Runs after buildBody so that itemViews is filled; with an empty list nothing is checked
        // and the pay button does nothing.
        if (itemViews.size() > 0) {
            itemViews.get(0).setChecked(true);
        }
    }

    @Override
    protected void buildTitleBar(Context context) {

        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40));
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(0XFF20ABFC);
        this.addView(root, params);

        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textView.setGravity(Gravity.CENTER);
        textView.setText("支付订单");
        textView.setTextSize(18);
        textView.setTextColor(0XFFFFFFFF);
        root.addView(textView, textParams);

        closeButton = new ImageView(context);
        closeButton.setImageDrawable(ResourceLoader
                .getResourceDrawable("close_4.png"));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams
                .setMargins(0, 0, DensityUtil.dpToPx(context, 12), 0);
        closeButton.setPadding(DensityUtil.dpToPx(context, 8),
                DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8),
                DensityUtil.dpToPx(context, 8));
        // Clicks go only to the caller's listener; this view does no closing itself.
        closeButton.setOnClickListener(closeClickListener);
        root.addView(closeButton, closeParams);
    }

    @Override
    protected void buildBody(Context context) {
        scrollView = new ScrollView(context);// 滚动视图
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 54dp top and 74dp bottom margins clear the 40dp title bar and the 70dp footer, with
        // a small gap on each side.
        scrollParams.setMargins(DensityUtil.dpToPx(context, 22), DensityUtil.dpToPx(context, 54),
                DensityUtil.dpToPx(context, 22), DensityUtil.dpToPx(context, 74));
        scrollView.setVerticalScrollBarEnabled(false);
        this.addView(scrollView, scrollParams);

        LinearLayout rootView = new LinearLayout(context);
        rootView.setBackgroundColor(0XFFFDFDFE);
        rootView.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        scrollView.addView(rootView, rootParams);

        RelativeLayout top = new RelativeLayout(context);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 80));
        top.setGravity(Gravity.CENTER);
        rootView.addView(top, topParams);

        amountTitle = new TextView(context);
        // A fixed id lets accountView be placed BELOW this view by the rule further down.
        amountTitle.setId(117);
        RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        amountTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        // Shows the total fee in whole units with ".00" appended, e.g. 6 becomes "¥ 6.00".
        amountTitle.setText("¥ " + payRequest.getTotalFee() + ".00");
        amountTitle.setTextSize(20);
        amountTitle.setTextColor(0XFFED751A);
        amountTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        top.addView(amountTitle, amountParams);

        accountView = new TextView(context);
        RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        accountParams.addRule(RelativeLayout.BELOW, amountTitle.getId());
        accountView.setGravity(Gravity.CENTER_HORIZONTAL);
        String accountName = "账号 "
                + GameSdkManager.getInstance(context)
                .getUserInfo()
                .getDisplayName();
        accountView.setText(accountName);
        accountView.setTextSize(12);
        accountView.setTextColor(0XFF656565);
        top.addView(accountView, accountParams);

        TextView divider = new TextView(context);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 1));
        divider.setBackgroundColor(0XFFC1C1C1);
        rootView.addView(divider, dividerParams);

        // When the SDK is enabled, items are laid out two per row; otherwise they go one per row
        // in a vertical list.
        if (GameSdkManager.getInstance(context).isSdkEnabled()) {

            for (int rowNum = 0; rowNum < paywayList.size(); rowNum++) {

                // Each even index starts a new 50dp row, with a 1dp divider added under it.
                if (rowNum % 2 == 0) {
                    LinearLayout rowLayout = new LinearLayout(context);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rootView.addView(rowLayout, new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context,
                            50)));
                    rowLayouts.add(rowLayout);

                    TextView divider2 = new TextView(context);
                    RelativeLayout.LayoutParams dividerParams2 = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context,
                            1));
                    divider2.setBackgroundColor(0XFFC1C1C1);
                    rootView.addView(divider2, dividerParams2);
                }

                PaywayItemView paywayView;
                if (rowNum % 2 == 0) {
                    // An even-indexed item gets a right divider only when an odd-indexed one will
                    // sit beside it; e.g. with 3 ways, item 0 has a divider and item 2, alone in
                    // its row, has none.
                    if (paywayList.size() % 2 == 1
                            && rowNum == paywayList.size() - 1) {
                        paywayView = new PaywayItemView(context,
                                paywayList.get(rowNum), false, couponCount);
                    } else {
                        paywayView = new PaywayItemView(context,
                                paywayList.get(rowNum), true, couponCount);
                    }
                    LinearLayout.LayoutParams paywayParams = new LinearLayout.LayoutParams(
                            0, LayoutParams.MATCH_PARENT, 1);
                    paywayView.setLayoutParams(paywayParams);
                    paywayView.setOnClickListener(this);
                    itemViews.add(paywayView);
                    // Even index rowNum lands in row rowNum / 2, e.g. item 2 goes into row 1;
                    // itemViews.get(rowNum) is the view just added.
                    rowLayouts.get(rowNum / 2).addView(itemViews.get(rowNum));
                } else {
                    paywayView = new PaywayItemView(context,
                            paywayList.get(rowNum), false, couponCount);
                    LinearLayout.LayoutParams paywayParams = new LinearLayout.LayoutParams(
                            0, LayoutParams.MATCH_PARENT, 1);
                    paywayView.setLayoutParams(paywayParams);
                    paywayView.setOnClickListener(this);
                    itemViews.add(paywayView);

                    // An odd index goes into the row of its left neighbour, e.g. item 3 into row
                    // (3 - 1) / 2 = 1.
                    rowLayouts.get((rowNum - 1) / 2).addView(
                            itemViews.get(rowNum));
                }
            }
        } else {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.VERTICAL);
            rootView.addView(rowLayout, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // Each item is a full-width 50dp row followed by a 1dp divider.
            for (int i = 0; i < paywayList.size(); i++) {
                PaywayItemView paywayView = new PaywayItemView(context,
                        paywayList.get(i), false, couponCount);
                LinearLayout.LayoutParams paywayParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context,
                        50));
                paywayView.setLayoutParams(paywayParams);
                paywayView.setOnClickListener(this);
                itemViews.add(paywayView);
                rowLayout.addView(paywayView);

                TextView divider2 = new TextView(context);
                RelativeLayout.LayoutParams dividerParams2 = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context,
                        1));
                divider2.setBackgroundColor(0XFFC1C1C1);
                rowLayout.addView(divider2, dividerParams2);
            }
        }
    }

    @Override
    protected void buildFooter(Context context) {

        RelativeLayout footerRLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 70));
        // A 70dp footer pinned to the bottom; the 58dp background strip inside it is pinned to the
        // footer's bottom as well.
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(footerRLayout, footerParams);

        TextView footerLayout = new TextView(context);
        RelativeLayout.LayoutParams footerParams2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 58));
        footerParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerLayout.setBackgroundColor(0XFFFDFDFE);
        footerRLayout.addView(footerLayout, footerParams2);

        ImageView logoIcon = new ImageView(context);
        Drawable iconDrawable = ResourceLoader
                .getResourceDrawable("logo_icon.png");
        logoIcon.setImageDrawable(iconDrawable);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(context, 54), DensityUtil.dpToPx(context, 54));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (GameSdkManager.getInstance(context).isSdkEnabled()) {
            iconParams.setMargins(DensityUtil.dpToPx(context, 22), 0,
                    DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 12));
        } else {
            iconParams.setMargins(DensityUtil.dpToPx(context, 12), 0,
                    DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 12));
        }
        footerRLayout.addView(logoIcon, iconParams);
        // INVISIBLE hides the logo while it still takes part in the layout.
        logoIcon.setVisibility(View.INVISIBLE);

        TextView productNameView = new TextView(context);
        RelativeLayout.LayoutParams productNameParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 58));
        productNameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (GameSdkManager.getInstance(context).isSdkEnabled()) {
            // The left margin places the text just past the logo area: 22 + 54 + 20 = 96dp when
            // the SDK is enabled, 12 + 54 + 10 = 76dp otherwise.
            productNameParams.setMargins(DensityUtil.dpToPx(context, 96), 0, 0, 0);
        } else {
            productNameParams.setMargins(DensityUtil.dpToPx(context, 76), 0, 0, 0);
        }
        productNameView.setGravity(Gravity.CENTER_VERTICAL);
        productNameView.setText("购买商品 : " + payRequest.getCoinName());
        productNameView.setTextSize(14);
        productNameView.setTextColor(0XFF343434);
        footerRLayout.addView(productNameView, productNameParams);

        payButton = new LinearLayout(context);
        payButton.setContentDescription("payment_make_sure");
        payButton.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams payParams = null;
        // The button is wider when the SDK is enabled: 200dp against 140dp.
        if (GameSdkManager.getInstance(context).isSdkEnabled()) {
            payParams = new android.widget.RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(context, 200), DensityUtil.dpToPx(context,
                    34));
        } else {
            payParams = new android.widget.RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(context, 140), DensityUtil.dpToPx(context,
                    34));
        }
        payParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        payParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        payParams.setMargins(0, 0, DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 12));
        payButton.setPadding(0, 0, 0, 0);
        payButton.setBackgroundDrawable(UiHelper.DrawableFactory
                .createRoundRect(getContext(), 0XFF20ABFC, 4));

        // Handled in onClick by comparing the clicked view with payButton.
        payButton.setOnClickListener(this);
        footerRLayout.addView(payButton, payParams);

        payLabel = new TextView(context);
        LinearLayout.LayoutParams payLabelParams = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1);
        payLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        payLabel.setPadding(0, 0, DensityUtil.dpToPx(context, 4), 0);
        payLabel.setText("确认支付");
        payLabel.setTextSize(12);
        payLabel.setTextColor(0XFFFFFFFF);
        payButton.addView(payLabel, payLabelParams);

        payAmountView = new TextView(context);
        LinearLayout.LayoutParams payAmountParams = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1);
        payAmountView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Uses the same whole-unit format as amountTitle, e.g. 6 becomes "¥ 6.00".
        payAmountView.setText("¥ " + payRequest.getTotalFee() + ".00");
        payAmountView.setTextSize(16);
        payAmountView.setTextColor(0XFFFFFFFF);
        payAmountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        payButton.addView(payAmountView, payAmountParams);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < itemViews.size(); i++) {
            if (v == itemViews.get(i)) {
                // Both amount labels are reset to the full total fee on every selection.
                this.amountTitle.setText("¥ " + payRequest.getTotalFee() + ".00");
                this.payAmountView.setText("¥ " + payRequest.getTotalFee() + ".00");
                if (selectedIndex != -1) {
                    itemViews.get(selectedIndex).setAmountText("0");
                }
                // Every item is unchecked first so that only the clicked one stays checked.
                for (PaywayItemView itemView : itemViews) {
                    itemView.setChecked(false);
                }
                itemViews.get(i).setChecked(true);
                selectedIndex = i;
            }
        }

        if (v == payButton) {
            // Only one item is checked at a time, so onPay fires once with that item's code and
            // the total fee; the serial number passed is always empty.
            for (PaywayItemView itemView : itemViews) {
                if (itemView.isChecked()) {
                    String payway = itemView.getPayway().getCode();
                    // Without a listener the press is ignored.
                    if (listener != null) {
                        listener.onPay(payway, payRequest.getTotalFee(), "");
                    }
                }
            }
        }
    }

    protected void showToast(String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }
}
