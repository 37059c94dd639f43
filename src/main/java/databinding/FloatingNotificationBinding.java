/*
 * Holds the floating-notification view tree. inflate creates it detached from any parent, and the
 * constructor resolves the icon, title and content views once, so callers fill them without
 * repeated lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/floating_notification.
 */
public final class FloatingNotificationBinding {
    private final View root;
    public final ImageView icon;
    public final TextView title;
    public final TextView content;

    /**
     * findViewById yields null for an id the layout lacks, so any field here can be null.
     */
    private FloatingNotificationBinding(View root) {
        this.root = root;
        icon = root.findViewById(R.id.icon);
        title = root.findViewById(R.id.title);
        content = root.findViewById(R.id.content);
    }

    public View getRoot() {
        return root;
    }

    public static FloatingNotificationBinding inflate(LayoutInflater inflater) {
        return new FloatingNotificationBinding(inflater.inflate(R.layout.floating_notification, null, false));
    }
}
