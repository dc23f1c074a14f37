/*
 * Builds the rows of the space switcher as LiveData. It merges two flows from the account
 * repository: the account list and the foreground account id. Any new emission from either flow
 * re-sorts and rebuilds the whole list.
 */
package com.jalroro.kakaowork.ui.multispace

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Lists every signed-in space, the most recently used first, marking the foreground one.
 * Accounts with no stored login identification are left out.
 */
class SwitchSpaceViewModel(
    private val accountRepository: AccountRepository,
    val switchSpaceUseCase: SwitchSpaceUseCase,
) : ViewModel() {

    /**
     * combine emits only after both flows have emitted at least once. getIdentificationInfo is
     * called again for every account on each rebuild.
     */
    val spaceList: LiveData<List<SwitchSpaceItem>> = combine(
        accountRepository.observeAllAccount(),
        accountRepository.observeForegroundAccountId(),
        ::Pair
    ).map { (accounts, foregroundAccountId) ->
        accounts.sortedByDescending { it.lastActivatedAt }.mapNotNull { account ->
            val identification = accountRepository.getIdentificationInfo(account.accountId)
                ?: return@mapNotNull null
            // Each item carries its own badge flow, mapped to the message badge count. A badge
            // change therefore does not rebuild this list.
            SwitchSpaceItem(
                identification = identification,
                space = account.space,
                isActivated = account.accountId == foregroundAccountId,
                badgeCountFlow = accountRepository.observeAccountBadge(account.accountId).map { it.messageBadge },
                lastActivatedAt = account.lastActivatedAt,
            )
        }
    }.asLiveData()
}
