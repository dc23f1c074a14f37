/*
 * Binds one board member row of a user list. Each onBind launches a coroutine that loads the
 * member's space user, work status, vacation state and badge type through the injected use cases
 * and repositories, then fills the row via the shared bind helper. The use cases and repositories
 * are field-injected in the constructor, so every lookup in onBind can rely on them. A member
 * whose id equals masterId is then relabelled as manager.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_member

import android.view.View
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.bind
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * foregroundAccountId scopes every lookup in onBind, and masterId is compared with each bound
 * item's id to pick the manager row.
 */
class BoardMemberViewHolder(
    private val foregroundAccountId: AccountId,
    private val dataBinding: UserListItemBinding,
    private val masterId: Long,
) : ItemViewHolder<User>(dataBinding.root) {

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
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var spaceRepository: SpaceRepository

    init {
        // Injection must run here, before any onBind, because the lateinit fields would otherwise
        // throw when first read.
        EntryPointAccessors.fromApplication(itemView.context, AppEntryPoint::class.java).inject(this)

        dataBinding.root.setOnClickListener {
        }
    }

    override fun onBind() {
        viewHolderScope.launch {
            // 유저 프로필에 사용 될 데이터 준비
            val user = getSpaceUser(
                foregroundAccountId,
                _item.id)

            val isExternalSpace = spaceRepository.isExternalSpace(_item.spaceId)
            val workStatus = getWorkStatus(foregroundAccountId, user.user)
            // Looks up the foreground account's own user by its id value; only its spaceId is
            // passed on, as currentSpaceId.
            val currentSpace = userRepository.getUser(foregroundAccountId, foregroundAccountId.value)

            val isOnVacation = checkUserIsOnVacation(foregroundAccountId, user.user, isExternalSpace)
            val profileWorkingType = getProfileWorkStatusType(foregroundAccountId, _item.spaceId)
            // The badge depends on the profile work type, the vacation flag and the item's own
            // workingType together.
            val customWorkingStatusBadgeType = getCustomWorkStatusBadgeTypeUseCase(profileWorkingType, isOnVacation, _item.workingType)

            dataBinding.bind(
                currentSpaceId = currentSpace.spaceId,
                spaceUser = user,
                isSpace = isExternalSpace,
                isSelf = user.user.id == foregroundAccountId.value,
                badgeType = customWorkingStatusBadgeType,
                workStatusType = profileWorkingType,
                workStatus = workStatus,
            )

            // 매니저인 경우 매니저로 표시
            if (_item.id == masterId) {
                // This runs after bind, so for the manager it replaces whatever badge and label
                // bind chose.
                dataBinding.ivTypeBadge.visibility = View.GONE
                dataBinding.tvLabel.run {
                    visibility = View.VISIBLE
                    setText(R.string.workboard_manager)
                }
            }
        }
    }
}
