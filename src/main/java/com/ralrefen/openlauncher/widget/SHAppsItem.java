/*
 * Builds its icon and label in code rather than from a layout, sized and coloured from
 * AppSettings; bind swaps in an app and can hide its label.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrefen.openlauncher.model.App;

import helper.AppSettings;

/**
 * One slot of the suggestions widget: the app's icon over its label.
 */
public class SHAppsItem extends LinearLayout {
    private final ImageView icon;
    private final TextView label;

    public SHAppsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        int iconSize = AppSettings.getInstance().getIconSize();
        // The icon is a fixed square of the configured icon size.
        addView(icon, new LayoutParams(iconSize, iconSize));
        label = new TextView(context);
        label.setTextColor(AppSettings.getInstance().getLabelTextColor());
        // Long labels stay on one line and end in an ellipsis.
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * position is the slot, 0 to 7, which this view does not need.
     */
    public void bind(App app, boolean showLabel, int position) {
        icon.setImageDrawable(app.getIcon());
        label.setText(app.getLabel());
        // GONE rather than INVISIBLE, so a hidden label takes no space and the slot shrinks to the
        // icon.
        label.setVisibility(showLabel ? VISIBLE : GONE);
    }
}
