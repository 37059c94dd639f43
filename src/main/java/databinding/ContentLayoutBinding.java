/*
 * Inflates the content layout detached, with no parent, and keeps only its root view for the
 * caller to add.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/content_layout.
 */
public final class ContentLayoutBinding {
    private final View root;

    private ContentLayoutBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static ContentLayoutBinding inflate(LayoutInflater inflater) {
        return new ContentLayoutBinding(inflater.inflate(R.layout.content_layout, null, false));
    }
}
