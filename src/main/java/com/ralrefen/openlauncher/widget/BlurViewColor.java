package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import baseutil.DimensionUtils;

/**
 * A panel that draws a rounded rectangle of color behind its children.
 */
public class BlurViewColor extends FrameLayout {
    public int color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public BlurViewColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from the constructor; subclasses add their views after calling it.
     */
    public void initView() {
        setWillNotDraw(false);
        radius = DimensionUtils.dpToPx(getContext(), 16);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        super.onDraw(canvas);
    }
}
