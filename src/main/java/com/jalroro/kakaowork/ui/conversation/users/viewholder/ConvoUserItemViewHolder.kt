/*
 * Shows one conversation member, identified by a Long user id, in a user list row, opens that
 * user's profile on tap and offers a favorite toggle on long press. Each bind launches a coroutine
 * in viewHolderScope that loads the space user and the space and work-status data through the
 * injected repositories and use cases. It stores the loaded User in user, then fills the binding
 * and a role label. The click listener and the context menu both read user, so they do nothing
 * until a bind has finished loading.
 */
package com.jalroro.kakaowork.ui.conversation.users.viewholder

import android.view.ContextMenu
import android.view.View
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.ui.user.UserContextMenu
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.bind
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * ownerId is compared with each row's user id to pick the owner label. A null convoType is treated
 * like a non-DM conversation.
 */
class ConvoUserItemViewHolder(
    private val foregroundAccountId: AccountId,
    private val ownerId: Long,
    private val convoType: ConversationType?,
    private val dataBinding: UserListItemBinding
) : ItemViewHolder<Long>(dataBinding.root),
    View.OnCreateContextMenuListener {

    /**
     * These lateinit fields are filled by the entry-point injection in init, not by the
     * constructor, so they must not be read before init has run.
     */
    @Inject
    lateinit var spaceRepository: SpaceRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var getSpaceUser: GetSpaceUserUseCase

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

    @Inject
    lateinit var endPointProvider: EndPointProvider

    /**
     * Assigned only inside the onBind coroutine. After the row is rebound, it keeps the previous
     * item's user until the new load reaches the assignment.
     */
    lateinit var user: User

    init {
        val root = dataBinding.root

        // This runs in init so that every @Inject field is set before the first onBind launches
        // its coroutine.
        EntryPointAccessors.fromApplication(itemView.context, AppEntryPoint::class.java).inject(this)

        root.setOnClickListener {
            // A tap that arrives before any bind has loaded a user is ignored, not allowed to
            // throw.
            if (!::user.isInitialized) return@setOnClickListener
            context.startActivity(ProfileActivity.getIntent(context, user.id, 0L))
        }

        root.setOnCreateContextMenuListener(this)
    }

    override fun onBind() {
        viewHolderScope.launch(ignoreExceptionHandler) {
            // _item is the Long user id this holder is bound to.
            val spaceUser = getSpaceUser(accountId = foregroundAccountId, userId = _item)
            user = spaceUser.user
            val isExternalUserSpace = spaceRepository.isExternalSpace(spaceUser.user.spaceId)
            val currentSpaceId = accountRepository.getCurrentAccount().space.id
            val workStatus = getWorkStatus(foregroundAccountId, spaceUser.user)
            val isOnVacation = checkUserIsOnVacation(foregroundAccountId, spaceUser.user, isExternalUserSpace)
            // The badge type is looked up per space, not per user. It is passed as workStatusType
            // and also combined with the vacation flag and the user's workingType into the badge
            // shown.
            val badgeType = getProfileWorkStatusType(foregroundAccountId, user.spaceId)
            val customWorkingTypeBadgeType = getCustomWorkStatusBadgeTypeUseCase(
                badgeType,
                isOnVacation,
                user.workingType
            )
            dataBinding.bind(
                currentSpaceId = currentSpaceId,
                spaceUser = spaceUser,
                isSpace = isExternalUserSpace,
                isSelf = spaceUser.user.id == foregroundAccountId.value,
                badgeType = customWorkingTypeBadgeType,
                workStatusType = badgeType,
                workStatus = workStatus
            )
            dataBinding.apply {
                tvName.setText(spaceUser.user.displayName)
                val itemUserId = spaceUser.user.id
                val accountId = foregroundAccountId.value
                // Owner label outside DMs, "me" label for the signed-in user
                var labelResId: Int? = null
                // For example, with ownerId 7 and a row for user 7, a group or null-type
                // conversation shows the owner label. A DM shows the me label only if the
                // signed-in account is 7. For a row for user 9 viewed by account 9, the me label
                // is shown.
                if (ownerId == itemUserId) {
                    if (convoType == null || !convoType.isDm) {
                        labelResId = R.string.user_type_owner
                    } else if (accountId == ownerId) { // convoType.isDm
                        labelResId = R.string.user_type_me
                    }
                } else {
                    if (accountId == spaceUser.user.id) {
                        labelResId = R.string.user_type_me
                    }
                }
                tvLabel.apply {
                    // Hiding the label when none applies stops a recycled row from showing the
                    // previous item's label. The text is set only when a label exists.
                    setVisibility(if (labelResId == null) View.GONE else View.VISIBLE)
                    labelResId?.let {
                        setText(it)
                    }
                }
            }
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        // No menu items are added until a bind has loaded user.
        if (!::user.isInitialized) return
        val userContextMenu = UserContextMenu(context = context, menu = menu)
        userContextMenu.setFavoriteMenu(user) { currentFavoriteState ->
            viewHolderScope.launch {
                // Every failure is caught. Only a NeroError with code "forbidden" shows a toast,
                // and all other errors are dropped without feedback.
                runCatching {
                    favoriteRepository.updateFavoriteUser(
                        accountId = foregroundAccountId,
                        userId = user.id,
                        isFavorite = currentFavoriteState
                    )
                }.onFailure { error ->
                    if (error is NeroError) {
                        when (error.code) {
                            "forbidden" -> {
                                Toast.makeText(
                                    context,
                                    R.string.favorite_external_member_waring_msg,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
