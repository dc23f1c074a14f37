/*
 * Shows the given menu actions, one tappable row each. Each row's title view is built in code and
 * added to the inflated layout.
 */
package com.kakao.agit.adapter.thread

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardListItemBottomSheetMenuBinding

/**
 * The rows of the thread's bottom sheet menu. A tap closes the sheet (dismiss) and then runs the
 * row's action.
 */
class BottomSheetMenuAdapter(
    private val actions: List<MenuAction>,
    private val dismiss: () -> Unit
) : RecyclerView.Adapter<BottomSheetMenuAdapter.ViewHolder>() {

    /**
     * The title is kept apart from the binding because it is added in code and is not part of the
     * layout.
     */
    class ViewHolder(val binding: WorkboardListItemBottomSheetMenuBinding, val title: TextView) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WorkboardListItemBottomSheetMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val title = TextView(parent.context)
        /**
         * This is 16dp in pixels, truncated: at density 2.0 it gives 32px on each side.
         */
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        title.setPadding(padding, padding, padding, padding)
        (binding.root as ViewGroup).addView(title)
        return ViewHolder(binding, title)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val menu = actions[position]
        // The title is a string resource, resolved here against the row's context.
        holder.title.setText(menu.titleRes)
        holder.binding.root.setOnClickListener {
            dismiss()
            menu.action()
        }
    }

    override fun getItemCount(): Int = actions.size
}
