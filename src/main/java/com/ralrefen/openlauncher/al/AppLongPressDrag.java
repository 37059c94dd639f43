/*
 * A drag callback that only keeps the app-list view holder whose long press started the drag.
 */
package com.ralrefen.openlauncher.al;

import g2.DragDropHelper;

class AppLongPressDrag extends DragDropHelper.DragCallback {
    final AppListAdapter.AppViewHolder viewHolder;

    AppLongPressDrag(AppListAdapter.AppViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
