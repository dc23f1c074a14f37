/*
 * Loads the users who belong to a department and orders them by the department's own leader and
 * member lists.
 */
package com.jalroro.kakaowork.domain.usecase.user

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.OrganizationRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import javax.inject.Inject

class GetUserListUseCase
@Inject
constructor(
    val userRepository: UserRepository,
    private val organizationRepository: OrganizationRepository
) {
    suspend operator fun invoke(accountId: AccountId, department: Department): List<User> {
        // Membership comes from the organization repository, not from `department.userIds`, which
        // is used only for ordering.
        val userIds = organizationRepository.getBelongUserIds(accountId, department.id)

        // Sort by the department's order: leaders first, then members
        val orderList = department.leaders.orEmpty() + department.userIds.orEmpty()
        // `indexOf` gives -1 for ids missing from `orderList`, so those users sort before every
        // leader. For example, with leaders [5] and userIds [7], user 9 sorts first.
        return userRepository.getUsers(accountId, userIds.toSet()).sortedBy {
            orderList.indexOf(it.id)
        }
    }
}
