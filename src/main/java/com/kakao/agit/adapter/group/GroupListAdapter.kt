/*
 * Shows boards as checkbox rows, optionally under one header row, and reports each check change to
 * the listener. Positions are shifted by the header count, and the filter only swaps which boards
 * are shown while the full list stays. Checks are kept by board id in a string set, so they
 * survive filtering and row recycling, and setGroups resets both the shown list and the checks.
 */
package com.kakao.agit.adapter.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.kakao.agit.activity.picker.HeaderItem
import com.kakao.agit.model.Group

/**
 * GroupPickerActivity's boards, one checkable row each, under an optional header. In mode 2 (search) a tap picks
 * that one board; in the others each row is checked on or off. getFilter() keeps the boards whose title holds the text.
 */
class GroupListAdapter(private val context: Context, private val mode: Int, private val listener: OnGroupSelectListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    interface OnGroupSelectListener {
        fun onGroupSelect(group: Group, selected: Boolean)
    }

    private var header: HeaderItem? = null
    private var allGroups: List<Group> = emptyList()
    /**
     * The rows read shown, while allGroups stays whole so every filter starts from all boards.
     */
    private var shown: List<Group> = emptyList()
    /**
     * Ids are kept as strings and matched against group.id.toString(), so a check outlives its row
     * being recycled or filtered out.
     */
    private val selectedIds = HashSet<String>()

    fun addHeader(header: HeaderItem) {
        this.header = header
        notifyDataSetChanged()
    }

    /** The boards to show, those in [selected] checked. */
    fun setGroups(groups: List<Group>, selected: Collection<String>) {
        allGroups = groups
        shown = groups
        selectedIds.clear()
        selectedIds.addAll(selected)
        notifyDataSetChanged()
    }

    /**
     * This is 0 or 1, and each position past the header maps to shown[position - headerCount]:
     * with a header, row 1 is shown[0].
     */
    private val headerCount get() = if (header != null) 1 else 0

    override fun getItemCount() = headerCount + shown.size

    override fun getItemViewType(position: Int) = if (position < headerCount) TYPE_HEADER else TYPE_GROUP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The !! holds because TYPE_HEADER is only given while headerCount is 1, which needs a
        // header.
        val view = if (viewType == TYPE_HEADER) header!!.onCreateView(parent)
        else LayoutInflater.from(context).inflate(R.layout.workboard_group_picker_radio_item, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < headerCount) return
        val group = shown[position - headerCount]
        val check = holder.itemView.findViewById<CheckBox>(R.id.check_group)
        // The listener is detached first so that setting isChecked for this board doesn't fire a
        // listener that a recycled holder kept for another board.
        check.setOnCheckedChangeListener(null)
        check.text = group.title
        check.isChecked = group.id.toString() in selectedIds
        check.setOnCheckedChangeListener { _, checked ->
            if (mode == 2) {
                listener.onGroupSelect(group, true)
                return@setOnCheckedChangeListener
            }
            if (checked) selectedIds.add(group.id.toString()) else selectedIds.remove(group.id.toString())
            listener.onGroupSelect(group, checked)
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults().apply {
            val text = constraint?.toString()?.trim().orEmpty()
            // A blank or null constraint brings back all boards, and a board with no title never
            // matches. For example, "  de " trims to "de" and keeps "Design".
            values = if (text.isEmpty()) allGroups else allGroups.filter { it.title?.contains(text, ignoreCase = true) == true }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            shown = results.values as List<Group>
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_GROUP = 1
    }
}
