/*
 * Binds a user row in the organisation list on top of UserItemViewModel. When the row is a
 * RoleUserItem, the status text becomes the leader label and visibility follows the item's own
 * flag; other items keep what the base bind set.
 */
package com.jalroro.kakaowork.ui.organization.viewmodel

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.ui.organization.item.RoleUserItem
import com.jalroro.kakaowork.ui.user.list.item.DeptUserItem
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel

class OrgUserItemViewModel : UserItemViewModel(false) {

    val accountRepository: AccountRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AccountRepository>() }
    /**
     * Read once at construction, which relies on the lazy accountRepository declared above being
     * initialised first.
     */
    val user: User = accountRepository.getCurrentAccount().user

    override fun bind(item: DeptUserItem?) {
        super.bind(item)

        when (item) {
            is RoleUserItem -> {
                statusText.postValue(getString(R.string.leader))
                _isVisible.postValue(item.isVisible)
            }
        }
    }


}
