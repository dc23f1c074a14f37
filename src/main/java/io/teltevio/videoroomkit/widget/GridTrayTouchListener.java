package io.teltevio.videoroomkit.widget;

import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class GridTrayTouchListener implements View.OnTouchListener {
    public final RecyclerView recycler;

    public GridTrayTouchListener(RecyclerView recycler) {
        this.recycler = recycler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Called on every touch event; the click is raised only on release. Returning false
        // leaves the event to the view's own handling.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        // Keeps the recycler's parents from taking over the touch
        this.recycler.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
