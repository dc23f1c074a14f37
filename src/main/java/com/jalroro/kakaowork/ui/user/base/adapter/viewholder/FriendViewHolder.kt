/*
 * Binds one space friend to a user list row and wires up its click and long-press menu.
 * Construction injects four repositories through the application entry point, then registers a
 * click handler that opens the profile and makes this holder the context-menu listener. onBind
 * works out a muted state from isEnable and the user's inoperative check and applies it as dimming
 * and alpha, resetting the views it reuses on every bind. The context menu offers a favorite
 * toggle for enabled friends and a delete entry for every friend; delete asks for confirmation,
 * runs in viewHolderScope and then calls the optional refresh callback.
 */
package com.jalroro.kakaowork.ui.user.base.adapter.viewholder

import android.view.ContextMenu
import android.view.Menu
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.FriendStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceFriend
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.currentSpaceId
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.FriendRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.logEvent
import com.jalroro.kakaowork.ui.user.UserContextMenu
import com.jalroro.kakaowork.ui.user.getJobTitle
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch

class FriendViewHolder(
    private val foregroundAccountId: AccountId,
    private val foregroundSpaceId: Long,
    private val dataBinding: UserListItemBinding,
    private val refresh: (() -> Unit)?
) : ItemViewHolder<SpaceFriend>(dataBinding.root), View.OnCreateContextMenuListener {
    /**
     * These repositories are not constructor parameters; they are filled by the entry-point
     * injection in init, so nothing may read them before that call.
     */
    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var spaceRepository: SpaceRepository

    @Inject
    lateinit var friendRepository: FriendRepository

    @Inject
    lateinit var favoriteRepository: FavoriteRepository

    val logPageView: String = "전체멤버보기"

    init {
        // Injection has to run before onBind or the menu touches a lateinit repository, or that
        // access would throw UninitializedPropertyAccessException.
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).inject(this)
        dataBinding.root.setOnClickListener { view ->
            if (isEnable()) {
                if (logPageView.isNotBlank()) {
                    logEvent("member_type", "멤버", logPageView, "멤버 아이템 클릭")
                }
                context.startActivity(ProfileActivity.getIntent(view.context, _item.userId, 0L))
            }
        }
        dataBinding.root.setOnCreateContextMenuListener(this)
    }

    /**
     * Only friends with external conversation enabled who are neither BLOCKED nor BLOCKING count
     * as enabled. This gates the profile click, the dimmed look and the favorite menu _item.
     */
    fun isEnable(): Boolean {
        return _item.enableExternalConversation &&
                _item.friend.friendStatus != FriendStatusType.BLOCKED &&
                _item.friend.friendStatus != FriendStatusType.BLOCKING
    }

    override fun onBind() {
        val user = _item.user
        val space = _item.space
        // 보유 정보가 없는 멤버
        val isNotHoldingInfo = user.isInoperative()
        // 재활성화가 안된 탈퇴한 멤버
        val isDeactivated = user.isDeactivated()
        // Muting covers both cases: a blocked friend whose info is held is still muted, so name,
        // subtext and extra subtext all drop to 0.5 alpha and the dim overlay shows.
        val isMuteProfile = isNotHoldingInfo || !isEnable()
        dataBinding.ivProfile.drawProfile(user, 0, 0)
        dataBinding.ivProfileDim.isVisible = isMuteProfile
        dataBinding.ivProfileDeactivated.isVisible = isDeactivated
        // These views are reset on every bind, so a recycled holder never keeps state from another
        // _item.
        dataBinding.ivProfileWorkStatusBadge.isVisible = false
        dataBinding.flCheckOut.isVisible = false
        val nameAlpha = if (isMuteProfile) 0.5f else 1f
        dataBinding.tvName.apply {
            alpha = nameAlpha
            text = user.displayName
            setTextColor(
                ResourcesCompat.getColor(
                    dataBinding.root.context.resources,
                    when {
                        // Name colour depends only on deactivation, separately from muting, so a
                        // muted but active member keeps text_on_primary.
                        isDeactivated -> R.color.black_sub
                        else -> R.color.text_on_primary
                    },
                    null
                )
            )
        }

        val extraSubtextAlpha = if (isMuteProfile) 0.5f else 1f
        dataBinding.tvExtraSubtext.apply {
            alpha = extraSubtextAlpha
        }
        // 겸직의 경우 부서 +n 표시
        val count = (user.departmentCount ?: 0) - 1
        dataBinding.tvDeptCount.apply {
            isVisible = count > 0
            text = "+$count"
        }
        dataBinding.tvExtraInfo.apply {
            isVisible = false
        }
        dataBinding.ivTypeBadge.apply {
            setImageResource(R.drawable.ic_badge_space_user)
            // The badge needs a positive space id that differs from the foreground space given to
            // the constructor; the same space, 0 or a negative id hide it.
            isVisible = space.id > 0L && space.id != foregroundSpaceId
        }
        val subtextAlpha = if (isMuteProfile) 0.5f else 1f
        dataBinding.tvSubtext.apply {
            alpha = subtextAlpha
            val subtext = when (user.status) {
                // 이름 하단 텍스트 변경
                UserStatusType.DEACTIVATED -> this@FriendViewHolder.context.getString(R.string.deactivatd_member)
                else -> {
                    // The job title is resolved against the repository's current space, not the
                    // constructor's foregroundSpaceId, so the two can disagree.
                    val fgSpaceId = accountRepository.currentSpaceId()
                    user.getJobTitle(
                        space,
                        fgSpaceId,
                        spaceRepository.isExternalSpace(user.spaceId)
                    )
                }
            }
            text = subtext
            // A blank job title hides the subtext line completely instead of leaving an empty row.
            isVisible = subtext.isNotBlank()
        }
        dataBinding.tvLabel.apply {
            isVisible = false
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        if (isEnable()) {
            // The favorite entry appears only for enabled friends; the callback's current state is
            // passed on unchanged to updateFavoriteUser.
            UserContextMenu(context, menu).setFavoriteMenu(user = _item.user) { currentFavoriteState ->
                viewHolderScope.launch {
                    favoriteRepository.updateFavoriteUser(foregroundAccountId, _item.userId, currentFavoriteState)
                }
            }
        }

        // Delete is added whether or not the friend is enabled, so blocked friends can still be
        // removed.
        menu?.add(
            Menu.NONE,
            R.id.menu_friend_delete,
            Menu.NONE,
            R.string.menu_delete
        )?.setOnMenuItemClickListener {
            MaterialAlertDialogBuilder(context).apply {
                setMessage(R.string.friend_delete_msg)
                setCancelButton {}
                setOkButton(R.string.btn_confirm) {
                    viewHolderScope.launch {
                        // refresh runs only after deleteFriend returns in the same coroutine, so
                        // the list reloads after the delete; if deleteFriend throws, refresh is
                        // skipped.
                        friendRepository.deleteFriend(foregroundAccountId, _item.userId)
                        refresh?.invoke()
                    }
                }
            }.show()
            // Returning true marks the menu click as handled.
            true
        }
    }
}
