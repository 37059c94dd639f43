package com.ralrefen.openlauncher.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;

import launcher.ui.DefaultLauncherPromptView;

/**
 * Shows the launcher's overlay views over other apps and keeps them, so that one action removes
 * them all.
 */
public class OverlayService extends Service {
    public static final String ACTION_DEFAULT_LAUNCHER_PROMPT = "ACTION_DEFAULT_LAUNCHER_PROMPT";
    /**
     * The running service, null when there is none.
     */
    public static OverlayService overlayService;
    /**
     * The control-center panel while it is open.
     */
    public ControlCenter controlCenter;
    private final ArrayList<View> overlays = new ArrayList<>();

    public static void startServiceExt(Context context, String action) {
        context.startService(new Intent(context, OverlayService.class).setAction(action));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        overlayService = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("ACION_REMOVE_ALL_EXT".equals(action)) {
            removeAll();
        } else if (ACTION_DEFAULT_LAUNCHER_PROMPT.equals(action) && overlays.stream().noneMatch(v -> v instanceof DefaultLauncherPromptView)) {
            show(new DefaultLauncherPromptView(this));
        }
        return START_NOT_STICKY;
    }

    /**
     * Shows the view over the whole screen until it is removed; shows nothing while the user has
     * not allowed this app to draw over other apps.
     */
    public void show(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(view, params);
        overlays.add(view);
    }

    public void remove(View view) {
        if (overlays.remove(view)) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(view);
        }
        if (view == controlCenter) {
            controlCenter = null;
        }
    }

    private void removeAll() {
        for (View view : new ArrayList<>(overlays)) {
            remove(view);
        }
    }

    @Override
    public void onDestroy() {
        removeAll();
        overlayService = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The control-center panel, kept in controlCenter while it is open; dismiss removes it.
     */
    public static class ControlCenter extends FrameLayout {
        public ControlCenter(Context context) {
            super(context);
        }

        /**
         * animated fades the panel out before it is removed.
         */
        public void dismiss(boolean animated) {
            if (animated) {
                animate().alpha(0).withEndAction(() -> overlayService.remove(this)).start();
            } else {
                overlayService.remove(this);
            }
        }
    }
}
