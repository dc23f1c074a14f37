/*
 * Runs left swipes as a reveal gesture that never dismisses items. onChildDraw compares the finger
 * distance with the swipe threshold. It calls onSwipeOver once each time an active drag crosses
 * it, and onSwipeBack when an item released past it settles back at zero. onSelectedChanged
 * records the touched holder, which getMovementFlags uses to stop a second item from starting a
 * swipe. It also sizes the optional overlay to that holder's content, and onChildDraw fades the
 * overlay in with the distance.
 */
package com.jalroro.kakaowork.widget

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.common.util.weakOf
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.MyMessageViewHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.OtherMessageViewHolder
import kotlin.math.abs

/**
 * Drag directions are 0 and the swipe direction is LEFT only; overlayer may be null, and then
 * nothing extra is drawn.
 */
abstract class SwipeBackItemTouchCallback(val overlayer: Drawable?) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    // 현재 선택된 ItemView Hold
    private var selected by weakOf<RecyclerView.ViewHolder>(null)
    // 현재 Swipe된 ItemView Hold
    private var swiped by weakOf<RecyclerView.ViewHolder>(null)

    /**
     * Kept empty so a finished swipe changes no adapter data; subclasses react only through
     * onSwipeOver and onSwipeBack.
     */
    final override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    abstract fun onSwipeOver(viewHolder: RecyclerView.ViewHolder)
    /**
     * Fires only if the holder was still past the threshold when released, because dropping back
     * below it while active clears swiped.
     */
    abstract fun onSwipeBack(viewHolder: RecyclerView.ViewHolder)

    @Suppress("SimplifyBooleanWithConstants")
    final override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // 아이템 이동은 지원하지 않으므로 항상 false를 반환함
        return false
    }

    final override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // 드래그 이벤트는 한 번에 하나의 아이템에 대해서만 inerrupt 가능하도록 막는다.
        return if (selected == null) {
            // SimpleCallback builds these from the constructor arguments, so only LEFT swipes are
            // allowed.
            super.getMovementFlags(recyclerView, viewHolder)
        } else {
            0
        }
    }

    final override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // With an item width of 1000 and the default 0.5 threshold, the item is over once |dX|
        // exceeds 500.
        val isOver = abs(dX) > viewHolder.itemView.width * getSwipeThreshold(viewHolder)

        if (isCurrentlyActive) {
            // 현재 위치의 이벤트가 Active 일 때
            if (isOver && swiped != viewHolder) {
                swiped = viewHolder
                onSwipeOver(viewHolder)
            } else if (!isOver && swiped != null) {
                swiped = null
            }
        } else {
            // 현재 위치의 이벤트가 Active 가 아닐 떄
            when (dX) {
                // Only the frame where the settle animation reaches exactly 0 ends the swipe.
                0f -> {
                    swiped?.let(::onSwipeBack)
                    swiped = null
                }
            }
        }

        // The item is drawn at half the finger distance, so dX -600 shows it at -300; isOver still
        // uses the full dX.
        super.onChildDraw(c, recyclerView, viewHolder, dX / 2, dY, actionState, isCurrentlyActive)

        overlayer?.run {
            // Width 1000 and threshold 0.5 with |dX| 250 give 250*255/500 = 127; at 500 or more it
            // is clamped to 255.
            alpha = (abs(dX) * 255 / (viewHolder.itemView.width * getSwipeThreshold(viewHolder))).toInt()
                .coerceIn(0, 255)
            draw(c)
        }
    }

    final override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Becomes null on release, which lets getMovementFlags allow the next item.
        selected = viewHolder   // 현재 선택된 아이템 자동 갱신

        overlayer?.run {
            // Bounds change only when a holder is selected; a null release keeps the last bounds.
            viewHolder?.let { holder ->
                when (holder) {
                    is MyMessageViewHolder -> {
                        // Wraps the drawable's setBounds in the function type that
                        // adjustContentBounds takes.
                        val setBounds: (Int, Int, Int, Int) -> Unit = { l, t, r, b ->
                            this.setBounds(l, t, r, b)
                        }

                        holder.contentBoundsAdjustable
                            ?.let {
                                it.adjustContentBounds(setBounds)
                            }
                            ?: run {
                                // Fallback that covers the whole item view in its parent's
                                // coordinates.
                                holder.itemView.run {
                                    setBounds(left, top, right, bottom)
                                }
                            }
                    }

                    is OtherMessageViewHolder -> {
                        val setBounds: (Int, Int, Int, Int) -> Unit = { l, t, r, b ->
                            this.setBounds(l, t, r, b)
                        }

                        holder.contentBoundsAdjustable
                            ?.let {
                                it.adjustContentBounds(setBounds)
                            }
                            ?: run {
                                holder.itemView.run {
                                    setBounds(left, top, right, bottom)
                                }
                            }
                    }

                    else -> holder.itemView.run { setBounds(left, top, right, bottom) }
                }
            }
        }
    }
}
