/*
 * Handles an incoming magic-link URI by deciding whether the link's user is already signed in, and
 * otherwise verifying the link's code, storing or switching to that user's account and signing it
 * in. handleScheme drives the whole flow on the IO dispatcher and reduces it to a Status.
 * processSignIn turns the sign-in use case's next step into a Status. nextStartActivity then opens
 * the start screen on the main dispatcher. Exceptions thrown in handleScheme are shown as an error
 * toast, and the start screen is not opened.
 */
package com.jalroro.kakaowork.deeplink.handler

import android.content.Context
import android.net.Uri
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.SpaceId
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.MagicLink
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.domain.repository.VerificationRepository
import com.jalroro.kakaowork.domain.usecase.account.SignInUseCase
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.ui.start.StartActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Holds no state of its own; every step reads or writes through the injected repositories and use
 * cases.
 */
class MagicLinkSchemeHandler(
    private val repository: VerificationRepository,
    private val accountRepository: AccountRepository,
    private val endPointProvider: EndPointProvider,
    private val switchSpaceUseCase: SwitchSpaceUseCase,
    private val signIn: SignInUseCase,
    private val e3V2Repository: E3V2Repository,
) {

    private fun nextStartActivity(
        context: Context,
        taskStatus: Status
    ) {
        // Each status resolves to the same StartActivity.getIntent(context) intent, so the status
        // does not change the screen that opens.
        val intent = when (taskStatus) {
            Status.FAILED_TO_LOGIN -> {
                StartActivity.getIntent(context)
            }

            else -> {
                StartActivity.getIntent(context)
            }
        }
        startActivity(context, intent)
    }

    /**
     * Passes the link's user id, space id, tokens, identification and user status name to
     * SignInUseCase. COPY_USER_KEY maps to CERTIFICATE_DEVICE, and every other step maps to
     * LOGGED_IN. Any exception, including one from the E3 recovery, is turned into FAILED_TO_LOGIN
     * instead of reaching handleScheme's toast.
     */
    private suspend fun processSignIn(magicLink: MagicLink): Status {
        return runCatching {
            signIn.invoke(
                magicLink.user.id,
                magicLink.identification.space.id,
                magicLink.accessToken,
                magicLink.refreshToken,
                magicLink.identification,
                magicLink.user.status?.name
            ).let { nextStep ->
                when (nextStep) {
                    SignInUseCase.SignInNextStep.COPY_USER_KEY -> Status.CERTIFICATE_DEVICE
                    // As on the sign-in page, at level 1 the user key is recovered here, with no
                    // certification screen; other levels are certified from the start screen.
                    SignInUseCase.SignInNextStep.RequireE3V2 -> {
                        // Recovery uses the current account rather than one built from the link,
                        // which is why handleScheme calls switchAccount before processSignIn. The
                        // account is saved again after the user key is recovered.
                        if (e3V2Repository.checkE3Status(AccountId(magicLink.user.id)) == E3Level.V2_LEVEL1) {
                            val account = accountRepository.getCurrentAccount()
                            e3V2Repository.recoveryUserKeyLevel1(account.accountId, account.space.id)
                            accountRepository.saveAccount(account = account)
                        }
                        Status.LOGGED_IN
                    }
                    else -> Status.LOGGED_IN
                }
            }
        }.getOrElse {
            Status.FAILED_TO_LOGIN
        }
    }

    suspend fun handleScheme(context: Context, uri: Uri) {
        runCatching {
            // The repository calls run on IO.
            withContext(Dispatchers.IO) {
                val taskStatus = run {
                    val code =
                        uri.getQueryParameter("code") ?: throw IllegalArgumentException("empty code")
                    // A missing user_id becomes -1L, so the comparison below falls through to
                    // verification. Unlike space_id, a present but non-numeric value throws here.
                    val newUserId = uri.getQueryParameter("user_id")?.toLong() ?: -1L
                    val currentUserId = accountRepository.getCurrentAccount().user.id
                    // The link's user is already the current user, so the code is not verified and
                    // no sign-in happens.
                    val result = if (currentUserId == newUserId) {
                        Status.LOGGED_IN
                    } else {
                        // space_id is parsed leniently. For example, a missing value or "abc"
                        // yields null, and the endpoints for SpaceId(0L) are used instead.
                        val spaceId = uri.getQueryParameter("space_id")?.toLongOrNull()?.let { SpaceId(it) }
                        (if (spaceId != null) {
                            endPointProvider.endpoints(spaceId)
                        } else {
                            endPointProvider.endpoints(SpaceId(0L))
                        }).let {
                            // The verify URL is the chosen endpoint's http base with the verify
                            // path appended. The code is sent there, and a MagicLink carrying the
                            // user, space, identification and tokens comes back.
                            val magicLink = repository.verifyMagicLink(it.http + "/api/magic_link/verify", code)
                            // A verified user id of 0 is treated as a failed login. The id is
                            // compared with the current user again because the verified user can
                            // differ from the user_id query parameter.
                            if (magicLink.user.id == 0L) {
                                Status.FAILED_TO_LOGIN
                            } else if (magicLink.user.id == currentUserId) {
                                Status.LOGGED_IN
                            } else {
                                val account = accountRepository.getAccount(AccountId(magicLink.user.id))
                                // Unknown account: store a minimal one built from the magic link before switching to it
                                if (account == null) {
                                    Account.EMPTY.copy(
                                        user = User.EMPTY.copy(
                                            id = magicLink.user.id,
                                            spaceId = magicLink.identification.space.id
                                        ),
                                        space = SpaceDto.EMPTY.copy(
                                            id = magicLink.identification.space.id
                                        ),
                                        authToken = OAuthTokenDto(
                                            accessToken = magicLink.accessToken,
                                            refreshToken = magicLink.refreshToken
                                        )
                                    ).let { account ->
                                        accountRepository.saveAccount(account)
                                    }
                                }
                                // Runs after the possible save above, so the account being
                                // switched to is already stored.
                                switchSpaceUseCase.switchAccount(magicLink.user.id)
                                processSignIn(magicLink)
                            }
                        }
                    }

                    result
                }
                // Reached only when no step above threw, so a failure never opens the start
                // screen.
                withContext(Dispatchers.Main) {
                    nextStartActivity(context, taskStatus)
                }
            }
        }.onFailure {
            // Any exception thrown here, such as a used link's failed verification, a missing code
            // or a non-numeric user_id, is logged and shown as the common error toast, and no start
            // screen is opened.
            showErrorToastHandler.handleException(coroutineContext, it)
        }
    }

    /**
     * CERTIFICATE_DEVICE is produced only by processSignIn, for the COPY_USER_KEY step.
     */
    enum class Status {
        FAILED_TO_LOGIN, CERTIFICATE_DEVICE, LOGGED_IN
    }
}
