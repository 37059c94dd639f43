/*
 * Wraps a list of App objects in AppItem entries and draws them as RecyclerView rows, each with an
 * icon, a label, a section letter and a divider, all worked out from the neighbouring rows' first
 * characters. A click launches the app through FileUtils.startApp and then notifies the listener.
 * A long press notifies the listener and starts a drag of the app onto Home.instance. setApps only
 * replaces the data, so callers must refresh the RecyclerView after calling it.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import a2.AppItem;

import g2.DragDropHelper;

import helper.AppSettings;
import helper.FileUtils;

import ga.ItemAppBinding;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {

    /**
     * Indexes here are adapter positions; getApps hands out this same list, so changes made
     * through it show up at the next bind.
     */
    private ArrayList<AppItem> apps = new ArrayList<>();
    private Context context;
    private AppClickListener listener;

    public AppListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Iterates over a copy of appList and wraps each App in a new AppItem; nothing here notifies
     * the RecyclerView.
     */
    public void setApps(List<App> appList) {
        apps.clear();
        for (App app : new ArrayList<>(appList)) {
            apps.add(new AppItem(app));
        }
    }

    public ArrayList<AppItem> getApps() {
        return apps;
    }

    public void setListener(AppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        AppViewHolder viewHolder = (AppViewHolder) holder;

        AppItem item = apps.get(pos);
        // An empty label gets a blank letter instead of its first character.
        if (TextUtils.isEmpty(item.getApp().getLabel())) {
            viewHolder.binding.letter.setText("");
        } else {
            viewHolder.binding.letter.setText(item.getApp().getFirstChar());
        }

        viewHolder.binding.icon.setImageDrawable(item.getIcon());
        viewHolder.binding.label.setText(item.getApp().getLabel());

        // The letter shows only at position 0 or where the first character differs from the
        // previous row; Apple, Atlas, Books show A, nothing, B.
        if (pos == 0) {
            viewHolder.binding.letter.setVisibility(View.VISIBLE);
        } else {
            AppItem previousItem = apps.get(pos - 1);
            if (previousItem.getApp().getFirstChar().equals(item.getApp().getFirstChar())) {
                viewHolder.binding.letter.setVisibility(View.GONE);
            } else {
                viewHolder.binding.letter.setVisibility(View.VISIBLE);
            }
        }

        // The divider shows only when the next row shares this row's first character, so it
        // separates rows inside a group and is hidden under each group's last row.
        if (pos == apps.size() - 1) {
            // last app
            viewHolder.binding.divider.setVisibility(View.GONE);
        } else {
            AppItem nextItem = apps.get(pos + 1);
            if (nextItem.getApp().getFirstChar().equals(item.getApp().getFirstChar())) {
                viewHolder.binding.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new AppViewHolder(ItemAppBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Called after a click launches an app, and also when a long press starts a drag.
     */
    public interface AppClickListener {
        void onAppClicked();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        private ItemAppBinding binding;

        public AppViewHolder(ItemAppBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is -1 while the holder is detached or its item is gone, and the
                    // list may have shrunk since binding; both guards drop such stale clicks.
                    if (getBindingAdapterPosition() < 0) return;
                    if (apps.size() <= getBindingAdapterPosition()) return;
                    FileUtils.startApp(context, apps.get(getBindingAdapterPosition()).getApp(), binding.icon);
                    if (listener != null) {
                        listener.onAppClicked();
                    }
                }
            });
            binding.container.setOnLongClickListener(v -> onAppLongClick(binding, v));
            // The text colour is read once, when the holder is created, so a later colour change
            // reaches only holders created afterwards.
            binding.label.setTextColor(AppSettings.getInstance().getTextColor());
        }

        /**
         * Uses the same stale-position guards, notifies the listener and starts the drag only when
         * Home.instance exists; returning false leaves the long click unconsumed.
         */
        private boolean onAppLongClick(ItemAppBinding binding, View v) {
            if (getBindingAdapterPosition() < 0) return false;
            if (apps.size() <= getBindingAdapterPosition()) return false;

            if (listener != null) {
                listener.onAppClicked();
            }

            if (Home.instance != null) {
                DragDropHelper.startDrag(Home.instance, binding.icon, Item.newAppItem(apps.get(getBindingAdapterPosition()).getApp()), new AppLongPressDrag(this), true, false);
            }
            return false;
        }
    }
}
