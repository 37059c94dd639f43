// Stand-in for the maker's base library, which can't be had here (see README): its TextView.
package com.huyanh.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewExt extends TextView {
    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
