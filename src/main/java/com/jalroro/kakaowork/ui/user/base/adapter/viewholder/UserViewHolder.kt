/*
 * Shows one space member as a list row. Construction pulls dependencies from the application's
 * Hilt entry point and attaches click and long-press listeners. Each bind runs a coroutine that
 * gathers the signed-in user, the member's work status and its vacation, deactivation and badge
 * state, then hands them to the data binding in one call. A click opens the member's profile, and
 * the context menu sends favorite changes to the favorite repository.
 */
package com.jalroro.kakaowork.ui.user.base.adapter.viewholder

import android.view.ContextMenu
import android.view.View
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.space.GetExternalDeactivatedUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.ui.user.UserContextMenu
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * foregroundAccountId has two roles: it scopes every repository and use-case call, and its value
 * serves as the signed-in user's id, both for loading "me" and for the isSelf comparison.
 */
class UserViewHolder(
    val foregroundAccountId: AccountId,
    val dataBinding: UserListItemBinding
) : ItemViewHolder<SpaceUser>(dataBinding.root), View.OnCreateContextMenuListener {

    /*************************************************************************************************
     * 멤버 변수
     *************************************************************************************************/
    val logPageView: String = "전체멤버보기"

    @Inject
    lateinit var favoriteRepository: FavoriteRepository

    @Inject
    lateinit var spaceRepository: SpaceRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var getWorkStatus: GetWorkStatusUseCase

    @Inject
    lateinit var getExternalDeactivatedUser: GetExternalDeactivatedUserUseCase

    @Inject
    lateinit var checkUserIsOnVacation: CheckUserIsOnVacationUseCase

    @Inject
    lateinit var getProfileWorkStatusType: GetProfileWorkStatusTypeUseCase

    @Inject
    lateinit var getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase

    /**
     * The owner must assign this before invoking it, since reading a lateinit var earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refresh: () -> Unit

    /*************************************************************************************************
     * 라이프사이클 메소드
     *************************************************************************************************/
    init {
        // Runs before the listeners and any onBind, so the lateinit @Inject fields are filled by
        // the time they are read.
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).inject(this)
        dataBinding.root.run {
            setOnClickListener {
                // logPageView is a fixed non-blank string here, so the event is always sent.
                if (logPageView.isNotBlank()) {
                    Analytics.event(logPageView, "멤버 아이템 클릭", mapOf("member_type" to "멤버"))
                }

                // _item is read when the click happens, so the profile opened matches the item
                // bound at that moment.
                this@UserViewHolder.context.startActivity(ProfileActivity.getIntent(it.context, _item.userId, 0L))
            }
            // Registering the holder itself sends long-presses to onCreateContextMenu below.
            setOnCreateContextMenuListener(this@UserViewHolder)
        }
    }

    /*************************************************************************************************
     * 바인드
     *************************************************************************************************/
    override fun onBind() {
        // The row is filled asynchronously, after onBind has already returned, and _item is read
        // only once the coroutine runs.
        viewHolderScope.launch(ignoreExceptionHandler) {
            val me = userRepository.getUser(foregroundAccountId, foregroundAccountId.value)
            val myHomeSpaceId = me.spaceId

            val isExternalSpace = spaceRepository.isExternalSpace(_item.spaceId)
            val workStatus = getWorkStatus(foregroundAccountId, _item.user)
            // The && short-circuits, so the deactivation lookup runs only for external spaces. For
            // example, if the lookup for item 7 returns an entry with id 7, the row is dimmed.
            val isDeactivatedUser = isExternalSpace && getExternalDeactivatedUser.invoke(foregroundAccountId, listOf(_item.userId))
                .map { it.id }
                .contains(_item.userId)
            val isOnVacation = checkUserIsOnVacation.invoke(foregroundAccountId, _item.user, isExternalSpace)
            // The work-status type is resolved from the member's own space, not from the viewer's
            // home space.
            val profileType = getProfileWorkStatusType(foregroundAccountId, _item.user.spaceId)

            // The badge combines three inputs: the space's work-status type, the vacation flag and
            // the member's working type.
            val customType = getCustomWorkStatusBadgeTypeUseCase(
                profileType, isOnVacation, _item.user.workingType
            )

            // All values reach the binding together, so the row never shows a partial mix of old
            // and new state from this coroutine.
            dataBinding.bind(
                currentSpaceId = myHomeSpaceId,
                spaceUser = _item,
                isSpace = isExternalSpace,
                isSelf = _item.userId == foregroundAccountId.value,
                badgeType = customType,
                workStatusType = profileType,
                workStatus = workStatus,
                isDimmed = isDeactivatedUser,
            )
        }
    }

    /*************************************************************************************************
     * 롱클릭
     *************************************************************************************************/
    override fun onCreateContextMenu(menu: ContextMenu, view: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        val contextMenu = UserContextMenu(context, menu)

        // The user id is taken when the menu opens, so a later rebind of the holder does not
        // change which user the update targets.
        val userId = _item.userId
        // The menu passes the member's current favorite state, and the update runs off the main
        // path in viewHolderScope.
        contextMenu.setFavoriteMenu(_item.user) { currentFavoriteState ->
            viewHolderScope.launch(ignoreExceptionHandler) {
                // 즐겨찾기 상태 업데이트
                favoriteRepository.updateFavoriteUser(foregroundAccountId, userId, currentFavoriteState)
            }
        }

    }
}
