/*
 * Reads either a more_app or an ig_game extra and fills the icon, title and description from
 * whichever is present, preferring more_app when both are.
 */
package com.ralrefen.openlauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huyanh.base.dao.BaseConfig;
import com.launcher.launcher2022.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the app or game passed as "more_app" or "ig_game"; an app's button opens its package on
 * the store.
 */
public class MoreAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        BaseConfig.more_apps moreApp = (BaseConfig.more_apps) getIntent().getSerializableExtra("more_app");
        BaseConfig.ig_games game = (BaseConfig.ig_games) getIntent().getSerializableExtra("ig_game");
        // A null or empty icon URL skips loading, leaving the image view as the layout sets it.
        String icon = moreApp != null ? moreApp.getIcon() : game != null ? game.getIcon() : null;
        if (!TextUtils.isEmpty(icon)) {
            Picasso.get().load(icon).into((ImageView) findViewById(R.id.ivIcon));
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(moreApp != null ? moreApp.getTitle() : game != null ? game.getTitle() : "");
        ((TextView) findViewById(R.id.tvDescription)).setText(moreApp != null ? moreApp.getDescription() : "");
        View open = findViewById(R.id.btnOpen);
        // Hidden for a game or an app with no package name, so the listener is only set when there
        // is a package to open.
        if (moreApp == null || TextUtils.isEmpty(moreApp.getPackagename())) {
            open.setVisibility(View.GONE);
        } else {
            open.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + moreApp.getPackagename()))));
        }
    }
}
