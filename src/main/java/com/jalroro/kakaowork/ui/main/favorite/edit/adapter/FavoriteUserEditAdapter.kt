/*
 * Shows a favorite-user editing list whose row 0 is a header holding a sort-order spinner and
 * whose later rows each show one user, with row n showing userList[n-1]. setFavoriteUsers is the
 * update path: it diffs the old and new (order type, user list) pairs, stores the new state, then
 * dispatches the changes so rows rebind. User rows can be dragged by their handle through an
 * ItemTouchHelper that this adapter attaches to its RecyclerView. Spinner choices, remove taps and
 * moves are passed back to the owner through the constructor callbacks, not applied here.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.databinding.FavoriteEditSortItemBinding
import com.jalroro.kakaowork.databinding.UserListReorderItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.internal.icon
import com.jalroro.kakaowork.ui.user.getJobTitle
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch

class FavoriteUserEditAdapter(
    private val foregroundAccountId: AccountId,
    private val onOrderTypeChanged: (FavoriteOrderType) -> Unit,
    private val onRemoveUser: (Long) -> Unit,
    onItemMoved: (Int, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemTouchHelper =
        ItemTouchHelper(
            FavoriteEditItemTouchHelperCallback(
                moveAction = { from, to ->
                    if (from > 0 && to > 0) {
                        onItemMoved(from, to)
                        true
                    } else {
                        false
                    }
                }
            )
        )

    /**
     * Read by onBindViewHolder and by the diff. Assign it through setFavoriteUsers, because a
     * direct assignment sends no change notification.
     */
    var orderType: FavoriteOrderType = FavoriteOrderType.NAME

    /**
     * Like orderType, replace this only through setFavoriteUsers so the diff compares against the
     * previous list.
     */
    var userList: List<User> = emptyList()

    /**
     * The header exists only when there are users. Three users give 4 items, and an empty list
     * gives 0 items, so no header shows.
     */
    override fun getItemCount() = if (userList.isNotEmpty()) userList.size + 1 else 0

    /**
     * View type 0 is the sort header at position 0, and every other position is view type 1, a
     * user row.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            FavoriteUserTitleWithSortViewHolder(
                FavoriteEditSortItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), onOrderTypeChanged
            )
        } else {
            UserEditViewHolder(
                foregroundAccountId,
                UserListReorderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                itemTouchHelper,
                onRemoveUser
            )
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Drags started from a user row's handle work only once the helper is attached here.
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FavoriteUserTitleWithSortViewHolder -> {
                holder.unsafeBind(orderType)
            }
            is UserEditViewHolder -> {
                // Shifts past the header: position 1 binds userList[0].
                val item = userList[position - 1]
                // The Boolean is true only for USER_CUSTOM, which lets the row show its drag
                // handle.
                holder.unsafeBind(
                    Pair(
                        item,
                        orderType == FavoriteOrderType.USER_CUSTOM
                    )
                )
            }
            else -> {
                // do nothing.
            }
        }

    }

    fun setFavoriteUsers(orderType: FavoriteOrderType, userList: List<User>) {
        // The diff is built from the current fields before they are overwritten. Reversing this
        // order would compare the new state with itself and report no changes.
        val diff = DiffUtil.calculateDiff(DiffDefault(this.orderType to this.userList, orderType to userList))
        this.orderType = orderType
        this.userList = userList
        // Dispatch comes after assignment, so rebinds triggered by the diff read the new orderType
        // and userList.
        diff.dispatchUpdatesTo(this)
    }

    class FavoriteUserTitleWithSortViewHolder(
        private val binding: FavoriteEditSortItemBinding,
        private val sortTypeChangeAction: ((FavoriteOrderType) -> Unit)?
    ) : ItemViewHolder<FavoriteOrderType>(binding.root) {

        /**
         * Maps each of the three order types to its display label.
         */
        private val typeTitles =
            { item: FavoriteOrderType ->
                when (item) {
                    FavoriteOrderType.NAME -> itemView.context.getString(R.string.name_ascending)
                    FavoriteOrderType.DEPARTMENT -> itemView.context.getString(R.string.account_name_ascending)
                    FavoriteOrderType.USER_CUSTOM -> itemView.context.getString(R.string.list_order)
                }
            }

        init {
            // Labels are built in FavoriteOrderType.values() order, so a spinner index equals the
            // enum ordinal. Both onItemSelected and onBind depend on this.
            val spinnerArrayAdapter = ArrayAdapter(
                itemView.context,
                R.layout.spinner_item,
                FavoriteOrderType.values().map { typeTitles(it) }
            )

            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

            binding.tvTitle.setText(R.string.member)
            binding.spinner.adapter = spinnerArrayAdapter

            binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // Converts the spinner index back to a type. Spinner can also call this after
                    // setSelection or its first layout, so the callback may receive the type that
                    // is already current.
                    val type = FavoriteOrderType.values()[position]
                    sortTypeChangeAction?.invoke(type)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // do nothing.
                }

            }
        }

        override fun onBind() {
            // Moves the spinner to the bound order type, using the same values() index mapping as
            // the labels.
            binding.spinner.setSelection(FavoriteOrderType.values().indexOf(_item))
        }
    }

    companion object {
        class DiffDefault(
            private val oldItem: Pair<FavoriteOrderType, List<User>>,
            private val newItem: Pair<FavoriteOrderType, List<User>>
        ) : DiffUtil.Callback() {

            /**
             * Matches getItemCount: one extra slot for the header, or 0 for an empty list.
             */
            override fun getOldListSize() = if (oldItem.second.isNotEmpty()) {
                oldItem.second.size + 1
            } else {
                0
            }

            override fun getNewListSize() = if (newItem.second.isNotEmpty()) {
                newItem.second.size + 1
            } else {
                0
            }


            /**
             * The two headers always count as the same item, and a header never matches a user
             * row. User rows match by id, so reordered users show up as moves.
             */
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                if (oldItemPosition == 0 && newItemPosition == 0) {
                    true
                } else if (oldItemPosition == 0 || newItemPosition == 0) {
                    false
                } else {
                    oldItem.second[oldItemPosition - 1].id == newItem.second[newItemPosition - 1].id
                }

            /**
             * A changed order type marks the header and every user row as changed. That rebinds
             * all rows, so drag-handle visibility follows the new type.
             */
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                if (oldItemPosition == 0 && newItemPosition == 0) {
                    oldItem.first == newItem.first
                } else if (oldItemPosition == 0 || newItemPosition == 0) {
                    false
                } else {
                    oldItem.first == newItem.first && oldItem.second[oldItemPosition - 1] == newItem.second[newItemPosition - 1]
                }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    class UserEditViewHolder(
        private val foregroundAccountId: AccountId,
        private val binding: UserListReorderItemBinding,
        private val itemTouchHelper: ItemTouchHelper,
        private val removeAction: (Long) -> Unit
    ) : ItemViewHolder<Pair<User, Boolean>>(binding.root) {

        @Inject lateinit var spaceRepository: SpaceRepository
        @Inject lateinit var accountRepository: AccountRepository
        @Inject lateinit var getProfileWorkStatusType: GetProfileWorkStatusTypeUseCase
        @Inject lateinit var checkUserIsOnVacation: CheckUserIsOnVacationUseCase
        @Inject lateinit var getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase

        init {
            // The injected fields are lateinit and filled here, before any onBind can read them.
            EntryPointAccessors.fromApplication(itemView.context, AppEntryPoint::class.java).inject(this)

            binding.ivReleaseFavorite.setOnClickListener {
                // Reads the item bound at tap time, so a recycled holder removes the user it
                // currently shows.
                removeAction(_item.first.id)
            }

            binding.ivReorder.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    // A press on the handle starts the drag at once, with no long-press wait.
                    itemTouchHelper.startDrag(this@UserEditViewHolder)
                }
                // Returning false leaves the touch event unconsumed.
                false
            }
        }

        override fun onBind() {
            // The repository and use-case calls run inside this coroutine, and the views are set
            // only after they return.
            viewHolderScope.launch(ignoreExceptionHandler) {
                val (item, dragAble) = _item

                val space = spaceRepository.getSpace(foregroundAccountId, item.spaceId, false)
                val isExternal = spaceRepository.isExternalSpace(item.spaceId)
                val currentSpaceId = accountRepository.getCurrentAccount().space.id

                // Bots are never dimmed as inoperative.
                val isOtherSpaceDisabledUser = item.isInoperative() && !item.isBot
                val isVacation =
                    checkUserIsOnVacation(foregroundAccountId, item, isExternal)

                val profileWorkStatus = getProfileWorkStatusType(
                    foregroundAccountId,
                    item.spaceId
                )
                val customWorkStatusBadgeType =
                    getCustomWorkStatusBadgeTypeUseCase(
                        profileWorkStatus,
                        isVacation,
                        item.workingType
                    )

                // GONE rather than INVISIBLE, so the handle takes no space when reordering is off.
                binding.ivReorder.visibility = if (dragAble) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                binding.profileImg.drawProfile(item, 0, 0)
                binding.tvName.text = item.displayName

                // The first department is not counted. A count of 3 shows "+2", while null or 1
                // gives 0 or less, so the label is hidden.
                val deptRemain = (item.departmentCount ?: 0) - 1
                binding.tvDeptCount.isVisible = deptRemain > 0
                binding.tvDeptCount.text = "+$deptRemain"

                // The badge is hidden when the use case returns null and gets an icon only when a
                // type is present.
                binding.ivProfileWorkStatusBadge.isVisible = customWorkStatusBadgeType != null
                customWorkStatusBadgeType?.let {
                    binding.ivProfileWorkStatusBadge.setImageResource(it.icon())
                }

                // The profile is dimmed for the vacation badge or for an inoperative non-bot user.
                binding.ivProfileDim.isVisible =
                    (customWorkStatusBadgeType == CustomWorkStatusBadgeType.VACATION_TYPE) || isOtherSpaceDisabledUser

                // The icon is picked by whether the user's space is external. Whether it shows at
                // all is decided below.
                if (isExternal) {
                    binding.tvSpaceBadge.setImageResource(R.drawable.ic_badge_space_user)
                } else {
                    binding.tvSpaceBadge.setImageResource(R.drawable.ic_badge_group_user)
                }

                // The badge shows only for a valid space id that differs from the current
                // account's space.
                binding.tvSpaceBadge.isVisible =
                    space.id > 0 && (space.id != currentSpaceId)

                // 직무
                val jobTitle = when (item.status) {
                    // Deactivated users show a fixed label instead of a job title.
                    UserStatusType.DEACTIVATED -> {
                        itemView.context.getString(R.string.deactivatd_member)
                    }
                    else -> {
                        item.getJobTitle(space, currentSpaceId, isExternal)
                    }
                }

                binding.tvSubtext.text = jobTitle
                // A blank title hides the subtext line entirely.
                binding.tvSubtext.isVisible = jobTitle.isNotBlank()
            }
        }
    }

}
