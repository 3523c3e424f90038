// Stand-in for the bottom tab strip library's navigation bar: the built items in a row; a tap on
// one selects it and tells the listeners the new and the old index.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import f.a.a.f.a_2;

public class PageNavigationView extends LinearLayout implements f.a.a.c_2 {
    private final List<a_2> listeners = new ArrayList<>();
    private int selected;

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Starts building the items. */
    public c_2 h() {
        removeAllViews();
        return new c_2();
    }

    public class c_2 {
        /** Adds an item. */
        public c_2 a(View item) {
            int index = getChildCount();
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            item.setOnClickListener(v -> setSelect(index));
            return this;
        }

        /** Ends building with the first item selected. */
        public f.a.a.c_2 b() {
            selected = 0;
            getChildAt(0).setSelected(true);
            return PageNavigationView.this;
        }
    }

    @Override
    public void a(a_2 listener) {
        listeners.add(listener);
    }

    @Override
    public void setSelect(int index) {
        int old = selected;
        if (index == old) {
            for (a_2 listener : listeners) {
                listener.b(index);
            }
            return;
        }
        selected = index;
        getChildAt(old).setSelected(false);
        getChildAt(index).setSelected(true);
        for (a_2 listener : listeners) {
            listener.a(index, old);
        }
    }
}
