/*
 * Holds the sale banner's views: inflate builds the layout detached, and the constructor caches
 * the ConstraintLayout container plus its anchor, card, label, button and pulse views by id, so
 * callers reach them without further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/sale_banner.
 */
public final class SaleBannerBinding {
    private final View root;
    /**
     * Typed as ConstraintLayout, so findViewById's generic result fails with ClassCastException if
     * the view under this id is of another type.
     */
    public final ConstraintLayout container;
    public final View startAnchor;
    public final View card;
    public final TextView label;
    public final View button;
    public final View pulseIcon;
    public final View pulseRing;

    private SaleBannerBinding(View root) {
        this.root = root;
        container = root.findViewById(R.id.container);
        startAnchor = root.findViewById(R.id.startAnchor);
        card = root.findViewById(R.id.card);
        label = root.findViewById(R.id.label);
        button = root.findViewById(R.id.button);
        pulseIcon = root.findViewById(R.id.pulseIcon);
        pulseRing = root.findViewById(R.id.pulseRing);
    }

    public View getRoot() {
        return root;
    }

    public static SaleBannerBinding inflate(LayoutInflater inflater) {
        return new SaleBannerBinding(inflater.inflate(R.layout.sale_banner, null, false));
    }
}
