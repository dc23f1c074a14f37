/*
 * Binds one user row in the search results. It draws the row at once from the search item's user,
 * then redraws it with the fetched space user and vacation state, and for V2 profiles it redraws
 * again on each emitted work status. Every pass goes through bindSpaceUserData, which rewrites the
 * row's views, so the latest data wins. The init block injects the repositories and use cases
 * through the Hilt entry point before onBind can use them, and favorites are toggled from the
 * context menu in viewHolderScope.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.DateFormatSpec
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.profile.Status
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightHint
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkStatusRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.internal.apply
import com.jalroro.kakaowork.internal.icon
import com.jalroro.kakaowork.ui.search.item.SearchUserItem
import com.jalroro.kakaowork.ui.user.UserContextMenu
import com.jalroro.kakaowork.ui.user.getJobTitle
import com.jalroro.kakaowork.ui.user.statusIconConvert
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class UserViewHolder(
    val foregroundAccountId: AccountId,
    parent: ViewGroup,
    val click: (Long, Int) -> Unit
) : SearchResultViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.user_list_item, parent, false)
) {
    /**
     * Bound to the itemView that the superclass constructor inflated from user_list_item, so these
     * views belong to this row.
     */
    val binding: UserListItemBinding = UserListItemBinding.bind(itemView)

    /**
     * Each lateinit dependency is filled by the entry point injection in init; reading one before
     * that would throw.
     */
    @Inject
    lateinit var spaceRepository: SpaceRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var workStatusRepository: WorkStatusRepository

    @Inject
    lateinit var favoriteRepository: FavoriteRepository

    @Inject
    lateinit var getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase

    @Inject
    lateinit var getProfileWorkStatusType: GetProfileWorkStatusTypeUseCase

    @Inject
    lateinit var checkUserIsOnVacation: CheckUserIsOnVacationUseCase

    @Inject
    lateinit var getSpaceUser: GetSpaceUserUseCase
    /**
     * Set in onBind before any coroutine starts, because bindSpaceUserData reads it and would
     * throw if it were still uninitialized.
     */
    lateinit var highlightedDescription: CharSequence
    /**
     * Derives check-out, inoperative, badge, highlight and status text from one BindSpaceUserData
     * and writes them to the row's views. It is called once with defaults, again with fetched
     * data, and for V2 once per work status emission.
     */
    private suspend fun bindSpaceUserData(extractedData: BindSpaceUserData, userSpaceId: Long) {
        val (user, userSpace, isOnVacation, enableSchedule, isExternalMember, workStatus) = extractedData
        // A missing work status counts as checked out, as in the first default pass where
        // workStatus is null.
        val isCheckOut = workStatus == null || !workStatus.checkIn
        // Bots are never treated as inoperative, even when isInoperative() is true.
        val isInoperative = user.isInoperative() && !user.isBot
        val profileWorkStatusType =
            getProfileWorkStatusType(foregroundAccountId, user.spaceId)
        val badgeType =
            getCustomWorkStatusBadgeTypeUseCase(
                profileWorkStatusType,
                isOnVacation,
                user.workingType
            )
        // The use case returns null when no badge applies, which hides the badge view.
        binding.ivProfileWorkStatusBadge.isVisible = badgeType != null
        badgeType?.let { binding.ivProfileWorkStatusBadge.setImageResource(it.icon()) }
        // The dim overlay covers both the vacation badge and inoperative users.
        binding.ivProfileDim.isVisible =
            badgeType == CustomWorkStatusBadgeType.VACATION_TYPE || isInoperative
        // Without a space there is no job title, so the highlight below falls back to
        // displayDepartment.
        val departmentText = userSpace?.let {
            user.getJobTitle(it, userSpaceId, isExternalMember)
        }
        // Falls back to the plain department when the item is not a SearchUserItem, has no
        // highlightDtos, or apply returns null.
        val departmentHighlighted =
            (this._item as? SearchUserItem)?.highlightDtos?.apply(
                itemView.context,
                HighlightHint.SUBTITLE,
                departmentText ?: user.displayDepartment
            )
                ?: user.displayDepartment

        // 프로필 이미지
        binding.ivProfile.drawProfile(user, 0, 0)

        // 이름 (젤상단)
        val nameHighlighted =
            (this._item as? SearchUserItem)?.highlightDtos?.apply(
                itemView.context,
                HighlightHint.TITLE,
                user.displayName
            )
                ?: user.displayName
        binding.tvName.text = nameHighlighted
        // The check-out overlay shows only for V2 profiles whose user is checked out, active and
        // not a bot.
        binding.flCheckOut.isVisible =
            profileWorkStatusType == ProfileWorkStatusType.V2 && isCheckOut && !isInoperative &&
            !user.isBot
        // The listener is replaced on every pass, so the menu acts on the user from the latest
        // bind.
        itemView.setOnCreateContextMenuListener { menu, _, _ ->
            UserContextMenu(context, menu).setFavoriteMenu(user) { isFavorite ->
                toggleFavorite(
                    foregroundAccountId,
                    user.id,
                    isFavorite
                )
            }
        }
        // This reads the new department text before it is set on the subtext below.
        if (departmentHighlighted.isNullOrBlank()) {
            // Without a department, the extra-department count is hidden.
            binding.tvDeptCount.isVisible = false
        } else {
            // Number of departments beyond the first one
            val extraDepartmentCount = (user.departmentCount ?: 0) - 1
            binding.tvDeptCount.isVisible = extraDepartmentCount > 0
            binding.tvDeptCount.text = "+$extraDepartmentCount"
        }
        binding.tvSubtext.text = departmentHighlighted
        binding.tvSubtext.isVisible = !departmentHighlighted.isNullOrBlank()
        // The extra subtext shows the description highlight only when a department is present and
        // that highlight is not blank; otherwise it is hidden.
        if (departmentHighlighted.isNullOrBlank()) {
            binding.tvExtraSubtext.isVisible = false
            binding.tvSubtext.text = departmentHighlighted
        } else if (highlightedDescription.isNotBlank()) {
            binding.tvExtraSubtext.isVisible = true
            binding.tvExtraSubtext.text = highlightedDescription
        } else {
            binding.tvExtraSubtext.isVisible = false
            binding.tvSubtext.text = departmentHighlighted
        }

        // 오른쪽 근무상태
        binding.tvExtraInfo.text =
            if (isInoperative) {
                // The inoperative label takes priority over any work status text.
                context.getString(R.string.inoperative_status)
            } else {
                val iconData = workStatus?.status.statusIconConvert()
                // A checked-in user whose status is NONE gets an empty label.
                if (!isCheckOut && workStatus?.status == Status.NONE.value) {
                    ""
                } else if (iconData.first != null) {
                    // A status that maps to an icon shows that status's string resource.
                    itemView.context.getString(iconData.second)
                } else {
                    // Without a status icon, the label shows vacation when scheduling is enabled,
                    // else the work start and end time range.
                    if (enableSchedule && user.isOnVacation()) {
                        itemView.context.getString(R.string.profile_on_vacation)
                    } else {
                        DateFormatSpec.ProfileWorkTime(user.workStartTime, user.workEndTime)
                            .format()
                    }
                }
            }

        // 오른쪽 근무상태 -> 탈퇴 또는 외부멤버 경우 근무상태 텍스트 숨김.
        binding.tvExtraInfo.isVisible =
            !(user.status == UserStatusType.DEACTIVATED) && !isExternalMember
        // Inoperative users have their name and subtexts drawn at half opacity.
        val visibleOpacity = 0.5f
        binding.tvName.alpha = if (isInoperative) visibleOpacity else 1f
        binding.tvSubtext.alpha = if (isInoperative) visibleOpacity else 1f
        binding.tvExtraSubtext.alpha = if (isInoperative) visibleOpacity else 1f
        // In the first default pass space is null, so the type badge stays hidden and the icon
        // choice is skipped.
        if (userSpace == null) {
            binding.ivTypeBadge.isVisible = false
            return
        }
        // The badge appears only for a positive space id that differs from the viewer's own space,
        // looked up again on each pass.
        binding.ivTypeBadge.isVisible =
            userSpace.id > 0 && userSpace.id != userRepository.getUser(
                foregroundAccountId,
                foregroundAccountId.value
            ).spaceId
        // External members get the space-user icon; everyone else gets the group-user icon.
        if (isExternalMember) {
            binding.ivTypeBadge.setImageResource(R.drawable.ic_badge_space_user)
        } else {
            binding.ivTypeBadge.setImageResource(R.drawable.ic_badge_group_user)
        }
    }

    /**
     * Hands the current favorite state to the repository, which decides the update; it runs in
     * viewHolderScope so it does not block the menu.
     */
    private fun toggleFavorite(
        accountId: AccountId,
        targetUserId: Long,
        currentFavoriteState: Boolean
    ) {
        viewHolderScope.launch {
            favoriteRepository.updateFavoriteUser(accountId, targetUserId, currentFavoriteState)
        }
    }

    /**
     * Binds in stages: a quick pass from the search item, then a fetched pass, then live work
     * status for V2.
     */
    override fun onBind() {
        // Rows whose item is not a SearchUserItem are left unbound.
        val searchItem =
            this._item as? SearchUserItem ?: return
        // Highlights the description against an empty base; the "" fallback guarantees the
        // lateinit field is set.
        highlightedDescription =
            searchItem.highlightDtos.apply(itemView.context, HighlightHint.DESCRIPTION, "") ?: ""
        viewHolderScope.launch {
            // The viewer's own space id, needed to resolve the job title.
            val userSpaceId = userRepository.getUser(
                foregroundAccountId,
                foregroundAccountId.value
            ).spaceId
            // The first pass uses defaults: no space, not on vacation, no schedule, not external
            // and no work status.
            val bindData = BindSpaceUserData(
                searchItem.user
            )
            bindSpaceUserData(bindData, userSpaceId)
            try {
                // Failures from here through the vacation check are logged with Timber, and the
                // row keeps its first-pass content.
                val spaceUser = getSpaceUser(foregroundAccountId, searchItem.user.id)
                val isExternalMember = spaceRepository.isExternalSpace(spaceUser.user.spaceId)
                val isOnVacation =
                    checkUserIsOnVacation(foregroundAccountId, spaceUser.user, isExternalMember)
                val data = BindSpaceUserData(
                    spaceUser.user,
                    spaceUser.space,
                    isOnVacation,
                    spaceUser.enableSchedule,
                    isExternalMember
                )
                // A child launch runs the possibly endless collect on its own, and any failure
                // inside it is dropped without logging.
                viewHolderScope.launch {
                    try {
                        // Re-reads the viewer's space id for the passes made from this coroutine.
                        val userSpaceId2 = userRepository.getUser(
                            foregroundAccountId,
                            foregroundAccountId.value
                        ).spaceId
                        val profileWorkStatusType = getProfileWorkStatusType(
                            foregroundAccountId,
                            data.user.spaceId
                        )
                        // For V2 each work status emission rebinds the row, until the scope is
                        // cancelled.
                        if (profileWorkStatusType == ProfileWorkStatusType.V2) {
                            workStatusRepository.observeWorkStatus(
                                data.user.id,
                                data.user.isBot
                            )
                                .collect { it ->
                                    bindSpaceUserData(
                                        BindSpaceUserData(
                                            data.user,
                                            data.space,
                                            data.isOnVacation,
                                            data.enableSchedule,
                                            data.isExternalMember,
                                            it
                                        ), userSpaceId2
                                    )
                                }
                        } else {
                            // Other profile types bind once, with no work status, so the user
                            // shows as checked out.
                            bindSpaceUserData(data, userSpaceId2)
                        }
                    } catch (_: Throwable) {
                    }
                }
            } catch (throwable: Throwable) {
                Timber.w(throwable)
            }
        }
    }

    /**
     * Destructured by position in bindSpaceUserData, so reordering these fields changes what each
     * local there receives; the defaults serve the first pass.
     */
    data class BindSpaceUserData(
        val user: User,
        val space: SpaceDto? = null,
        val isOnVacation: Boolean = false,
        val enableSchedule: Boolean = false,
        val isExternalMember: Boolean = false,
        val workStatus: WorkStatusDto? = null
    )

    init {
        /**
         * Injection must come first, since the lateinit dependencies are used as soon as onBind
         * runs.
         */
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).inject(this)
        binding.executePendingBindings()
        /**
         * Lets the department subtext wrap to two lines.
         */
        binding.tvSubtext.maxLines = 2
        binding.executePendingBindings()
        /**
         * Reports the user id and the adapter position, and ignores clicks while the item is not a
         * SearchUserItem.
         */
        itemView.setOnClickListener {
            (this@UserViewHolder._item as? SearchUserItem)?.let { searchItem ->
                click(
                    searchItem.user.id,
                    this@UserViewHolder.adapterPosition
                )
            }
        }
    }
}
