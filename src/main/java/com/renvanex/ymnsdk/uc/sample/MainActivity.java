/*
 * Sample activity that drives one plugin through its lifecycle. It logs every result as "code
 * message", initializes the plugin with itself, logs in on a button click, and destroys the plugin
 * with the activity.
 */
package com.renvanex.ymnsdk.uc.sample;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.renvanex.ymnsdk.uc.UcInterface;

public class MainActivity extends Activity {

    final UcInterface plugin = new UcInterface();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The listener must be in place before onInit, because init already reports its results
        // through it.
        plugin.setResultListener((code, msg) -> Log.i("MainActivity", code + " " + msg));
        plugin.onInit(this);
        findViewById(R.id.login).setOnClickListener(v -> plugin.login());
    }

    @Override
    protected void onDestroy() {
        plugin.onDestroy();
        super.onDestroy();
    }
}
