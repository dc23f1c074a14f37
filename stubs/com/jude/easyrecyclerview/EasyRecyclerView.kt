/*
 * Unlike EasyRecyclerView, which also offers an error view and showEmpty, showError and
 * showProgress calls, here the states switch only through the adapter: progress shows only when
 * setAdapterWithProgress gets an empty adapter, and an insert, removal or change hides it and ends
 * refreshing.
 */
package com.jude.easyrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Stand-in for EasyRecyclerView (com.jude:easyrecyclerview, which no registry serves): a list in a
 * pull-to-refresh layout that shows a progress circle until its adapter first reports data, and
 * its empty view while the adapter holds no item. `b` is its inner RecyclerView.
 */
class EasyRecyclerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    val b: RecyclerView = RecyclerView(context)
    private val refreshLayout = SwipeRefreshLayout(context)
    private val progressView = ProgressBar(context)
    private val emptyContainer = FrameLayout(context)
    var emptyView: View? = null
        private set

    init {
        refreshLayout.addView(b, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        refreshLayout.isEnabled = false
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(emptyContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        emptyContainer.visibility = View.GONE
        progressView.visibility = View.GONE
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        b.layoutManager = layoutManager
    }

    fun addItemDecoration(decoration: RecyclerView.ItemDecoration) {
        b.addItemDecoration(decoration)
    }

    fun setEmptyView(layoutId: Int) {
        emptyContainer.removeAllViews()
        emptyView = LayoutInflater.from(context).inflate(layoutId, emptyContainer, false).also { emptyContainer.addView(it) }
    }

    fun setRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
        refreshLayout.isEnabled = true
        refreshLayout.setOnRefreshListener(listener)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        b.adapter = adapter
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = update()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = update()
        })
        update()
    }

    fun setAdapterWithProgress(adapter: RecyclerView.Adapter<*>) {
        setAdapter(adapter)
        if (adapter.itemCount == 0) {
            progressView.visibility = View.VISIBLE
            emptyContainer.visibility = View.GONE
        }
    }

    private fun update() {
        val empty = (b.adapter?.itemCount ?: 0) == 0
        progressView.visibility = View.GONE
        refreshLayout.isRefreshing = false
        emptyContainer.visibility = if (empty && emptyView != null) View.VISIBLE else View.GONE
    }
}
