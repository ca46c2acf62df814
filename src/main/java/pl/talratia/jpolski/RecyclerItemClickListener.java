/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. Each touch over a
 * row is fed to a GestureDetector. A completed tap reports onItemClick from onInterceptTouchEvent.
 * A long press reports onItemLongClick from the detector's own callback. Both find the row under
 * the touch coordinates.
 */
package pl.talratia.jpolski;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        // The detector separates a tap from a long press. Its long-press callback reads the outer
        // listener field, not the constructor parameter.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for the finger-up
                // of a tap, which is the signal that fires onItemClick.
                return true;
            }
            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        // The short-circuit order feeds the detector only while the touch is over a row and a
        // listener exists. Long presses are therefore detected only under those same conditions.
        View childView = view.findChildViewUnder(event.getX(), event.getY());
        if (childView != null
                && listener != null
                && gestureDetector.onTouchEvent(event)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Never intercepting leaves scrolling and the rows' own touch handling to the
        // RecyclerView. onTouchEvent below is therefore never called for this listener.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
    }
}
