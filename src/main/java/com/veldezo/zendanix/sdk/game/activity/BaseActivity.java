/*
 * Base of the SDK's own screens (login, register, pay, float box); their look comes from the
 * manifest themes.
 */
package com.veldezo.zendanix.sdk.game.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
