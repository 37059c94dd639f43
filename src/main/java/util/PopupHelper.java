/*
 * Builds and shows a drop-down menu of text entries under a launcher item's view, keeping the one
 * open window in a static field so a new menu first closes the old one. show fills a vertical
 * LinearLayout through addEntry, wraps it in a focusable PopupWindow and sets a dismiss listener
 * before showing it. The entries' click handlers and the dismiss listener share a one-element
 * flag. That flag lets the listener hear onDismiss only when no entry ran.
 */
package util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;

/**
 * The menu of an item, shown under its view. One is open at a time.
 */
public class PopupHelper {
    /**
     * The window now showing, or null. The dismiss listener clears it only while it still points
     * at that window, so an older menu's late dismissal cannot wipe out a newer one.
     */
    private static PopupWindow popup;

    /**
     * uninstall shows the Uninstall entry; the app library asks for no Remove entry (remove). The
     * listener hears once how the menu ended: through an entry or, closed without one, onDismiss.
     */
    public static void show(Home home, View view, Item item, PopupListener listener, boolean uninstall, boolean remove) {
        // Closing the previous menu runs its dismiss listener, which nulls popup and tells the old
        // listener onDismiss unless one of its entries already ran.
        dismiss();
        LinearLayout entries = new LinearLayout(home);
        entries.setOrientation(LinearLayout.VERTICAL);
        entries.setBackgroundResource(R.color.dialog_background);
        PopupWindow window = new PopupWindow(entries, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A one-element array so the click lambdas and the dismiss lambda can all set and read the
        // same flag.
        boolean[] reported = {false};
        if (uninstall) {
            addEntry(window, entries, R.string.uninstall, reported, () -> {
                // Uri.fromParts gives a URI such as package:com.example.chat, which names the app
                // ACTION_DELETE removes.
                home.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", item.getApp().getPackageName(), null)));
                listener.onUninstalled();
            });
        }
        window.setOnDismissListener(() -> {
            if (popup == window) {
                popup = null;
            }
            // reported is set before an entry's action and before it dismisses, so a menu closed
            // through an entry never also reports onDismiss.
            if (!reported[0]) {
                listener.onDismiss();
            }
        });
        // Stored before showing, so a later show or dismiss can reach this window.
        popup = window;
        window.showAsDropDown(view);
    }

    private static void addEntry(PopupWindow window, LinearLayout entries, int text, boolean[] reported, Runnable action) {
        TextView entry = new TextView(entries.getContext());
        entry.setText(text);
        entry.setTextColor(entries.getContext().getColor(R.color.dialog_text));
        // Padding follows the text size in pixels: 42 px text gives 42 px at the sides and 21 px
        // above and below.
        int padding = (int) entry.getTextSize();
        entry.setPadding(padding, padding / 2, padding, padding / 2);
        // The order matters: dismiss runs the dismiss listener at once, so the flag must already
        // be set or onDismiss would be reported as well.
        entry.setOnClickListener(v -> {
            reported[0] = true;
            action.run();
            window.dismiss();
        });
        entries.addView(entry);
    }

    /**
     * The window's dismiss listener then clears popup and may report onDismiss.
     */
    public static void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Of these callbacks, show calls only onUninstalled and onDismiss.
     */
    public interface PopupListener {
        void onItemEdited(Item item);

        void onDismiss();

        void onRemoved();

        void onUninstalled();
    }
}
