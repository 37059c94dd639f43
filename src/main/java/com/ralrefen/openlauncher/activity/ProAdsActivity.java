package com.ralrefen.openlauncher.activity;

import android.app.Activity;
import android.os.Bundle;

import com.launcher.launcher2022.R;

/**
 * The pro screen that the sale popup opens; buying is not part of this program.
 */
public class ProAdsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_ads);
    }
}
