/*
 * Hosts a horizontal RecyclerView of breadcrumbs that fills this frame, with chevron separators
 * between rows. Title clicks pass from each holder through the adapter's listener to callback.
 * Whenever rows are inserted, the list scrolls toward the newest breadcrumb.
 */
package com.jalroro.kakaowork.widget.breadcrumbs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import kotlin.math.max

class BreadcrumbsView(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs, 0) {

    /**
     * callback is read at click time, so it can be set or replaced after construction; while it is
     * null, clicks are dropped.
     */
    private val breadcrumbsAdapter = BreadcrumbsAdapter(object : BreadcrumbsItemClickListener {
        override fun onClick(position: Int, item: BreadcrumbsItem) {
            callback?.onClickItem(position, item)
        }
    })

    private val recyclerView: RecyclerView

    var callback: BreadcrumbsCallback? = null

    init {
        if (null != attrs) {
            val attributesArray = context.obtainStyledAttributes(
                attrs, R.styleable.BreadcrumbsView, 0, R.style.BreadcrumbsView
            )
            attributesArray.getColorStateList(1)
            attributesArray.getColorStateList(0)
            attributesArray.recycle()
        }

        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        recyclerView = RecyclerView(context, null).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                BreadcrumbsItemDecoration(
                    context,
                    context
                        .resources
                        .getDimensionPixelSize(R.dimen.breadscrumbs_side_margin)
                )
            )
            overScrollMode = View.OVER_SCROLL_NEVER
            // With no item animator, inserted rows appear at once instead of animating in.
            itemAnimator = null
            adapter = breadcrumbsAdapter
        }


        breadcrumbsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Posting with zero delay runs the scroll later from the main thread's queue,
                // after this insert notification returns, rather than inside it.
                recyclerView.postDelayed({
                    var position = breadcrumbsAdapter.itemCount - 1
                    if (positionStart != -1) {
                        // Example: three items with two inserted at 3 gives itemCount 5 and
                        // position max(3, 4) = 4, the last row.
                        position = max(positionStart, position)
                    }
                    // Guards the empty list, where position would be -1.
                    if (position in 0 until breadcrumbsAdapter.itemCount) {
                        recyclerView.smoothScrollToPosition(position)
                    }
                }, 0L)
            }
        })

        addView(recyclerView, layoutParams)
    }
}
