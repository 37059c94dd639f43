/*
 * A CellContainer whose cell height comes from the application-wide cellHeight and whose measured
 * height grows to fit every row rather than the parent's height. Horizontal padding is read from
 * the settings once, at construction.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.widget.CellContainer;

import baseutil.DimensionUtils;

import helper.AppSettings;

import y9.ViewUtils;

public class CellContainerScroll extends CellContainer {

    public CellContainerScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(AppSettings.getInstance().getHorizontalPadding(), 0, AppSettings.getInstance().getHorizontalPadding(), 0);
    }

    @Override
    public int getCellHeight() {
        return Application.getInstance().cellHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height is replaced only when the cell height and row count are both known: rows
        // times cell height, plus the bottom inset and 16 dp. For example, 4 rows of 200 px with a
        // 60 px inset and 48 px for 16 dp give 908. Otherwise the parent's measurement stays.
        if (getCellHeight() > 0 && rowCount > 0) {
            setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getCellHeight() * rowCount + ViewUtils.getInstance().getBottomInset() + DimensionUtils.dpToPx(getContext(), 16));
        }
    }
}
