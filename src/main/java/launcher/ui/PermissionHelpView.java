/*
 * Help overlay added straight to the window manager, covering the whole screen. show adds it and
 * schedules dismissal after 5000 ms, and a tap dismisses it sooner. dismiss hides the view first
 * and then removes it from the window.
 */
package launcher.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import databinding.PermissionHelpBinding;

import logging.DebugLog;

public class PermissionHelpView extends FrameLayout {
    private PermissionHelpBinding binding;

    public PermissionHelpView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        var inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = PermissionHelpBinding.inflate(inflater);
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void dismissDelayed() {
        dismiss();
    }

    public void dismiss() {
        setVisibility(GONE);

        // Exceptions from removeView, as when the view was already removed by an earlier tap or
        // timer, are ignored, so dismiss can run twice.
        ViewManager viewManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (viewManager != null) {
            try {
                viewManager.removeView(this);
            } catch (Exception e) {
            }
        }
    }

    public void show() {
        try {
            ViewManager viewManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (viewManager == null) {
                return;
            }
            // API 26 and up require TYPE_APPLICATION_OVERLAY for such windows, and older releases
            // use TYPE_PHONE. Both variants fill the screen with a translucent pixel format.
            var layoutParams = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT)
                    : new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);

            // If adding the window fails, for example without the overlay permission, the
            // exception is logged below and no dismissal is scheduled.
            viewManager.addView(this, layoutParams);

            // Schedules the automatic dismissal 5000 ms after the window is added, through the
            // view's own message queue.
            postDelayed(this::dismissDelayed, 5000);

        } catch (Exception e) {
            DebugLog.logException("show permission help", e);
        }
    }
}
