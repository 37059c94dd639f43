/*
 * Overlay notification card with an icon, title and text. Tapping outside the item sends the
 * overlay service the "ACION_REMOVE_ALL_EXT" action and drops the pending intent. Tapping the item
 * sends the same action, launches the static pendingIntent if some activity resolves it, and
 * dismisses the service's control center when one exists.
 */
package launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.service.OverlayService;
import com.launcher.launcher2022.R;

import databinding.FloatingNotificationBinding;

import logging.DebugLog;

public class FloatingNotificationView extends FrameLayout {
    /**
     * Static, so it is shared by all instances. Both tap paths leave it null, so an intent is
     * started at most once.
     */
    public static Intent pendingIntent;
    private FloatingNotificationBinding binding;

    public FloatingNotificationView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        var inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FloatingNotificationBinding.inflate(inflater);
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                pendingIntent = null;
            }
        });

        var itemView = binding.getRoot().findViewById(R.id.floating_view_notification_item);

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                if (pendingIntent != null) {
                    if (pendingIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(pendingIntent);
                    }
                    // Cleared even when no activity resolves it, so an unresolvable intent is
                    // dropped rather than retried on a later tap.
                    pendingIntent = null;
                }
                if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null) {
                    OverlayService.overlayService.controlCenter.dismiss(false);
                }
            }
        });
    }

    public void setContent(int resId, String title, String content) {
        try {
            binding.icon.setImageResource(resId);
            binding.title.setText(title);
            binding.content.setText(content);
        } catch (Exception e) {
            DebugLog.logException("setContent", e);
        }
    }

    /**
     * Reapplies the home screen's full-screen mode whenever window focus changes. Any exception
     * from that call is ignored.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        try {
            Home.fullScreen(this);
        } catch (Exception e) {
        }
    }
}
