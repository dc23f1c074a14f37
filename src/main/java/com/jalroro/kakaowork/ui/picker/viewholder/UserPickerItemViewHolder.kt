/*
 * Fills one picker row for a user and keeps its checkbox in step with the item's selection state.
 * The init block injects the lateinit dependencies through the Hilt entry point, sets the fixed
 * "me" label text and routes row taps to the item's toggle callback. onBind starts two coroutines
 * in viewHolderScope. The first mirrors checkedFlow into the checkbox. The second loads the user
 * and space member, derives the vacation, deactivation, selectability and badge states, and writes
 * them into the views. Injection must finish in init, because onBind reads the lateinit fields.
 */
package com.jalroro.kakaowork.ui.picker.viewholder

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.databinding.UserPickerItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.currentSpaceId
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.internal.icon
import com.jalroro.kakaowork.ui.picker.PickerItem
import com.jalroro.kakaowork.ui.user.getJobTitle
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * foregroundAccountId is passed to every use-case call, and its value is compared with the user id
 * to decide whether the "me" label shows.
 */
class UserPickerItemViewHolder(val foregroundAccountId: AccountId, val binding: UserPickerItemBinding)
    : ItemViewHolder<PickerItem<User>>(binding.rootView) {
    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var spaceRepository: SpaceRepository

    @Inject
    lateinit var getSpaceUser: GetSpaceUserUseCase

    @Inject
    lateinit var getProfileWorkStatusType: GetProfileWorkStatusTypeUseCase

    @Inject
    lateinit var checkUserIsOnVacation: CheckUserIsOnVacationUseCase

    @Inject
    lateinit var getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase

    init {
        // The view holder is not created by Hilt, so the fields are injected by hand; reading any
        // of them before this line throws.
        EntryPointAccessors.fromApplication(itemView.context, AppEntryPoint::class.java).inject(this)

        binding.tvLabel.setText(R.string.user_type_me)

        binding.rootLayout.setOnClickListener {
            // When toggleSelect is null, a tap does nothing; the checkbox changes only through
            // checkedFlow, never directly from this click.
            _item.toggleSelect?.invoke()
        }
    }

    override fun onBind() {
        // checkedFlow is nullable; when it is null, no subscription is started and the checkbox is
        // not updated by this bind.
        _item.checkedFlow
            ?.onEach { checked ->
                binding.checkboxPickUser.isChecked = checked
            }
            ?.launchIn(viewHolderScope)

        viewHolderScope.launch {
            // getSpaceUser returns a pair that is split here into the user and the space member.
            val (user, spaceMember) = getSpaceUser(
                accountId = foregroundAccountId,
                userId = _item.value.id,
            )
            val isExternalUser = spaceRepository.isExternalSpace(organizationId = user.spaceId)
            val currentSpaceId = accountRepository.currentSpaceId()
            val isInoperative = user.status == UserStatusType.INOPERATIVE

            val isDeactivated = user.isDeactivated()
            val isOnVacation = checkUserIsOnVacation(foregroundAccountId, user, isExternalUser)

            // A row can be picked only when the item allows it and the user is activated.
            val isSelectable = _item.isSelectable() && user.isActivated()

            // 프로필 워크 스테이터스 타입 Get
            val profileWorkStatusType = getProfileWorkStatusType(foregroundAccountId, spaceId = _item.value.spaceId)

            // 커스텀 워크 스테이터스 타입 Get
            val customWorkStatusBadgeType = getCustomWorkStatusBadgeTypeUseCase(
                profileWorkStatusType, isOnVacation, _item.value.workingType)

            // The badge is visible only when the use case returns a type, and only then is its
            // icon set.
            binding.ivProfileWorkStatusBadge.visibility =
                customWorkStatusBadgeType?.let { View.VISIBLE } ?: View.GONE

            customWorkStatusBadgeType?.let {
                binding.ivProfileWorkStatusBadge.setImageResource(it.icon())
            }

            // Vacation dims only the profile image, to 0.4; this is separate from the 0.5 alpha
            // applied to the whole row when it cannot be selected.
            binding.ivProfile.alpha = if (isOnVacation) 0.4f else 1f

            // Disabling rootLayout stops its click listener, so an unselectable row cannot be
            // toggled.
            binding.rootLayout.isEnabled = isSelectable
            binding.rootLayout.alpha = if (isSelectable) 1f else 0.5f

            binding.ivProfile.drawProfile(user = user, width = 0, height = 0)

            binding.ivProfileDeactivated.visibility = if (isDeactivated) View.VISIBLE else View.GONE
            binding.tvLabel.visibility =
                if (foregroundAccountId.value == user.id) View.VISIBLE else View.GONE
            // For example, a space member id of 0 hides the badge, and so does an id equal to the
            // current space id.
            binding.tvSpaceBadge.visibility =
                if (spaceMember.id > 0 && spaceMember.id != currentSpaceId) View.VISIBLE else View.GONE
            binding.tvName.text = user.displayName

            val context = binding.rootView.context.resources
            binding.tvName.setTextColor(
                ResourcesCompat.getColor(
                    context,
                    if (isDeactivated) R.color.black_sub else R.color.text_on_primary,
                    null
                )
            )

            val jobTitleText =
                when (user.status) {
                    // Deactivated users show a fixed string instead of a job title; if the title
                    // comes back blank, the subtext is hidden below.
                    UserStatusType.DEACTIVATED -> {
                        itemView.context.getString(R.string.deactivatd_member)
                    }

                    else -> {
                        user.getJobTitle(spaceMember, currentSpaceId, isExternalUser)
                    }
                }

            binding.tvSubtext.text = jobTitleText
            binding.tvSubtext.visibility = if (!jobTitleText.isBlank()) View.VISIBLE else View.GONE

            // Shows how many departments there are beyond the first: a count of 3 gives "+2",
            // while null or 1 gives 0 or less and hides the view. The text is still set even when
            // hidden.
            val deptCount = (user.departmentCount ?: 0) - 1
            binding.tvDeptCount.visibility = if (deptCount > 0) View.VISIBLE else View.GONE
            binding.tvDeptCount.text = "+$deptCount"

            // Bots never show the inoperative label, even when their status is INOPERATIVE.
            binding.tvInoperative.visibility = if (isInoperative && !user.isBot) View.VISIBLE else View.GONE

            // The checkbox does not handle taps itself, so taps reach the row listener, which is
            // the only way to toggle.
            binding.checkboxPickUser.isClickable = false
            binding.checkboxPickUser.visibility = if (!isInoperative) View.VISIBLE else View.GONE

            // Only the image is chosen here; the badge's visibility was already set from the space
            // member id.
            if (isExternalUser) {
                binding.tvSpaceBadge.setImageResource(R.drawable.ic_badge_space_user)
            } else {
                binding.tvSpaceBadge.setImageResource(R.drawable.ic_badge_group_user)
            }
        }
    }
}
