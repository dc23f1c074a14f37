/*
 * Binds one user row in a board's mention suggestion list. Each bind starts a coroutine that loads
 * the space user, whether the user's space is external, the work status, vacation state and badge
 * type through injected repositories and use cases. It then fills the row's binding and sets a
 * click that reports the user's name and id. Dependencies are injected from the application entry
 * point at construction, so they are set before any bind.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.edittext

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.bind
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * foregroundAccountId is the viewing account used for every lookup; when lifecycleScope is null,
 * onBind launches nothing and the row keeps whatever it last showed.
 */
class BoardMentionUserViewHolder(
    private val foregroundAccountId: AccountId,
    private val lifecycleScope: LifecycleCoroutineScope?,
    private val dataBinding: UserListItemBinding,
    private val onClickAction: (filteredString: String, id: Long) -> Unit
) : ItemViewHolder<MentionSuggestItem.User>(dataBinding.root) {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var spaceRepository: SpaceRepository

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

    private var bindJob: Job? = null

    init {
        // The lateinit fields are filled here, in the constructor, so onBind can use them.
        EntryPointAccessors.fromApplication(itemView.context, AppEntryPoint::class.java).inject(this)
    }

    override fun onBind() {
        // Cancelling the previous job stops an earlier item's slower load from overwriting this
        // recycled row.
        bindJob?.cancel()
        bindJob = lifecycleScope?.launch {
            val user = getSpaceUser(foregroundAccountId, _item.user.id)
            val isExternalSpace = spaceRepository.isExternalSpace(_item.user.spaceId)
            val workStatus = getWorkStatus(foregroundAccountId, _item.user)
            val currentSpaceId = accountRepository.getCurrentAccount().space.id

            // This step needs the loaded space user and the external-space flag, so it must come
            // after those two calls.
            val onVacation = checkUserIsOnVacation(foregroundAccountId, user.user, isExternalSpace)
            val profileWorkStatusType = getProfileWorkStatusType(foregroundAccountId, _item.user.spaceId)
            val customBadgeType = getCustomWorkStatusBadgeTypeUseCase(
                profileWorkStatusType,
                onVacation,
                _item.user.workingType
            )

            dataBinding.rootLayout.background =
                ContextCompat.getDrawable(context, R.drawable.selector_board_mention_suggest_item)

            dataBinding.bind(
                currentSpaceId = currentSpaceId,
                spaceUser = user,
                isSpace = isExternalSpace,
                isSelf = user.user.id == foregroundAccountId.value,
                workStatus = workStatus,
                badgeType = customBadgeType,
                workStatusType = profileWorkStatusType,
            )

            // The listener reads _item at click time, so it reports the item bound then.
            dataBinding.rootLayout.setOnClickListener {
                onClickAction(_item.user.name, _item.user.id)
            }
        }
    }
}
