// Stand-in for the maker's base library, which can't be had here (see README): its fonts, here the
// system's own.
package com.huyanh.base.dao;

import android.graphics.Typeface;

public class BaseTypeface {
    public static Typeface getMedium() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
