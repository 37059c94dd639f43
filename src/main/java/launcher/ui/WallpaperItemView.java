/*
 * One lock-screen wallpaper card in a pager. It shows a preview image, a style title and a sample
 * clock, or an add-new tile when no item is set. onTouchEvent treats a release within 36 pixels of
 * the press as a tap and reports it to the listener. For items that are not DEVICE style, a
 * vertical drag moves the card. A release 104dp or more above the start animates the card off the
 * top and then reports onItemSwipedAway; otherwise the card springs back. The view consumes every
 * touch event it receives.
 */
package launcher.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.model.WallpaperDBItem;
import com.launcher.launcher2022.R;

import helper.AppSettings;
import helper.FileUtils;
import helper.LsWallpaperHelper;

import databinding.WallpaperItemBinding;

import baseutil.DimensionUtils;

import logging.DebugLog;

import adapter.AdapterViewPagerLSCustom;

public class WallpaperItemView extends FrameLayout {

    private WallpaperItemBinding binding;
    private AdapterViewPagerLSCustom.Listener listener;
    private WallpaperDBItem wallpaperItem;
    /**
     * downX and downY are the raw screen coordinates of the last press. moved latches to true once
     * the finger travels past 36 pixels on either axis, and each new press resets it.
     */
    private float downX;
    private float downY;
    private boolean moved = false;

    public WallpaperItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = WallpaperItemBinding.inflate(li);
        LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), lp);
        // The clock text sizes are in sp. The time and date strings are read from settings only
        // once, here.
        binding.clock.tvDate.setTextSize(12);
        binding.clock.tvTime.setTextSize(48);
        binding.clock.tvTime.setText(AppSettings.getInstance().getLockScreenTimeText());
        binding.clock.tvDate.setText(AppSettings.getInstance().getLockScreenDateText());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DebugLog.verbose("onTouchEvent " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The card follows the finger up or down by the distance from the press point.
                // Items in DEVICE style, and a null item, never move.
                if (wallpaperItem != null && (wallpaperItem.getLsWallpaperStyle() != LsWallpaperHelper.LsWallpaperStyle.DEVICE)) {
                    binding.card.setTranslationY(event.getRawY() - downY);
                }
                if (!moved) {
                    int x = (int) (event.getRawX() - downX);
                    int y = (int) (event.getRawY() - downY);
                    // The threshold is 36 raw pixels, not dp: a drag of (10, 40) sets moved, while
                    // (10, 30) does not.
                    if (Math.abs(x) > 36.0F || Math.abs(y) > 36.0F) {
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // only a real release counts as a tap
                if (event.getAction() == MotionEvent.ACTION_UP && !moved) {
                    // The distance is checked again at release. A press at y 500 and a release at
                    // 520 gives 20, which counts as a tap. Once moved is set, returning to the
                    // start no longer yields a tap.
                    int x = (int) (event.getRawX() - downX);
                    int y = (int) (event.getRawY() - downY);
                    if (Math.abs(x) < 36.0F && Math.abs(y) < 36.0F) {
                        if (listener != null) {
                            DebugLog.debug("onClick " + wallpaperItem);
                            // On the add-new tile, wallpaperItem is null, so the listener receives
                            // null.
                            listener.onItemClick(wallpaperItem);
                        }
                    }
                }
                // Runs on both up and cancel, so an interrupted gesture still settles the card.
                if (binding.card.getTranslationY() != 0) {
                    // At a density of 2, the swipe threshold is -208 pixels. The card is then sent
                    // a further 100dp beyond its own height so it leaves the view entirely.
                    if (binding.card.getTranslationY() <= -DimensionUtils.dpToPx(getContext(), 104)) {
                        binding.card.animate().translationY(-binding.card.getHeight() - DimensionUtils.dpToPx(getContext(), 100)).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (listener != null) {
                                    listener.onItemSwipedAway(wallpaperItem);
                                }
                            }
                        }).start();
                    } else {
                        // The animator keeps its last listener, so clearing it stops a spring-back
                        // from firing an earlier swipe-away callback.
                        binding.card.animate().translationY(0).setListener(null).start();
                    }
                }
                break;
        }
        // Returning true for every event, ACTION_DOWN included, makes the rest of the gesture
        // arrive here.
        return true;
    }

    public void setAdapterViewPagerLSCustomListener(AdapterViewPagerLSCustom.Listener listener) {
        this.listener = listener;
    }

    /**
     * A null item shows the add-new tile. A non-null item loads its bitmap through FileUtils on
     * the calling thread and titles the card by its style.
     */
    public void setWallpaperDBItem(WallpaperDBItem wallpaperItem) {
        this.wallpaperItem = wallpaperItem;
        if (wallpaperItem != null) {
            binding.ivWallpaper.setImageBitmap(FileUtils.getLsWallpaperBitmap(getContext(), wallpaperItem));
            switch (wallpaperItem.getLsWallpaperStyle()) {
                case DEVICE:
                    binding.tvTitle.setText(R.string.ls_wallpaper_device_title);
                    break;
                case SHUFFLE:
                    binding.tvTitle.setText(R.string.ls_wallpaper_shuffle_title);
                    break;
                case SINGLE:
                    binding.tvTitle.setText(R.string.ls_wallpaper_single_photo);
                    break;
            }
            binding.addIcon.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setText(R.string.add_new);
            binding.ivWallpaper.setImageResource(R.drawable.ls_bg_add);
            binding.addIcon.setVisibility(View.VISIBLE);
        }
    }
}
