/*
 * Stand-in for the Unity player activity that the game's MainActivity extends (not product
 * code). The methods below are the bridge's calls back to the engine; here each one logs the
 * message that would go to the C# side and shows it on screen. exitByUnity also ends the
 * activity, as the engine would.
 */
package com.privozo.zombies;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.util.Arrays;

public class UnityPlayerActivity extends Activity {
    private TextView messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messages = new TextView(this);
        messages.setText("Unity player (stand-in)");
        setContentView(messages);
    }

    private void toEngine(String message) {
        Log.i("Unity", "to engine: " + message);
        messages.append("\n" + message);
    }

    public void sdkLoginSuccess(int code, String[] keys, String[] values) {
        toEngine("sdkLoginSuccess " + code + " " + Arrays.toString(keys) + " " + Arrays.toString(values));
    }

    public void switchAccountSuccess() {
        toEngine("switchAccountSuccess");
    }

    public void PaySuccess() {
        toEngine("PaySuccess");
    }

    public void exitPay() {
        toEngine("exitPay");
    }

    public void exitByUnity() {
        toEngine("exitByUnity");
        finish();
    }
}
