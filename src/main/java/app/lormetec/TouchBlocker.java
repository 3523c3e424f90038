/*
 * Blocks all touches on a RecyclerView: intercepting every event routes it to an empty
 * onTouchEvent, so neither items nor scrolling respond.
 */
package app.lormetec;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class TouchBlocker implements RecyclerView.OnItemTouchListener {
    // 拦截点击操作
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
