/*
 * A blurred tile that previews one AppCategory as a 2x2 grid of up to four app icons. initView
 * creates the four image slots sized from AppSettings. onMeasure sizes the square tile and
 * onLayout places the slots, and setCategoryItem fills them from the category. Tapping a slot
 * launches its app and long-pressing it starts a drag onto Home.instance. When the category holds
 * more than four apps, the fourth slot shows a "more" icon, and tapping it or the bare tile
 * reports the category through CategoryFolderListener.
 */
package com.ralrefen.openlauncher.al;

import a2.AppCategory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.BlurViewColor;
import com.launcher.launcher2022.R;

import baseutil.DimensionUtils;

import g2.DragDropHelper;

import helper.AppSettings;
import helper.FileUtils;

public class CategoryFolder extends BlurViewColor {
    /**
     * Slots in reading order: top-left, top-right, bottom-left, bottom-right; they are created in
     * initView and dereferenced by onLayout.
     */
    private ImageView firstIcon, secondIcon, thirdIcon, fourthIcon;
    private AppCategory currentCategory;
    private CategoryFolderListener listener;
    /**
     * Pixel gap around and between the icons, and the icons' edge length; both are set in initView
     * and used by onLayout and the tablet branch of onMeasure.
     */
    private int padding;
    private int iconSize;

    public CategoryFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        // Phones take both values straight from the settings. Tablets switch to the tablet icon
        // size with a fixed 20 dp padding, or to 80% of that size with 12 dp padding when small
        // icons are on; for example, 100 px becomes 80 px.
        iconSize = AppSettings.getInstance().getCategoryIconSize();
        padding = AppSettings.getInstance().getCategoryPadding();
        if (getResources().getBoolean(R.bool.isTablet)) {
            iconSize = AppSettings.getInstance().getCategoryIconSizeTablet();
            if (AppSettings.getInstance().isSmallCategoryIcons()) {
                iconSize = (int) (iconSize * 0.8f);
                padding = DimensionUtils.dpToPx(getContext(), 12);
            } else {
                padding = DimensionUtils.dpToPx(getContext(), 20);
            }
        }

        // Each slot gets square layout params only; its position comes from the explicit layout
        // calls in onLayout.
        firstIcon = new ImageView(getContext());
        addView(firstIcon, new FrameLayout.LayoutParams(iconSize, iconSize));
        secondIcon = new ImageView(getContext());
        addView(secondIcon, new FrameLayout.LayoutParams(iconSize, iconSize));
        thirdIcon = new ImageView(getContext());
        addView(thirdIcon, new FrameLayout.LayoutParams(iconSize, iconSize));
        fourthIcon = new ImageView(getContext());
        addView(fourthIcon, new FrameLayout.LayoutParams(iconSize, iconSize));

        firstIcon.setOnClickListener(v -> onFirstAppClick(v));
        firstIcon.setOnLongClickListener(v -> onFirstAppLongClick(v));

        secondIcon.setOnClickListener(v -> onSecondAppClick(v));
        secondIcon.setOnLongClickListener(v -> onSecondAppLongClick(v));

        thirdIcon.setOnClickListener(v -> onThirdAppClick(v));
        thirdIcon.setOnLongClickListener(v -> onThirdAppLongClick(v));

        fourthIcon.setOnClickListener(v -> onFourthAppClick(v));
        fourthIcon.setOnLongClickListener(v -> onFourthAppLongClick(v));

        // Taps on the tile outside the four slots arrive here.
        setOnClickListener(v -> onFolderClick(v));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Columns and rows sit at padding and 2*padding+iconSize, in the folder's own coordinates.
        // With padding 20 and iconSize 100: 20–120 and 140–240.
        super.onLayout(changed, l, t, r, b);
        // icons are placed in a 2x2 grid
        firstIcon.layout(
                padding, padding,
                padding + iconSize, padding + iconSize
        );
        secondIcon.layout(
                padding * 2 + iconSize, padding,
                padding * 2 + iconSize + iconSize, padding + iconSize
        );
        thirdIcon.layout(
                padding, padding * 2 + iconSize,
                padding + iconSize, padding * 2 + iconSize + iconSize
        );
        fourthIcon.layout(
                padding * 2 + iconSize, padding * 2 + iconSize,
                padding * 2 + iconSize + iconSize, padding * 2 + iconSize + iconSize
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Tablets size the square from the grid itself, three paddings plus two icons; padding 20
        // and icon 100 give 260.
        if (getResources().getBoolean(R.bool.isTablet)) {
            int d = padding * 3 + iconSize * 2;
            setMeasuredDimension(d, d);
        } else {
            // Phones ignore iconSize and use half the screen width minus three category paddings;
            // width 1080 with padding 20 gives 480.
            int d = Application.getInstance().getScreenWidth() / 2 - AppSettings.getInstance().getCategoryPadding() * 3;
            setMeasuredDimension(d, d);
        }
    }

    public void setCategoryFolderListener(CategoryFolderListener listener) {
        this.listener = listener;
    }

