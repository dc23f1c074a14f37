package io.teltevio.videoroomkit.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** Anchors this child of a CoordinatorLayout to [anchor], placed at [gravity] of it. */
fun View.coordinateWith(anchor: View, gravity: Int = Gravity.BOTTOM) {
    val params = layoutParams as? CoordinatorLayout.LayoutParams ?: return
    params.anchorId = anchor.id
    params.anchorGravity = gravity
    params.gravity = gravity
    layoutParams = params
}

/** This view followed by every view below it, depth first. */
fun View.traverse(): Sequence<View> = sequence {
    yield(this@traverse)
    if (this@traverse is ViewGroup) {
        for (index in 0 until childCount) yieldAll(getChildAt(index).traverse())
    }
}
