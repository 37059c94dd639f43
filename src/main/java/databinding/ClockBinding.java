package databinding;

import android.view.View;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/lock_screen_clock, included in a wallpaper card.
 */
public final class ClockBinding {
    public final TextView tvTime;
    public final TextView tvDate;

    ClockBinding(View root) {
        tvTime = root.findViewById(R.id.tvTime);
        tvDate = root.findViewById(R.id.tvDate);
    }
}
