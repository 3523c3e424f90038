package com.xq.qyad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The home page's row of news channel tabs, packed with the least spacing.
 */
public class MinSpacingTabLayout extends LinearLayout {

    /**
     * Only the layout-inflation constructor exists, so this row is built from XML alone.
     */
    public MinSpacingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
