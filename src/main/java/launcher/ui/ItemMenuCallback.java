/*
 * Drag callback that holds the AppIconView whose long press started the drag.
 */
package launcher.ui;

import g2.DragDropHelper;

class ItemMenuCallback extends DragDropHelper.DragCallback {

    final AppIconView appIconView;

    ItemMenuCallback(AppIconView appIconView) {
        this.appIconView = appIconView;
    }
}
