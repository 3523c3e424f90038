/*
 * Builds a vertical, centred tab item from two text views, an icon glyph above a title, both
 * coloured from the tab_text colour state list.
 */
package app.task.core.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xq.zjkd.R;

/**
 * One bottom tab: its icon glyph over its title, red when selected.
 */
public class TabItemView extends LinearLayout {
    private final TextView iconView;
    private final TextView titleView;

    public TabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new TextView(context);
        iconView.setTextSize(20);
        // Selecting this LinearLayout passes the selected state down to both children, so the
        // state list recolours icon and title together.
        iconView.setTextColor(context.getColorStateList(R.color.tab_text));
        titleView = new TextView(context);
        titleView.setTextSize(12);
        titleView.setTextColor(context.getColorStateList(R.color.tab_text));
        addView(iconView);
        addView(titleView);
    }

    public void setData(int iconRes, String title) {
        iconView.setText(iconRes);
        titleView.setText(title);
    }
}
