/*
 * Shows space members as list rows; tapping a row opens that member's profile, and long-pressing
 * it offers a favorite toggle. The adapter diffs MemberItem lists by user id and content, inflates
 * a UserListItemBinding for each row and hands each item to MemberItemViewHolder. The holder gets
 * its repositories and use cases from the Hilt application entry point when it is built. On each
 * bind it loads space, work status and vacation data in a coroutine before filling the row. The
 * account id given to the adapter is the viewer for every lookup and marks the viewer's own row.
 */
package com.jalroro.kakaowork.ui.organization.adapter

import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.ui.logEvent
import com.jalroro.kakaowork.ui.user.UserContextMenu
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.bind
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * foregroundAccountId is handed to every view holder; data is fetched on its behalf, and its value
 * is compared with each row's userId.
 */
class MemberAdapter(private val foregroundAccountId: AccountId) :
    ListAdapter<MemberAdapter.MemberItem, RecyclerView.ViewHolder>(MemberAdapter.MemberItem.diffCallback) {

    /**
     * Pairs a member with a leader flag; the flag only decides whether the leader label is shown.
     */
    class MemberItem(
        val spaceUser: SpaceUser,
        val isLeader: Boolean
    ) {
        companion object {
            val diffCallback: DiffUtil.ItemCallback<MemberItem> = object : DiffUtil.ItemCallback<MemberItem>() {
                override fun areItemsTheSame(oldItem: MemberItem, newItem: MemberItem): Boolean {
                    // Identity is the user id alone, so the same user with a changed leader flag
                    // keeps its row and is rebound rather than removed and inserted.
                    return oldItem.spaceUser.userId == newItem.spaceUser.userId
                }

                // A row is rebound only when the space id, the user object (compared with ==) or
                // the leader flag differs.
                override fun areContentsTheSame(oldItem: MemberItem, newItem: MemberItem): Boolean {
                    return oldItem.spaceUser.spaceId == newItem.spaceUser.spaceId
                            && oldItem.spaceUser.user == newItem.spaceUser.user
                            && oldItem.isLeader == newItem.isLeader
                }
            }
        }
    }

    /**
     * Each holder keeps its own injected dependencies; the lateinit fields are filled in init
     * before any listener or bind can read them.
     */
    class MemberItemViewHolder(
        private val foregroundAccountId: AccountId,
        private val dataBinding: UserListItemBinding,
    ) : ItemViewHolder<MemberItem>(dataBinding.root), View.OnCreateContextMenuListener {
        @Inject
        lateinit var userRepository: UserRepository

        @Inject
        lateinit var spaceRepository: SpaceRepository

        @Inject
        lateinit var getWorkStatus: GetWorkStatusUseCase

        @Inject
        lateinit var checkUserIsOnVacation: CheckUserIsOnVacationUseCase

        @Inject
        lateinit var getProfileWorkStatusType: GetProfileWorkStatusTypeUseCase

        @Inject
        lateinit var getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase

        @Inject
        lateinit var favoriteRepository: FavoriteRepository

        init {
            // Field injection through the Hilt entry point, since view holders are not injectable directly
            val appEntryPoint =
                EntryPointAccessors.fromApplication(itemView.context, AppEntryPoint::class.java)
            // Must come first in init: reading any lateinit field before this returns throws
            // UninitializedPropertyAccessException.
            appEntryPoint.inject(this)

            // The handler reads _item when the click happens, so it acts on whichever item was
            // last bound to this recycled holder.
            dataBinding.root.setOnClickListener { view ->
                logEvent(
                    TAG_MEMBER_TYPE,
                    when (_item.spaceUser.userId) {
                        // A row whose userId equals the viewer's account value is logged with the
                        // self label; every other row gets the member label.
                        foregroundAccountId.value -> "나"
                        else -> "멤버"
                    },
                    TAG_ORGANIZATION,
                    "멤버 아이템 클릭"
                )
                // Opens the clicked user's profile, passing 0L as the third argument.
                startActivity(
                    view.context,
                    ProfileActivity.getIntent(view.context, _item.spaceUser.userId, 0L)
                )
            }

            // Long-press menu creation is routed to onCreateContextMenu below.
            dataBinding.root.setOnCreateContextMenuListener(this)

            // The label text is set once per holder; onBind only switches its visibility.
            dataBinding.tvLabel.setText(R.string.leader)
        }

        override fun onBind() {
            // The lookups run one after another, and the row is filled only once all of them
            // finish; if any lookup throws, this bind never reaches dataBinding.bind.
            viewHolderScope.launch(ignoreExceptionHandler) {
                val isExternalSpace = spaceRepository.isExternalSpace(_item.spaceUser.spaceId)
                val workStatusDto =
                    getWorkStatus.invoke(foregroundAccountId, _item.spaceUser.user)
                // Fetches the viewer's own user record, using the account value as the user id, to
                // learn which space the viewer is currently in.
                val myCurrentSpaceId = userRepository.getUser(foregroundAccountId,
                    foregroundAccountId.value)
                    .spaceId
                val isOnVacation =
                    checkUserIsOnVacation.invoke(foregroundAccountId, _item.spaceUser.user, isExternalSpace)
                val profileWorkStatusType =
                    getProfileWorkStatusType.invoke(foregroundAccountId, _item.spaceUser.spaceId)
                // The badge is derived from the member space's profile work status type, the
                // vacation flag and the member's workingType.
                val customWorkStatusBadgeType =
                    getCustomWorkStatusBadgeTypeUseCase.invoke(profileWorkStatusType, isOnVacation, _item.spaceUser.user.workingType)

                // isSelf is true only on the viewer's own row.
                dataBinding.bind(
                    currentSpaceId = myCurrentSpaceId,
                    spaceUser = _item.spaceUser,
                    isSpace = isExternalSpace,
                    isSelf = _item.spaceUser.userId == foregroundAccountId.value,
                    badgeType = customWorkStatusBadgeType,
                    workStatusType = profileWorkStatusType,
                    workStatus = workStatusDto
                )

                // Set on every bind because holders are reused: a holder that showed a leader
                // would otherwise keep the label for a non-leader.
                dataBinding.tvLabel.visibility = when (_item.isLeader) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }

        override fun onCreateContextMenu(
            menu: ContextMenu,
            v: View,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            // Builds the favorite entry from the member's user; the callback's
            // currentFavoriteState is passed unchanged to updateFavoriteUser.
            UserContextMenu(
                context = itemView.context,
                menu = menu
            ).setFavoriteMenu(
                _item.spaceUser.user
            ) { currentFavoriteState ->
                viewHolderScope.launch {
                    // Reads _item when the menu choice runs, not when the menu was built.
                    favoriteRepository.updateFavoriteUser(foregroundAccountId, _item.spaceUser.userId, currentFavoriteState)
                }
            }
        }

    }

    /**
     * Every row uses one layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val dataBinding = UserListItemBinding.inflate(inflater, parent, false)
        return MemberItemViewHolder(foregroundAccountId, dataBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MemberItemViewHolder.
        holder as MemberItemViewHolder
        holder.unsafeBind(getItem(position))
    }

    companion object {
        /**
         * These are the category and key strings passed to logEvent for member row clicks.
         */
        private const val TAG_ORGANIZATION = "조직도"
        private const val TAG_MEMBER_TYPE = "member_type"
    }
}
