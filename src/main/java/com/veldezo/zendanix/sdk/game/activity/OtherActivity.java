/*
 * Hosts the float box view as a full activity when it is started with type "floatbox". The view is
 * given this activity as its BackListener, so a back request from the view finishes the activity.
 * Any other type leaves the activity with no content view.
 */
package com.veldezo.zendanix.sdk.game.activity;

import android.os.Bundle;

import com.veldezo.zendanix.sdk.game.callback.BackListener;
import com.veldezo.zendanix.sdk.game.floatbox2.FloatBoxView;

public class OtherActivity extends BaseActivity implements BackListener {

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_FLOATBOX = "floatbox";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra(EXTRA_TYPE);

        // 浮窗界面
        if (TYPE_FLOATBOX.equals(type)) {
            FloatBoxView floatBoxView = new FloatBoxView(this);
            floatBoxView.setListener(this);
            setContentView(floatBoxView);
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes directly, so the back key and the view's back request close the activity the
        // same way.
        finish();
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }
}
