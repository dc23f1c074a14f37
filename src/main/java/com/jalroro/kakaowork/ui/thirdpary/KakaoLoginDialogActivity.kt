/*
 * Dialog-style activity that lets the user sign in with Kakao and link that account to the app.
 * onCreate builds the view and wires its buttons to loginWithKakao, a callable registered through
 * KakaoLogin that is also given access to prefProvider. The login callback runs on lifecycleScope,
 * stores the returned refresh token through accountRepository, shows a toast for the outcome and
 * then finishes the activity.
 */
package com.jalroro.kakaowork.ui.thirdpary

import android.os.Bundle
import android.view.Window
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.kakao.sdk.user.UserApiClient
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.thirdparty.KakaoLogin
import com.jalroro.kakaowork.databinding.ActivityKakaoLoginDialogBinding
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.internal.withLoading
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class KakaoLoginDialogActivity : Hilt_KakaoLoginDialogActivity() {

    /**
     * Hilt injects both fields during super.onCreate, so they must not be read before that call.
     */
    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var prefProvider: PreferenceProvider

    lateinit var binding: ActivityKakaoLoginDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features can only be requested before content is set, so this has to stay ahead
        // of setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        // The layout is inflated with no parent view, so the root element's layout params are not
        // applied.
        layoutInflater.inflate(R.layout.activity_kakao_login_dialog, null).let { view ->
            binding = ActivityKakaoLoginDialogBinding.bind(view)
            setContentView(binding.root)
        }

        // KakaoTalk login is offered only when the SDK reports it available on this device, while
        // account login is always shown.
        binding.kakaoTalkLoginBtn.isVisible = UserApiClient.instance.isKakaoTalkLoginAvailable(this)
        binding.kakaoTalkLoginBtn.setOnClickListener {
            loginWithKakao(KakaoLogin.Type.KAKAO_TALK)
        }

        binding.kakaoAccountLoginBtn.setOnClickListener {
            loginWithKakao(KakaoLogin.Type.KAKAO_ACCOUNT)
        }

        binding.closeBtn.setOnClickListener {
            finish()
        }
    }

    // Links the Kakao account with the received refresh token, then closes the dialog
    val loginWithKakao by KakaoLogin.registerForLogin(this, this::prefProvider) { result ->
        lifecycleScope.launch {
            result.onSuccess { resp ->
                withLoading {
                    // A linking failure is logged and shown as a failure toast. The success
                    // toast appears only after setKakaoAccount returns.
                    runCatching {
                        accountRepository.setKakaoAccount(resp.refreshToken)
                        showToast(R.string.toast_msg_complete_kakao_link)
                    }.onFailure {
                        Timber.w(it)
                        showToast(R.string.failed_link_kakao_auth)
                    }
                }
            }.onFailure {
                // A failed Kakao login shows this toast.
                showToast(R.string.failed_link_kakao_auth)
            }
            // Reached after either branch has finished, so the dialog closes after both a
            // successful and a failed login attempt.
            finish()
        }
    }

    companion object

}
