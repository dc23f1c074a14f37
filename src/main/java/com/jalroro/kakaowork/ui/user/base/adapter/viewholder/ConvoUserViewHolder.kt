/*
 * Binds a SpaceUser row in a user list and offers a context menu that changes that user's favorite
 * state. In init, the holder gets its repositories and use cases from the application's Hilt entry
 * point, so the lateinit fields are set before any bind or menu code runs. Each bind launches a
 * coroutine in viewHolderScope that gathers space, work-status and vacation data, picks a badge
 * type from them and then fills the binding. The favorite action in the context menu launches
 * updateFavorite in the same scope, and a forbidden error from the repository is shown as a short
 * toast.
 */
package com.jalroro.kakaowork.ui.user.base.adapter.viewholder

import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.currentSpaceId
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.ui.user.UserContextMenu
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * The private constructor takes a ready binding, so the public constructor can inflate one and
 * pass it in.
 */
class ConvoUserViewHolder private constructor(
    private val foregroundAccountId: AccountId,
    private val binding: UserListItemBinding,
    private val pageName: String,
) : ItemViewHolder<SpaceUser>(binding.root),
    View.OnCreateContextMenuListener {

    /**
     * Inflates a new UserListItemBinding against parent, then delegates to the private
     * constructor.
     */
    constructor(
        foregroundAccountId: AccountId,
        parent: ViewGroup,
        pageName: String,
    ) : this(
        foregroundAccountId,
        UserListItemBinding.inflate(LayoutInflater.from(parent.context), parent),
        pageName
    )

    /**
     * This field and the other injected fields are filled by appEntryPoint.inject in init. Reading
     * any of them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var favoriteRepository: FavoriteRepository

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
    lateinit var endPointProvider: EndPointProvider

    init {
        val root = binding.root

        // AppEntryPoint 를 통해 이 뷰홀더의 의존성을 주입받는다.
        val appEntryPoint = EntryPointAccessors.fromApplication(
            context,
            AppEntryPoint::class.java
        )
        // This must run before onBind or onCreateContextMenu, because both read the injected
        // fields.
        appEntryPoint.inject(this)

        root.setOnClickListener {
        }

        // Registering this holder makes a long press on the row call onCreateContextMenu below.
        root.setOnCreateContextMenuListener(this)
    }

    override fun onBind() {
        viewHolderScope.launch {
            // isExternal is fetched first because the vacation check needs it and the binding
            // receives it as isSpace.
            val isExternal = spaceRepository.isExternalSpace(_item.spaceId)
            val workStatus = getWorkStatus(foregroundAccountId, _item.user)
            val onVacation =
                checkUserIsOnVacation(foregroundAccountId, _item.user, isExternal)
            val profileWorkStatusType =
                getProfileWorkStatusType(foregroundAccountId, _item.spaceId)
            // 유저의 상태를 체크해서 무슨 badge 를 보여줄 건지도 체크한다.
            val getCustomStatusBadgeType = getCustomWorkStatusBadgeTypeUseCase(
                profileWorkStatusType,
                onVacation,
                _item.user.workingType
            )

            binding.bind(
                currentSpaceId = accountRepository.currentSpaceId(),
                spaceUser = _item,
                isSpace = isExternal,
                isSelf = _item.userId == foregroundAccountId.value,
                badgeType = getCustomStatusBadgeType,
                workStatusType = profileWorkStatusType,
                workStatus = workStatus
            )
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        val contextMenu = UserContextMenu(context, menu)
        // The menu reports the favorite state it was built with, and that state is passed
        // unchanged to updateFavorite.
        contextMenu.setFavoriteMenu(_item.user) { currentFavoriteState ->
            // The repository turns the favorite state the menu was built with into its opposite.
            viewHolderScope.launch { updateFavorite(currentFavoriteState) }
        }
    }

    private suspend fun updateFavorite(favorite: Boolean) {
        // Every throwable is caught here. Only a NeroError whose code is "forbidden" produces
        // visible feedback; all other failures end without any message.
        try {
            favoriteRepository.updateFavoriteUser(foregroundAccountId, _item.userId, favorite)
        } catch (throwable: Throwable) {
            if (throwable is NeroError) {
                if (throwable.code == "forbidden") {
                    // The toast shows the external-member warning string.
                    Toast.makeText(context, R.string.favorite_external_member_waring_msg, Toast.LENGTH_SHORT).show()
                }

            }
        }
    }
}
