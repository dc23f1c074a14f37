/*
 * Decides whether another human user should be shown as on vacation. The user's vacation flag is
 * enough unless that space uses profile type V2, where the fetched work status must also agree.
 */
package com.jalroro.kakaowork.domain.usecase.user

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.WorkStatusRepository
import javax.inject.Inject

class CheckUserIsOnVacationUseCase @Inject constructor(
    private val workStatusRepository: WorkStatusRepository,
    private val getProfileWorkStatusTypeUseCase: GetProfileWorkStatusTypeUseCase,
) {
    suspend operator fun invoke(accountId: AccountId, user: User, isMe: Boolean): Boolean {
        // Bots, users without the vacation flag and the viewer's own profile return false before
        // any repository call.
        if (user.isBot || user.isOnVacation().not() || isMe) return false

        val profileWorkStatusType = getProfileWorkStatusTypeUseCase(accountId, user.spaceId)
        val isOnVacation = if (profileWorkStatusType != ProfileWorkStatusType.V2) {
            true
        } else {
            // A missing work status falls back to true, so the vacation flag stands.
            workStatusRepository.getWorkStatus(user.id)?.checkOutAndNone ?: true
        }

        return isOnVacation
    }
}
