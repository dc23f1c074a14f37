/*
 * Decides which login step the start screen should go to, by reading the foreground account and
 * its stored state each time it is asked. The checks run in a fixed order: whether an account
 * exists, whether its OAuth token is empty, whether a user key is stored, whether a certification
 * record is saved, and then the v2 status. The first check that matches decides the step.
 */
package com.jalroro.kakaowork.ui.start

import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class StartViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    endPointProvider: EndPointProvider,
    private val e3Repository: E3Repository,
    private val preferenceProvider: PreferenceProvider,
    private val e3V2Repository: E3V2Repository,
    private val signOutUseCase: SignOutUseCase,
) : ViewModel() {

    /**
     * Suspends, so it must be called from a coroutine. Only the foreground-account lookup is moved
     * to the IO dispatcher; the later repository calls run on the caller's context.
     */
    suspend fun getCurrentStep(): LoginStep {
        val accountId = withContext(Dispatchers.IO) { accountRepository.getForegroundAccountId() }
        return if (accountId == null) {
            // 계정이 없으면 인증 토큰 목록이 있을 때만 워크스페이스 화면 보여주기
            when (preferenceProvider.verificationTokenList.entry.isEmpty()) {
                true -> LoginStep.NeedLogin
                else -> LoginStep.ShowWorkSpace
            }
        } else {
            val account = accountRepository.getAccount(accountId)
            // If getAccount returns null, the safe call gives null, which is not equal to EMPTY. A
            // missing account row therefore goes on to the user-key check instead of signing out.
            if (account?.authToken == OAuthTokenDto.EMPTY) {
                Timber.e("Account exists in DB but has empty OAuthToken")
                // An empty token is handled as unauthorized: sign-out is started and the workspace
                // screen is returned, not a certification step.
                signOutUseCase.unauthorized()
                LoginStep.ShowWorkSpace
            } else if (accountId != AccountId.EMPTY && e3Repository.isExistUserKey(accountId)) {
                LoginStep.Complete
            } else {
                // 저장된 인증 정보 확인
                val certificationInfo = e3Repository.getCertifyInfoById(accountId).firstOrNull()
                when (certificationInfo?.type) {
                    CertifyType.V1_ADMIN -> return LoginStep.NeedCertification.CertifyDeviceByAdmin
                    CertifyType.V1_EMERGENCY -> {
                        val emergencyV1Extra = certificationInfo.emergencyV1Extra
                        requireNotNull(emergencyV1Extra)
                        return LoginStep.NeedCertification.CertifyDeviceByUser(emergencyV1Extra)
                    }
                    CertifyType.V2 -> return LoginStep.NeedCertification.CertifyDeviceV2
                    CertifyType.V1 -> return LoginStep.NeedCertification.CertifyDeviceV1
                    else -> { }
                }

                // v2 인증 체크
                when (e3V2Repository.checkE3Status(accountId)) {
                    E3Level.V1 -> return LoginStep.NeedCertification.CertifyDeviceV1
                    E3Level.V2_LEVEL2 -> return LoginStep.NeedCertification.CertifyDeviceV2
                    E3Level.V2_LEVEL3 -> return LoginStep.NeedCertification.CertifyDeviceV2
                    else -> {
                        // Any other status is logged, and ShowWorkSpace, as the value of this
                        // when, becomes the result of the whole function.
                        Timber.e(UnknownStepException())
                        LoginStep.ShowWorkSpace
                    }
                }
            }
        }
    }
}
