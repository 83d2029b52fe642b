/*
 * The channel's pay screen that a redirected order opens: under the navigation's name it shows
 * the channel's instructions and the order, and answers ChannelNavigator with result code 512,
 * finished when the user taps 完成, cancelled on back.
 */
package mobi.zendanix.channel.pay.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The navigation name becomes the window title.
        setTitle(intent.getStringExtra(ChannelNavigator.EXTRA_NAVIGATION));
        String order = "";
        // If core_info is not valid JSON, the exception is only printed and order stays empty, so
        // the screen still shows the instructions and the button.
        try {
            JSONObject coreInfo = new JSONObject(intent.getStringExtra(ChannelNavigator.EXTRA_CORE_INFO));
            // Absent keys give "" or 0; for example
            // {"co_order_id":"A1","amount":6,"coin_name":"gold"} shows "订单 A1" and then "金额 6
            // gold" on the next line.
            order = "订单 " + coreInfo.optString("co_order_id") + "\n金额 " + coreInfo.optInt("amount")
                    + " " + coreInfo.optString("coin_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView text = new TextView(this);
        // The instructions come first, then the order; a missing params extra prints as "null".
        text.setText(intent.getStringExtra(ChannelNavigator.EXTRA_PARAMS) + "\n" + order);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(true);
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(done);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing goes through finishWith and ChannelNavigator still
        // receives result 512, with finished false.
        finishWith(false);
    }

    private void finishWith(boolean finished) {
        // The result code is 512 on both paths; only the finished extra tells completion from
        // cancel.
        setResult(ChannelNavigator.RESULT_CODE, new Intent().putExtra(ChannelNavigator.EXTRA_FINISHED, finished));
        finish();
    }
}
