/*
 * Backs one row of a conversation picker list. bind stores the item and may override whether it
 * can be picked when the conversation is external. It then publishes the conversation and cleared
 * status flags as LiveData. For a non-group conversation with an avatar, a participant is loaded
 * through UserRepository, and that load later overwrites the status flags and pickability.
 * Selection state comes from pickActionController's selection stream, and canPick reads the
 * conversation cached by bind, so bind must run before canPick or pickItem.
 */
package com.jalroro.kakaowork.ui.picker.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.domain.model.account.Account
import com.jalroro.kakaowork.domain.model.conversation.Conversation
import com.jalroro.kakaowork.domain.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.domain.model.user.UserStatusType
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import app.common.ext.isAvatarEmpty
import app.common.ext.isUnavailable
import app.core.main.data.account.AccountRepository
import app.core.main.data.user.UserRepository
import app.core.main.ui.picker.MultiSelectController
import app.core.main.ui.picker.PickActionController
import app.core.main.ui.picker.SelectionMapper
import app.core.main.ui.picker.SingleSelectController
import app.core.main.ui.picker.item.PickableItem
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.inject
import timber.log.Timber

class ConvoPickerItemViewModel(
    private val pickActionController: PickActionController,
    private val checkExternal: Boolean
) : AdapterViewModel<PickableItem>() {
    /**
     * Resolved through Koin only on the first read of account, not at construction.
     */
    private val accountLazy = inject<AccountRepository>()
    val account: AccountRepository
        get() = accountLazy.value
    private val userRepositoryLazy = inject<UserRepository>()
    val isSelected = MutableLiveData<Boolean>()
    val isPickable = MutableLiveData<Boolean>()
    val user = MutableLiveData<User>()
    val conversationLive = MutableLiveData<Conversation>()
    val isDeleted = MutableLiveData<Boolean>()
    val isRestricted = MutableLiveData<Boolean>()
    val isDeactivated = MutableLiveData<Boolean>()
    /**
     * Conversation from the most recent non-null bind. canPick's single-select branch reads it, so
     * before any bind it is null and single-select picking is refused.
     */
    private var conversation: Conversation? = null

    override fun bind(item: PickableItem?) {
        this.item = item
        compositeDisposable.e()

        // The item is stored before this check, so a null bind clears item and makes pickItem a
        // no-op, while the cached conversation and LiveData keep their previous values.
        item ?: return

        val conversation = item.conversation
        this.conversation = conversation

        if (checkExternal) {
            if (conversation.isExternal) {
                // Overwrites the item's own isPicked: an external conversation becomes pickable
                // exactly when the account is not externally restricted, e.g. a restricted account
                // gives isPicked = false.
                item.isPicked = !account.isExternalRestricted()
            }
        }

        // Non-group conversations with a non-empty avatar take their display state from a user
        // loaded asynchronously. In that branch the status flags are cleared first and updated
        // when the load succeeds.
        if (!conversation.isGroup && !conversation.avatarUrl.isAvatarEmpty()) {
            conversationLive.postValue(conversation)
            isRestricted.postValue(false)
            isDeleted.postValue(false)
            isDeactivated.postValue(false)
            if (conversation.convoType != ConversationType.ME) {
                // Direct conversation: show the first participant other than the current user
                conversation.displayUserIds.firstOrNull {
                    it != (account.currentAccount().get() as Account).user.id
                }?.let {
                    loadUser(it, item)
                }
            } else {
                loadUser((account.currentAccount().get() as Account).user.id, item)
            }
        } else {
            conversationLive.postValue(conversation)
            isRestricted.postValue(false)
            isDeleted.postValue(false)
            isDeactivated.postValue(false)
        }
        // Initial pickability. When loadUser succeeds it posts again, additionally requiring an
        // activated user.
        isPickable.postValue(canPick(item))

        // Each selection emission is mapped through SelectionMapper for this item and posted to
        // isSelected; errors are only logged.
        pickActionController.selection
            .map(SelectionMapper(pickActionController, item))
            .subscribeBy(
                onError = Timber::e,
                onNext = isSelected::postValue
            )
            .addTo(compositeDisposable)
    }

    /**
     * Example: with a MultiSelectController whose lockedIds contains the item's id, the result is
     * false even if isPicked is true; otherwise it equals isPicked.
     */
    fun canPick(item: PickableItem): Boolean = when (pickActionController) {
        is MultiSelectController -> when {
            item.itemId in pickActionController.lockedIds -> false
            !item.isPicked -> false
            else -> true
        }
        is SingleSelectController -> when {
            // A null cached conversation counts as not activated, so this branch returns false.
            conversation?.isActivated != true -> false
            !item.isPicked -> false
            else -> true
        }
        else -> item.isPicked
    }


    fun pickItem() {
        val item = item ?: return
        when {
            // Picking happens only when canPick allows it; the pick result is ignored except that
            // errors are logged.
            canPick(item) -> pickActionController.pick(item)
                .subscribeBy(onError = Timber::e) { }
                .addTo(compositeDisposable)
            else -> return
        }
    }

    fun loadUser(userId: Long, item: PickableItem) {
        // Both isRestricted and isDeleted take the same isUnavailable result. Example: a
        // DEACTIVATED user gives isDeactivated true and isPickable false regardless of canPick.
        userRepositoryLazy.value.getUser(userId)
            .subscribeBy(
                onError = Timber::e,
                onSuccess = {
                    user.postValue(it)
                    isRestricted.postValue(it.isUnavailable())
                    isDeleted.postValue(it.isUnavailable())
                    isDeactivated.postValue(it.status == UserStatusType.DEACTIVATED)
                    isPickable.postValue(it.status == UserStatusType.ACTIVATED && canPick(item))
                }
            ).addTo(compositeDisposable)
    }
}
