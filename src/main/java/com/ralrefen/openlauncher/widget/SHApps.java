/*
 * A frame view that shows up to eight apps as tappable icons in two rows of four; the second row
 * appears only when the show-more setting is on and the list holds more than four apps.
 * updateAppList copies the given apps and label flag, then refreshItems rebinds each fixed slot by
 * index or hides it. Tapping an item launches the app, records it as recent and notifies the
 * listener. A long press notifies the listener, opens the shared item popup, and reports every
 * popup outcome back as closed. toggleShowMore flips and persists the expanded state, then
 * redraws.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import helper.AppSettings;
import helper.FileUtils;

import util.PopupHelper;

import databinding.SHAppsBinding;

import java.util.ArrayList;

import logging.DebugLog;

import listener.SHAppsListener;

public class SHApps extends FrameLayout {

    /**
     * This view owns the list: updateAppList copies into it, and getAppList hands out this same
     * object.
     */
    ArrayList<App> appList = new ArrayList<>();
    /**
     * Starts from the saved setting in initView; assigning it directly neither saves it nor
     * redraws, which only toggleShowMore does.
     */
    public boolean showMore = false;
    private boolean showLabel = true;
    private SHAppsListener listener;
    private SHAppsBinding binding;

    public SHApps(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Makes the slot visible and replaces its click and long-click handlers, so a reused slot
     * never keeps the previous app's handlers.
     */
    private void bindAppItem(SHAppsItem view, App app, int position) {
        view.setVisibility(VISIBLE);
        view.bind(app, showLabel, position);
        view.setOnClickListener(v -> onAppClick(app, v));
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onItemLongClick();
                // Edit, dismiss, remove and uninstall all end in the same onPopupClosed call, so
                // the listener only learns that the popup is gone.
                PopupHelper.show(Home.instance, v, Item.newAppItem(app), new PopupHelper.PopupListener() {
                    @Override
                    public void onItemEdited(Item item) {
                        if (listener != null)
                            listener.onPopupClosed();
                    }

                    @Override
                    public void onDismiss() {
                        if (listener != null)
                            listener.onPopupClosed();
                    }

                    @Override
                    public void onRemoved() {
                        if (listener != null)
                            listener.onPopupClosed();
                    }

                    @Override
                    public void onUninstalled() {
                        if (listener != null)
                            listener.onPopupClosed();
                    }
                }, true, false);
                // Returning true consumes the long press, so the click handler does not also fire.
                return true;
            }
        });
    }

    private void initView() {
        showMore = AppSettings.getInstance().isShowMoreApps();
        // The layout is inflated without a parent and then added to this view, full width and as
        // tall as its content.
        binding = SHAppsBinding
                .inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void onAppClick(App app, View v) {
        FileUtils.startApp(getContext(), app, v);
        // The launch is recorded in the database's recent list before the listener hears of it.
        Application.getInstance().getDatabaseHelper().addRecent(app.getPackageName(), "2");
        if (listener != null)
            listener.onAppOpened();
    }

    /**
     * Slot i shows appList[i] when the size exceeds i. With six apps and showMore on, slots 1 to 6
     * are bound and 7 and 8 are hidden. Apps past the eighth are never shown.
     */
    private void refreshItems() {
        if (appList.size() > 0) {
            bindAppItem(binding.item1, appList.get(0), 0);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the remaining icons stay
            // in their columns.
            binding.item1.setVisibility(INVISIBLE);
            binding.item1.setOnClickListener(null);
        }

        if (appList.size() > 1) {
            bindAppItem(binding.item2, appList.get(1), 1);
        } else {
            binding.item2.setVisibility(INVISIBLE);
            binding.item2.setOnClickListener(null);
        }

        if (appList.size() > 2) {
            bindAppItem(binding.item3, appList.get(2), 2);
        } else {
            binding.item3.setVisibility(INVISIBLE);
            binding.item3.setOnClickListener(null);
        }

        if (appList.size() > 3) {
            bindAppItem(binding.item4, appList.get(3), 3);
        } else {
            binding.item4.setVisibility(INVISIBLE);
            binding.item4.setOnClickListener(null);
        }
        // The second row is shown only when expanded and there are more than four apps
        if (appList.size() > 4 && showMore) {
            binding.moreRow.setVisibility(VISIBLE);

            // No size check is needed here, because the enclosing condition already guarantees a
            // fifth app.
            bindAppItem(binding.item5, appList.get(4), 4);
            if (appList.size() > 5) {
                bindAppItem(binding.item6, appList.get(5), 5);
            } else {
                binding.item6.setVisibility(INVISIBLE);
                binding.item6.setOnClickListener(null);
            }
            if (appList.size() > 6) {
                bindAppItem(binding.item7, appList.get(6), 6);
            } else {
                binding.item7.setVisibility(INVISIBLE);
                binding.item7.setOnClickListener(null);
            }

            if (appList.size() > 7) {
                bindAppItem(binding.item8, appList.get(7), 7);
            } else {
                binding.item8.setVisibility(INVISIBLE);
                binding.item8.setOnClickListener(null);
            }
        } else {
            // GONE collapses the whole second row, so the view shrinks to one row.
            binding.moreRow.setVisibility(GONE);
        }
    }

    /**
     * The setting is saved before the redraw. The new state is returned so the caller can update
     * its own toggle.
     */
    public boolean toggleShowMore() {
        showMore = !showMore;
        AppSettings.getInstance().setShowMoreApps(showMore);
        refreshItems();
        DebugLog.debug("changeShowMore ---- " + showMore);
        return showMore;
    }

    /**
     * Closes any popup held by the shared static helper, such as one opened by a long press here.
     */
    public void dismissPopups() {
        PopupHelper.dismiss();
    }

    public ArrayList<App> getAppList() {
        return appList;
    }

    public void updateAppList(ArrayList<App> appList, boolean showLabel) {
        this.showLabel = showLabel;
        this.appList.clear();
        this.appList.addAll(appList);
        refreshItems();
    }

    /**
     * The listener may stay null; every use checks for null first.
     */
    public void setHomeApplicationsListener(SHAppsListener listener) {
        this.listener = listener;
    }
}
