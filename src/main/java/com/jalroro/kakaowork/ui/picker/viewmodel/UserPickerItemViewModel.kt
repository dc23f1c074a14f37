/*
 * Extends the user row view model for picker screens. After the base class binds and renders a
 * user, it adds selection and pickability LiveData for PickedUserItem rows. bind subscribes to
 * pickActionController's selection stream, mapped through SelectionMapper for the item. renderUser
 * copies the user onto the item, marks the current user's row, applies the external-user
 * restriction and posts isPickable. Rows whose item is not a PickedUserItem get neither selection
 * updates nor pickability and cannot be picked.
 */
package com.jalroro.kakaowork.ui.picker.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.account.Account
import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel
import app.common.ext.isExternalUser
import app.core.main.data.account.AccountRepository
import app.core.main.ui.picker.MultiSelectController
import app.core.main.ui.picker.PickActionController
import app.core.main.ui.picker.SelectionMapper
import app.core.main.ui.picker.item.PickedUserItem
import app.core.main.ui.user.dept.item.DeptUserItem
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class UserPickerItemViewModel (
    private val pickActionController: PickActionController,
    private val checkExternal: Boolean
): UserItemViewModel(false), KoinComponent {
    private val accountLazy = inject<AccountRepository>()
    val account: AccountRepository
        get() = accountLazy.value

    init {
        // Resolves the repository and the current account's user eagerly
        (account.currentAccount().get() as Account).user
    }
    val isSelected = MutableLiveData<Boolean>()
    val isPickable = MutableLiveData<Boolean>()

    override fun bind(item: DeptUserItem?) {
        super.bind(item)
        // Only PickedUserItem rows subscribe; for other items this class never posts isSelected.
        when (item) {
            is PickedUserItem -> {
                pickActionController.selection
                    .map(SelectionMapper(pickActionController, item))
                    .subscribeBy(
                        onError = Timber::e,
                        onNext = isSelected::postValue
                    )
                    .addTo(compositeDisposable)
            }
            else -> { return }
        }
    }
    override fun renderUser(user: User, space: Space) {
        super.renderUser(user, space)
        // statusText and isVisible are inherited LiveData; this branch touches them only for
        // PickedUserItem rows, after super.renderUser has run.
        when (val item = item) {
            is PickedUserItem -> {
                item.also {
                    it.setUser(user)
                    it.displayName = user.displayName

                    // The signed-in user's row shows the "me" status text and becomes visible;
                    // every other row posts isVisible false.
                    if ((account.currentAccount().get() as Account).user.id == user.id) {
                        statusText.postValue(getString(R.string.user_type_me))
                        isVisible.postValue(true)
                    } else {
                        isVisible.postValue(false)
                    }

                    if (checkExternal) {
                        if (it.user.isExternalUser()) {
                            // Overrides isPicked for external users: the row is pickable only when
                            // the account is not externally restricted.
                            it.isPicked = !account.isExternalRestricted()
                        }
                    }

                    // Computed last so it reflects the isPicked value adjusted just above.
                    isPickable.postValue(canPick(it))
                }
            } else -> { return }
        }

    }

    /**
     * There is no activation check here. With MultiSelectController a locked id always blocks
     * picking; otherwise the result is just isPicked.
     */
    fun canPick(item: PickedUserItem): Boolean = when(pickActionController) {
        is MultiSelectController -> {
            when {
                item.id in pickActionController.lockedIds -> false
                !item.isPicked -> false
                else -> true
            }
        }
        else -> {
            when {
                !item.isPicked -> false
                else -> true
            }
        }
    }

    fun pickItem() {
        val item = item ?: return
        when {
            // Non-PickedUserItem rows are never picked; pick errors are only logged.
            item !is PickedUserItem -> return
            canPick(item) -> pickActionController.pick(item)
                .subscribeBy(onError = Timber::e) { }
                .addTo(compositeDisposable)
            else -> return
        }

    }
}