    /**
     * Slots 0 to 2 show apps 0 to 2 when those apps exist, and a missing app clears its slot. If
     * an app's icon is null, its slot is left untouched. Bounds always use the phone category icon
     * size, even on tablets.
     */
    public void setCategoryItem(AppCategory category) {
        currentCategory = category;
        if (category.getApps().size() > 0) {
            Drawable icon = category.getApps().get(0).getIcon();
            if (icon != null) {
                icon.setBounds(0, 0, AppSettings.getInstance().getCategoryIconSize(), AppSettings.getInstance().getCategoryIconSize());
                firstIcon.setImageDrawable(icon);
            }
        } else {
            firstIcon.setImageDrawable(null);
        }
        if (category.getApps().size() > 1) {
            Drawable icon = category.getApps().get(1).getIcon();
            if (icon != null) {
                icon.setBounds(0, 0, AppSettings.getInstance().getCategoryIconSize(), AppSettings.getInstance().getCategoryIconSize());
                secondIcon.setImageDrawable(icon);
            }
        } else {
            secondIcon.setImageDrawable(null);
        }
        if (category.getApps().size() > 2) {
            Drawable icon = category.getApps().get(2).getIcon();
            if (icon != null) {
                icon.setBounds(0, 0, AppSettings.getInstance().getCategoryIconSize(), AppSettings.getInstance().getCategoryIconSize());
                thirdIcon.setImageDrawable(icon);
            }
        } else {
            thirdIcon.setImageDrawable(null);
        }
        // With exactly four apps the fourth slot shows app 3; with five or more it shows the
        // category's "more" icon instead, so seven apps show apps 0 to 2 plus that icon.
        if (category.getApps().size() > 3) {
            if (category.getApps().size() == 4) {
                Drawable icon = category.getApps().get(3).getIcon();
                if (icon != null) {
                    icon.setBounds(0, 0, AppSettings.getInstance().getCategoryIconSize(), AppSettings.getInstance().getCategoryIconSize());
                    fourthIcon.setImageDrawable(icon);
                }
            } else {
                fourthIcon.setImageDrawable(category.getMoreIcon());
            }
        } else {
            fourthIcon.setImageDrawable(null);
        }
    }

    /**
     * Each click handler checks its slot index against the current app count, since a category may
     * hold fewer apps than slots; nothing happens while currentCategory is null.
     */
    private void onFirstAppClick(View view) {
        if (currentCategory != null && currentCategory.getApps().size() > 0) {
            FileUtils.startApp(getContext(), currentCategory.getApps().get(0), firstIcon);
        }
    }

    /**
     * A long press drags a new app Item from this slot's icon with an empty callback; returning
     * false leaves the long click unconsumed.
     */
    private boolean onFirstAppLongClick(View view) {
        if (currentCategory != null && currentCategory.getApps().size() > 0) {
            Item item = Item.newAppItem(currentCategory.getApps().get(0));
            if (Home.instance != null) {
                DragDropHelper.startDrag(Home.instance, firstIcon, item, new DragDropHelper.DragCallback() {
                }, true, false);
            }
        }
        return false;
    }

    private void onSecondAppClick(View view) {
        if (currentCategory != null && currentCategory.getApps().size() > 1) {
            FileUtils.startApp(getContext(), currentCategory.getApps().get(1), secondIcon);
        }
    }

    private boolean onSecondAppLongClick(View view) {
        if (currentCategory != null && currentCategory.getApps().size() > 1) {
            Item item = Item.newAppItem(currentCategory.getApps().get(1));
            if (Home.instance != null) {
                DragDropHelper.startDrag(Home.instance, secondIcon, item, new DragDropHelper.DragCallback() {
                }, true, false);
            }
        }
        return false;
    }

    private void onThirdAppClick(View view) {
        if (currentCategory != null && currentCategory.getApps().size() > 2) {
            FileUtils.startApp(getContext(), currentCategory.getApps().get(2), thirdIcon);
        }
    }

    private boolean onThirdAppLongClick(View view) {
        if (currentCategory != null && currentCategory.getApps().size() > 2) {
            Item item = Item.newAppItem(currentCategory.getApps().get(2));
            if (Home.instance != null) {
                DragDropHelper.startDrag(Home.instance, thirdIcon, item, new DragDropHelper.DragCallback() {
                }, true, false);
            }
        }
        return false;
    }

    /**
     * Launches app 3 only when there are exactly four apps; with more, the slot shows the "more"
     * icon, so a tap opens the whole category through the listener.
     */
    private void onFourthAppClick(View view) {
        if (currentCategory != null && currentCategory.getApps().size() > 3) {
            if (currentCategory.getApps().size() == 4) {
                FileUtils.startApp(getContext(), currentCategory.getApps().get(3), fourthIcon);
            } else {
                if (listener != null) {
                    listener.onCategoryItemSelected(this, currentCategory);
                }
            }
        }
    }

    /**
     * Dragging works only with exactly four apps, so the "more" icon can't be dragged.
     */
    private boolean onFourthAppLongClick(View view) {
        if (currentCategory != null && currentCategory.getApps().size() == 4) {
            Item item = Item.newAppItem(currentCategory.getApps().get(3));
            if (Home.instance != null) {
                DragDropHelper.startDrag(Home.instance, fourthIcon, item, new DragDropHelper.DragCallback() {
                }, true, false);
            }
        }
        return false;
    }

    /**
     * Opens the category only when it holds more than four apps; with four or fewer, taps outside
     * the slots do nothing. currentCategory must be set before the tile can be tapped.
     */
    private void onFolderClick(View view) {
        if (currentCategory.getApps().size() > 4) {
            if (listener != null) {
                listener.onCategoryItemSelected(this, currentCategory);
            }
        }
    }

    /**
     * Receives the tile view and its category when a tap asks to see all of that category's apps.
     */
    public interface CategoryFolderListener {
        void onCategoryItemSelected(View v, AppCategory category);
    }
}
