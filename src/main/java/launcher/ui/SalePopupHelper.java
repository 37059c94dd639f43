/*
 * Static helper that adds a sale popup to a given layout and cycles its icon's size on a
 * background thread. For pro users, show removes the popup. Otherwise, after 500 ms, it finds or
 * inflates the popup, resets the icon to zero size, makes the root visible and starts the
 * animation thread. All state lives in static fields shared by every call. lastUpdateToken acts as
 * a generation stamp: each show, animateIcon or reset writes a new timestamp, and a running thread
 * stops as soon as its name no longer matches it.
 */
package launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrefen.openlauncher.activity.ProAdsActivity;
import com.launcher.launcher2022.R;

import helper.AppSettings;

public abstract class SalePopupHelper {

    private static Activity activity;
    private static View saleRoot;
    private static RelativeLayout.LayoutParams iconLayoutParams;
    private static View saleIcon;
    private static String packageName;
    /**
     * Current generation stamp, compared against each animation thread's name. Writing a new value
     * stops the older thread at its next check.
     */
    private static String lastUpdateToken;

    static void showPopupView() {
        showSaleRoot();
    }

    static void startIconAnimation() {
        animateIcon();
    }

    /**
     * Returns false after scheduling the popup's parent to be hidden and the view fields cleared
     * on the UI thread, and true when nothing was hidden. The animation thread exits on false.
     */
    private static boolean hideIfInstalled() {
        boolean isInstalled = isPackageInstalled(activity, packageName);
        if (isInstalled) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((View) saleRoot.getParent()).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saleRoot = null;
                    saleIcon = null;
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Truncates rather than rounds: 70 dp at density 2.625 gives 183.75, returned as 183.
     */
    private static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale);
    }

    public static void show(final Activity activity, final RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        try {
            // Stamping here stops any icon thread from an earlier call, including on the pro path,
            // which returns without starting a new one.
            lastUpdateToken = "" + System.currentTimeMillis();

            if (AppSettings.getInstance().isPro()) {
                // Pro users only get an already added popup removed, found by the id it was given
                // when it was inflated.
                View oldPopup = layout.findViewById(R.id.layout_id_popup_sale_pro_bottom);
                if (oldPopup != null) {
                    layout.removeView(oldPopup);
                }
                return;
            }

            // The no-argument Handler posts to the calling thread's looper, so show needs a thread
            // that has one. A failure there is caught below.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        SalePopupHelper.activity = activity;
                        // Reuses a popup already in the layout, so repeated calls do not add a
                        // second one. Only a newly inflated popup is added and given the id that
                        // the pro branch looks up.
                        SalePopupHelper.saleRoot = layout.findViewById(R.id.popup_sale_pro_root);
                        if (SalePopupHelper.saleRoot == null) {
                            View view = LayoutInflater.from(activity).inflate(R.layout.popup_sale_up_pro, null);
                            view.setId(R.id.layout_id_popup_sale_pro_bottom);
                            SalePopupHelper.saleRoot = view.findViewById(R.id.popup_sale_pro_root);
                            layout.addView(view);
                        }

                        hideIfInstalled();

                        SalePopupHelper.saleRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                var intent = new Intent(activity, ProAdsActivity.class);
                                activity.startActivity(intent);
                            }
                        });

                        // Hidden and shrunk to zero size here, then made visible through the UI
                        // thread. The icon therefore starts invisible and grows during the
                        // thread's first cycle.
                        SalePopupHelper.saleRoot.setVisibility(View.GONE);
                        SalePopupHelper.saleIcon = SalePopupHelper.saleRoot.findViewById(R.id.popup_sale_pro_ic_sale);
                        iconLayoutParams = (RelativeLayout.LayoutParams) SalePopupHelper.saleIcon.getLayoutParams();
                        iconLayoutParams.width = 0;
                        iconLayoutParams.height = 0;
                        SalePopupHelper.saleIcon.setLayoutParams(iconLayoutParams);

                        showPopupView();
                        startIconAnimation();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null or empty name. Otherwise it stores the name in packageName and,
     * provided some activity handles ACTION_VIEW, reports whether the package manager knows the
     * package.
     */
    private static boolean isPackageInstalled(Context context, String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            packageName = pkg;
        } else {
            return false;
        }

        final PackageManager pm = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        if (intent.resolveActivity(pm) != null) {
            try {
                pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Icon size targets are fixed at 70 x 50 dp, converted once. At density 2 that is 140 x 100
     * px.
     */
    private static void animateIcon() {
        lastUpdateToken = "" + System.currentTimeMillis();

        final int width = dpToPx(activity, 70);
        final int height = dpToPx(activity, 50);

        new Thread() {
            @Override
            public void run() {
                // The thread takes the current stamp as its name. Every later check compares that
                // name against the static field, so only the thread from the newest call keeps
                // running.
                setName(lastUpdateToken);

                while (true) {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {

                    }
                    if (getName().equals(lastUpdateToken)) {

                        if (!hideIfInstalled()) {
                            return;
                        }

                        // Grows the icon in 21 frames from scale 0 to 1 in steps of 0.05, 25 ms
                        // apart. At density 2, step 10 sets 70 x 50 px. Each frame is posted to
                        // the UI thread because view layout may only be changed there.
                        for (int step = 0; step <= 20; step++) {

                            final float frameScale = step * 0.05f;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        iconLayoutParams.width = (int) (width * frameScale);
                                        iconLayoutParams.height = (int) (height * frameScale);
                                        saleIcon.setLayoutParams(iconLayoutParams);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            try {
                                Thread.sleep(25);
                            } catch (Exception e) {

                            }
                            if (!getName().equals(lastUpdateToken)) {
                                return;
                            }
                        }
                    } else {
                        return;
                    }

                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {

                    }
                    // After a 2 s pause at full size, the same 21 frames run in reverse to shrink
                    // the icon back to zero.
                    if (getName().equals(lastUpdateToken)) {
                        if (!hideIfInstalled()) {
                            return;
                        }
                        // hide icon
                        for (int step = 20; step >= 0; step--) {
                            final float frameScale = step * 0.05f;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        iconLayoutParams.width = (int) (width * frameScale);
                                        iconLayoutParams.height = (int) (height * frameScale);
                                        saleIcon.setLayoutParams(iconLayoutParams);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            try {
                                Thread.sleep(25);
                            } catch (Exception e) {

                            }
                            if (!getName().equals(lastUpdateToken)) {
                                return;
                            }
                        }
                    } else {
                        return;
                    }

                    // A third 2 s pause at zero size ends the cycle. The cycle repeats until the
                    // stamp changes or hideIfInstalled returns false.
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {

                    }
                    if (!getName().equals(lastUpdateToken)) {
                        return;
                    }

                    if (!hideIfInstalled()) {
                        return;
                    }
                }
            }
        }.start();
    }

    /**
     * Posted through the activity, so the change runs on its UI thread whatever thread calls this.
     */
    private static void showSaleRoot() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saleRoot.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Does nothing until show has set up the icon. Otherwise a new stamp stops the running
     * animation thread and the icon is set back to zero size, without restarting the cycle.
     */
    public static void reset() {
        try {
            if (iconLayoutParams == null || saleRoot == null || saleIcon == null) {
                return;
            }
            lastUpdateToken = "" + System.currentTimeMillis();

            iconLayoutParams.width = 0;
            iconLayoutParams.height = 0;
            saleIcon.setLayoutParams(iconLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
