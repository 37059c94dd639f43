/*
 * Draws one launcher app icon as a custom view: a drawable centered horizontally, with a
 * single-line label beneath it. onMeasure sizes the view from the icon size, the label height and
 * a shared item height. onDraw computes centering offsets into static fields, and drawContent then
 * paints the label and icon using those offsets. A long press hands the attached Item to
 * DragDropHelper through the Home instance, and the Builder or setApp wires a tap to
 * FileUtils.startApp. Without a label, an icon or an item, the drawing of that label or icon, or
 * the drag, is skipped.
 */
package launcher.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.huyanh.base.dao.BaseTypeface;
import com.launcher.launcher2022.R;

import g2.DragDropHelper;

import helper.AppSettings;
import helper.FileUtils;

import baseutil.DimensionUtils;

import logging.DebugLog;

/**
 * View representing an app icon in the launcher.
 */
public class AppIconView extends View implements Drawable.Callback {
    /**
     * Shared by every instance; each onDraw overwrites both offsets just before drawing, so they
     * only hold the values of the view drawn last.
     */
    public static float offsetY;
    public static float offsetX;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean labelVisible = true;
    private Drawable icon;
    private String label;
    private Item item;
    /**
     * Side length of the square icon bounds, taken from settings at construction and changed
     * afterwards only through setIconSize.
     */
    private float iconSize;

    public AppIconView(Context context) {
        this(context, null);
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text style and icon size are read from settings once here, so setting changes do not
        // reach views that already exist.
        textPaint.setTextSize(AppSettings.getInstance().getLabelTextSize());
        textPaint.setColor(AppSettings.getInstance().getLabelTextColor());
        textPaint.setTypeface(BaseTypeface.getMedium());
        textPaint.setLetterSpacing(Application.getInstance().getLetterSpacing());
        iconSize = AppSettings.getInstance().getIconSize();
        setOnLongClickListener(this::onItemLongClick);
    }

    private void drawIcon(Canvas c) {
        try {
            if (icon == null) return;
            c.save();
            c.translate(offsetX, offsetY);
            // Bounds are set on each draw so the icon fills an iconSize square at the translated
            // origin; an iconSize of 48.6 gives bounds (0, 0, 48, 48) after the int cast.
            icon.setBounds(0, 0, (int) iconSize, (int) iconSize);
            icon.draw(c);
            c.restore();
        } catch (Throwable e) {
            // Any failure while drawing is logged and swallowed, so one faulty drawable does not
            // abort the rest of the draw pass.
            DebugLog.logException("drawIconDefault", e);
        }
    }

    private void drawLabel(Canvas c) {
        if (TextUtils.isEmpty(label) || !labelVisible) return;

        Rect area = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), area);

        // A label whose glyphs have no measured width, such as one made only of spaces, is not
        // drawn.
        if (area.width() <= 0 || label.length() == 0) return;

        // Leaves 8 pixels of padding on each side; a width of 120 gives a maxWidth of 104.
        int maxWidth = getWidth() - 2 * 8;
        // With a height of 200, an iconSize of 100 and a label height of 40, offsetY is 30, so the
        // baseline sits at 170 plus the top-margin dimension.
        float y = getHeight() - offsetY + getResources().getDimension(R.dimen.app_item_view_label_margin_top);

        // A label that is too wide is cut with an ellipsis to fit maxWidth and starts at x = 8. A
        // label that fits is centered instead: a width of 120 and a text width of 60 give x = 30.
        if (area.width() > maxWidth) {
            String labelText = TextUtils.ellipsize(label, textPaint, maxWidth, TextUtils.TruncateAt.END).toString();
            c.drawText(labelText, 8, y, textPaint);
        } else {
            float x = (getWidth() - area.width()) / 2f;
            c.drawText(label, x, y, textPaint);
        }
    }

    private void drawContent(Canvas c) {
        // The label is painted first, so the icon covers it wherever the two overlap.
        drawLabel(c);
        drawIcon(c);
    }

    private boolean onItemLongClick(View view) {
        Home home = Home.instance;
        // A drag starts only when an item is attached and a Home instance exists. The method
        // returns false either way, so the long click is never reported as consumed.
        if (item != null && home != null) {
            DragDropHelper.startDrag(home, this, item, new ItemMenuCallback(this), true, false);
        }
        return false;
    }

    public float getIconSize() {
        return iconSize;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centers the icon and label block vertically: a height of 200, an iconSize of 100 and a
        // label height of 40 give offsetY 30. A width of 120 with an iconSize of 100 gives offsetX
        // 10.
        offsetY = (getHeight() - iconSize - (labelVisible ? AppSettings.getInstance().getLabelHeight() : 0)) / 2f;
        offsetX = (getWidth() - iconSize) / 2f;

        drawContent(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored. The width is always iconSize, and the height is
        // iconSize plus the label height plus 140dp while Application.itemHeight is 0. A nonzero
        // itemHeight replaces the height outright.
        float width = iconSize;
        float height = iconSize + (labelVisible ? AppSettings.getInstance().getLabelHeight() : 0);
        if (Application.getInstance().itemHeight == 0) {
            height += DimensionUtils.dpToPx(getContext(), 140);
        } else {
            height = Application.getInstance().itemHeight;
        }
        // The width is rounded up, but the height is truncated by the inner cast before ceil, so
        // 348.7 becomes 348.
        setMeasuredDimension((int) Math.ceil(width), (int) Math.ceil((int) height));
    }

    /**
     * Wraps a single view, and build returns that same instance on every call.
     */
    public static class Builder {
        private AppIconView view;

        public Builder(Context context) {
            view = new AppIconView(context);
        }

        public AppIconView build() {
            return view;
        }

        public Builder withAppAt(App app, int x, int y) {
            // Creates a new app Item placed at grid position x, y, then copies the app's label and
            // icon and makes a tap launch the app.
            view.setItem(Item.newAppItem(app));
            view.getItem().setX(x);
            view.getItem().setY(y);
            view.setLabel(app.getLabel());
            view.setIcon(app.getIcon());
            view.setOnClickListener(v -> FileUtils.startApp(view.getContext(), app, view));
            return this;
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    /**
     * Sets the label, the icon and the tap launch but not the item, so a long-press drag does
     * nothing until setItem is also called.
     */
    public void setApp(final App app) {
        setLabel(app.getLabel());
        setIcon(app.getIcon());
        setOnClickListener(view -> FileUtils.startApp(view.getContext(), app, AppIconView.this));
    }
}
