/*
 * Inflates the permission-help layout detached from any parent and keeps only its root, since no
 * child is looked up; callers show getRoot() as a whole.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/permission_help.
 */
public final class PermissionHelpBinding {
    private final View root;

    private PermissionHelpBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static PermissionHelpBinding inflate(LayoutInflater inflater) {
        return new PermissionHelpBinding(inflater.inflate(R.layout.permission_help, null, false));
    }
}
