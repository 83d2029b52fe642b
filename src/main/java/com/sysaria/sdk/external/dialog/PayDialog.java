/*
 * The payment dialog. It shows the order's item and price and one radio button for each pay type
 * in the order given, with the first one checked, and reports each button press to the
 * OnPayListener. No button closes the dialog itself; confirm, close and the test-payment buttons
 * only tell the listener, and the test row shows only in test mode.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.utils.ResourceUtils;

import java.util.List;

/** 支付中心：商品、金额、支付方式（服务端配置的顺序），确认支付；测试模式下显示测试支付成功/失败 */
public class PayDialog extends StyledDialogFragment {

    public interface OnPayListener {
        void onConfirmPay(SZOrderInfo orderInfo, int payTypeIndex);

        void onPayCancel(SZOrderInfo orderInfo);

        void onTestPay(SZOrderInfo orderInfo, boolean success);
    }

    private SZOrderInfo orderInfo;
    /**
     * Pay type codes in display order; the index passed to onConfirmPay is a position in this
     * list.
     */
    private List<Integer> payTypes;
    private boolean testMode;
    private OnPayListener listener;

    public static PayDialog newInstance(SZOrderInfo orderInfo, List<Integer> payTypes, boolean testMode, OnPayListener listener) {
        PayDialog dialog = new PayDialog();
        dialog.orderInfo = orderInfo;
        dialog.payTypes = payTypes;
        dialog.testMode = testMode;
        dialog.listener = listener;
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_pay_v1");
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
        ((TextView) holder.getView("tv_item_name")).setText(orderInfo.getItemName());
        ((TextView) holder.getView("tv_pay_price")).setText(orderInfo.getItemPrice());
        final RadioGroup methods = holder.getView("ll_pay_method");
        for (int i = 0; i < payTypes.size(); i++) {
            RadioButton button = new RadioButton(getActivity());
            // getStringByName gives 0 when no text_pay_type_ string exists for the code, and then
            // the bare number is shown; for example, type 3 without text_pay_type_3 shows "3".
            int label = ResourceUtils.getStringByName(getActivity(), "text_pay_type_" + payTypes.get(i));
            button.setText(label == 0 ? String.valueOf(payTypes.get(i)) : getString(label));
            // A RadioGroup tracks its checked button by view id, so each new button needs its own
            // id.
            button.setId(View.generateViewId());
            methods.addView(button);
            // The button is checked after it is added so the group records it as checked; only
            // index 0 is checked, and an empty list leaves none.
            button.setChecked(i == 0);
        }
        holder.setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the checked button's position among the group's children, and it
                // matches the payTypes position when the group holds only these buttons; -1 means
                // nothing is checked and nothing is sent.
                int index = methods.indexOfChild(methods.findViewById(methods.getCheckedRadioButtonId()));
                if (index >= 0) {
                    listener.onConfirmPay(orderInfo, index);
                }
            }
        });
        holder.setOnClickListener("fl_close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tells the listener; the dialog stays open unless the listener dismisses it.
                listener.onPayCancel(orderInfo);
            }
        });
        // The test-payment buttons are still wired when hidden, but they cannot be pressed unless
        // test mode shows them.
        holder.getView("ll_test_pay").setVisibility(testMode ? View.VISIBLE : View.GONE);
        holder.setOnClickListener("btn_pay_success", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTestPay(orderInfo, true);
            }
        });
        holder.setOnClickListener("btn_pay_fail", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTestPay(orderInfo, false);
            }
        });
    }
}
