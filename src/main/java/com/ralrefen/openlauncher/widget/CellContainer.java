/*
 * Lays out its children as a grid, row by row: child i goes to column i % columnCount and row i /
 * columnCount. The padded-in area is split evenly into cells, and each child is measured to fit at
 * most one cell and then centred in it.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of columnCount columns and rowCount rows: the children fill its cells in order, each
 * centred in its cell.
 */
public class CellContainer extends ViewGroup {
    public int columnCount = 4;
    public int rowCount;

    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getCellWidth() {
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / columnCount;
    }

    /**
     * The height less the padding, shared by the rows.
     */
    public int getCellHeight() {
        // With no rows the height is 0 instead of a division by zero.
        return rowCount == 0 ? 0 : (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / rowCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        // AT_MOST lets a child be smaller than its cell, and onLayout centres it; for example a
        // width of 1000 with 20 padding each side over 4 columns gives 240-wide cells.
        int cellWidth = MeasureSpec.makeMeasureSpec(getCellWidth(), MeasureSpec.AT_MOST);
        int cellHeight = MeasureSpec.makeMeasureSpec(getCellHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A 200-wide child in a 240-wide cell is shifted (240 - 200) / 2 = 20 from the cell's
            // left edge.
            int left = getPaddingLeft() + (i % columnCount) * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
            int top = getPaddingTop() + (i / columnCount) * cellHeight + (cellHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
