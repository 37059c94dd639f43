/*
 * A short-lived activity that asks DefaultLauncherHelper to request the default-launcher role,
 * stores the outcome through setDefaultLauncher, then closes itself.
 */
package com.ralrefen.openlauncher.activity.tmp;

import android.app.Activity;
import android.os.Bundle;

import helper.DefaultLauncherHelper;

public class ActivitySetDefaultLauncher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultLauncherHelper.requestDefaultLauncher(this, new DefaultLauncherHelper.DefaultLauncherListener() {
            @Override
            public void onResult(int result) {
                // Result 1 stores true and result 2 stores false; any other code stores nothing,
                // but finish still runs in every case.
                if (result == 1) {
                    DefaultLauncherHelper.setDefaultLauncher(ActivitySetDefaultLauncher.this, true);
                } else if (result == 2) {
                    DefaultLauncherHelper.setDefaultLauncher(ActivitySetDefaultLauncher.this, false);
                }
                finish();
            }
        });
    }
}
