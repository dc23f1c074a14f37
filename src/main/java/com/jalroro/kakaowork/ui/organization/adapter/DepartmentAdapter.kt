/*
 * Shows departments as RecyclerView rows, each item pairing a department with its space and a
 * click action. The adapter inflates one view holder per row and hands it the row's item. Each
 * holder gets its repositories and context menu from the application's Hilt entry point when
 * built. It then fills title, description, member count and space badge inside a coroutine. A long
 * press opens a context menu whose favorite action writes the new state through the favorite
 * repository for the account given to the adapter.
 */
package com.jalroro.kakaowork.ui.organization.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.databinding.DepartmentItem2Binding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.currentSpaceId
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.ui.organization.DepartmentContextMenu
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * foregroundAccountId is handed to every view holder and is the account used when a department's
 * favorite state is updated.
 */
class DepartmentAdapter(
    val foregroundAccountId: AccountId
) : ListAdapter<DepartmentAdapter.DepartmentItem, DepartmentAdapter.DepartmentViewHolder>(DepartmentAdapter.DepartmentItem.diffCallback) {

    override fun onBindViewHolder(holder: DepartmentViewHolder, position: Int) {
        holder.unsafeBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentViewHolder = DepartmentViewHolder(
        foregroundAccountId,
        DepartmentItem2Binding.bind(LayoutInflater.from(parent.context).inflate(R.layout.department_item_2, parent, false))
    )

    class DepartmentItem(
        val department: Department,
        val space: SpaceDto,
        val onClick: () -> Unit,
    ) {
        companion object {
            /**
             * Rows are compared only by their department through Department.diffCallback, so a
             * change in space or onClick alone is not a content change and does not rebind the
             * row.
             */
            val diffCallback = object : DiffUtil.ItemCallback<DepartmentItem>() {
                override fun areContentsTheSame(oldItem: DepartmentItem, newItem: DepartmentItem): Boolean {
                    return Department.diffCallback.areContentsTheSame(oldItem.department, newItem.department)
                }

                override fun areItemsTheSame(oldItem: DepartmentItem, newItem: DepartmentItem): Boolean {
                    return Department.diffCallback.areItemsTheSame(oldItem.department, newItem.department)
                }
            }
        }
    }

    class DepartmentViewHolder(
        val foregroundAccountId: AccountId,
        val binding: DepartmentItem2Binding
    ) : ItemViewHolder<DepartmentItem>(binding.rootView), View.OnCreateContextMenuListener {

        /**
         * These lateinit fields are set by the entry point injection in init; reading one before
         * that throws UninitializedPropertyAccessException.
         */
        @Inject
        lateinit var spaceRepository: SpaceRepository

        @Inject
        lateinit var favoriteRepository: FavoriteRepository

        @Inject
        lateinit var accountRepository: AccountRepository

        @Inject
        lateinit var departmentContextMenu: DepartmentContextMenu

        init {
            // The adapter builds holders itself, so injection is requested here by hand, and it
            // must come before onBind or the context menu uses the repositories.
            EntryPointAccessors.fromApplication(itemView.context, AppEntryPoint::class.java).inject(this)
            // With the holder as listener, a long press on the row calls onCreateContextMenu below
            // for this holder's item.
            binding.rootView.setOnCreateContextMenuListener(this)
        }

        override fun onBind() {
            viewHolderScope.launch {
                val space = _item.space
                val department = _item.department

                val isExternalSpace = spaceRepository.isExternalSpace(space.id)
                // The listener reads _item when clicked, so it runs the click action of the item
                // bound at that moment.
                binding.rootView.setOnClickListener { _item.onClick() }

                binding.ivProfile.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(space.colorSet.c)
                )

                // The badge shows only for a positive space id that is not the current space; with
                // current space 5, space 7 shows it while 5 or 0 hide it.
                binding.tvSpaceBadge.isVisible =
                    space.id > 0L && space.id != accountRepository.currentSpaceId()

                binding.tvSpaceBadge.setImageResource(
                    if (isExternalSpace) R.drawable.ic_badge_space_user else R.drawable.ic_badge_group_user
                )

                binding.tvTitle.text = department.name

                // In the current space the description is the ancestor path, e.g. ancestors A then
                // B give "A > B"; null ancestors give "" and hide the view. Other spaces show the
                // space name.
                val desc =
                    if (space.id == accountRepository.currentSpaceId()) department.ancestors?.joinToString(" > ") { it.name }
                        ?: "" else space.name
                binding.tvDesc.isVisible = desc.isNotEmpty()
                binding.tvDesc.text = desc
                // A null user count counts as 0, which hides the count view, though its text is
                // still set to "0".
                val count = department.userCount ?: 0
                binding.tvCount.isVisible = count > 0
                binding.tvCount.text = count.toString()
                binding.tvCount.contentDescription = context.getString(R.string.user_count_unit, count)
            }
        }

        override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
            // The menu calls back with a favorite state, which is passed unchanged to
            // updateFavoriteDept for this row's department.
            departmentContextMenu.build(_item.department, menu) { currentFavoriteState ->
                viewHolderScope.launch {
                    // A failed update is only logged; the error is not rethrown and nothing in the
                    // row changes.
                    runCatching {
                        favoriteRepository.updateFavoriteDept(
                            foregroundAccountId,
                            _item.department,
                            currentFavoriteState
                        )
                    }.onFailure { e ->
                        Timber.e(e)
                    }
                }
            }
        }
    }
}
