/*
 * Shows favorite departments for reordering and removal, with one header row at adapter position
 * 0, so department index i sits at adapter position i + 1. submitList swaps the list and
 * dispatches a DiffUtil result from DiffDefault, which uses the same header offset. Drags start
 * only from a row's reorder handle through the shared itemTouchHelper, whose callback forwards
 * moves to onMoveDepartment. The release button forwards a department id to onRemoveDepartment,
 * and the helper is attached when the adapter is attached to a RecyclerView.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.databinding.DeptReorderItemBinding
import com.jalroro.kakaowork.databinding.FavoriteDepartmentEditHeaderBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch

class FavoriteDepartmentEditAdapter(
    val foregroundAccountId: AccountId,
    val onRemoveDepartment: (Long) -> Unit,
    onMoveDepartment: (Int, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only by submitList; moves reported through onMoveDepartment do not change it here.
     */
    var departments: List<Department> = listOf()

    /**
     * One helper is shared by every department row so a row can call startDrag on it; positions
     * given to onMoveDepartment are adapter positions, so dragging the first department onto the
     * second calls onMoveDepartment(1, 2), meaning department indices 0 and 1.
     */
    val itemTouchHelper: ItemTouchHelper =
        ItemTouchHelper(
            FavoriteEditItemTouchHelperCallback(
                moveAction = { from, to ->
                    if (from > 0 && to > 0) {
                        onMoveDepartment(from, to)
                        true
                    } else {
                        // Any move involving position 0, the header, is refused, so the header
                        // stays on top.
                        false
                    }
                }
            )
        )

    @SuppressLint("ClickableViewAccessibility")
    class DepartmentEditViewHolder(
        val foregroundAccountId: AccountId,
        val binding: DeptReorderItemBinding,
        val itemTouchHelper: ItemTouchHelper,
        val removeAction: (Long) -> Unit
    ) :
        ItemViewHolder<Department>(binding.root) {
        @Inject
        lateinit var spaceRepository: SpaceRepository

        init {
            // Injection runs in the constructor so spaceRepository is set before onBind reads it.
            EntryPointAccessors.fromApplication(
                itemView.context,
                AppEntryPoint::class.java
            ).inject(this)

            // 강제로 Drag 시작하기
            binding.ivReorder.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Starting on touch down replaces the long-press start, which the callback
                    // turns off.
                    itemTouchHelper.startDrag(this@DepartmentEditViewHolder)
                }
                // Returning false leaves the touch event unconsumed.
                false
            }

            binding.ivReleaseFavorite.setOnClickListener {
                removeAction.invoke(_item.id)
            }

            binding.ivReorder.isEnabled = true
        }

        override fun onBind() {
            with(binding) {
                tvTitle.text = _item.name

                // The title is set at once, while the profile tint is applied only after getSpace
                // returns the department's space and its colour string.
                viewHolderScope.launch {
                    spaceRepository.getSpace(
                        foregroundAccountId,
                        _item.spaceId,
                        false
                    ).also {
                        ivProfile.backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor(it.colorSet.c))
                    }
                }
            }
        }
    }

    fun submitList(list: List<Department>) {
        // The diff is computed against the old list before it is replaced, and departments is
        // updated before dispatching so binds triggered by the dispatch read the new list.
        val diff = DiffUtil.calculateDiff(DiffDefault(departments, list))
        departments = list
        diff.dispatchUpdatesTo(this)
    }

    class HeaderViewHolder(view: View) :
        ItemViewHolder<Unit>(view) {
        override fun onBind() {
        }
    }

    override fun getItemCount(): Int {
        // No header is counted for an empty list, so nothing is shown; three departments give four
        // rows.
        return if (departments.isEmpty()) 0 else departments.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                0 // Header
            }
            else -> {
                1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                HeaderViewHolder(
                    FavoriteDepartmentEditHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).root
                )
            }
            else -> {
                DepartmentEditViewHolder(
                    foregroundAccountId = foregroundAccountId,
                    binding = DeptReorderItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    itemTouchHelper = itemTouchHelper,
                    removeAction = onRemoveDepartment
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DepartmentEditViewHolder -> {
                // Subtracts one for the header; header holders are skipped since they bind
                // nothing.
                holder.unsafeBind(departments[position - 1])
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Connects drag handling to the list this adapter is shown in.
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    companion object {
        /**
         * Sizes mirror getItemCount so DiffUtil positions equal adapter positions, header
         * included.
         */
        class DiffDefault(
            val oldItems: List<Department>,
            val newItems: List<Department>
        ) : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return if (oldItems.isEmpty()) 0 else oldItems.size + 1
            }

            override fun getNewListSize(): Int {
                return if (newItems.isEmpty()) 0 else newItems.size + 1
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // The header matches only the header; departments match by id after removing the
                // one-row offset, so a renamed department with the same id is treated as changed
                // rather than removed and reinserted.
                return (oldItemPosition == 0 && newItemPosition == 0) ||
                        (oldItemPosition != 0 && newItemPosition != 0 &&
                                oldItems[oldItemPosition - 1].id == newItems[newItemPosition - 1].id)
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Contents compare the whole Department with ==, so any differing field rebinds
                // that row.
                return (oldItemPosition == 0 && newItemPosition == 0) ||
                        (oldItemPosition != 0 && newItemPosition != 0 &&
                                oldItems[oldItemPosition - 1] == newItems[newItemPosition - 1])
            }
        }
    }

}
