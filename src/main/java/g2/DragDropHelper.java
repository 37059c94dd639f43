package g2;

import android.content.ClipData;
import android.view.View;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;

public class DragDropHelper {

    /**
     * Callbacks of a drag that began on a view; the app library's callers override none.
     */
    public abstract static class DragCallback {
    }

    /**
     * Starts a platform drag of the item from the view, with the view as its shadow and the item as
     * its local state. A platform drag needs neither of the two flags that the callers pass.
     */
    public static void startDrag(Home home, View view, Item item, DragCallback callback, boolean flag1, boolean flag2) {
        ClipData data = ClipData.newPlainText("package", item.getApp().getPackageName());
        view.startDragAndDrop(data, new View.DragShadowBuilder(view), item, 0);
    }
}
