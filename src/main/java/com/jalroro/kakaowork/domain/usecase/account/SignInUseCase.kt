package com.jalroro.kakaowork.domain.usecase.account

import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.SignInQuery
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3Repository

/**
 * Signs the user in with the tokens the sign-in page handed back, then tells the caller what the
 * device still needs: nothing when its E3 user key is stored, E3 certification otherwise.
 */
class SignInUseCase(
    private val accountRepository: AccountRepository,
    private val e3Repository: E3Repository
) {
    suspend operator fun invoke(
        userId: Long,
        spaceId: Long,
        accessToken: String,
        refreshToken: String,
        identification: IdentificationDto,
        userStatus: String?
    ): SignInNextStep {
        val query = SignInQuery(userId, spaceId, OAuthTokenDto(accessToken, refreshToken), UserStatusType.convert(userStatus))
        checkNotNull(accountRepository.signIn(query, identification)) { "sign-in gave no account" }
        return if (e3Repository.isExistUserKey(AccountId(userId))) SignInNextStep.COMPLETE else SignInNextStep.RequireE3V2
    }

    enum class SignInNextStep {
        COMPLETE,
        RequireE3V2,
        COPY_USER_KEY
    }
}
