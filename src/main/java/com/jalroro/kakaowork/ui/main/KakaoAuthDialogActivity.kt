/*
 * Shows a prompt asking the user to link a Kakao account. Two buttons start a Kakao login through
 * a launcher created when the activity is constructed. A successful login hands its refresh token
 * to the account repository inside a loading wrapper, and the screen closes once the save
 * succeeds. A third button records a per-account opt-out and closes the screen. Each button logs
 * an analytics event, and opening the screen logs a page view.
 */
package com.jalroro.kakaowork.ui.main

import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.data.thirdparty.KakaoLogin
import com.jalroro.kakaowork.databinding.KakaoAuthActivityBinding
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class KakaoAuthDialogActivity : Hilt_KakaoAuthDialogActivity() {

    lateinit var binding: KakaoAuthActivityBinding

    @Inject
    lateinit var preferenceProvider: PreferenceProvider

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Created as a property initializer, so the launcher exists before any click can invoke it.
     * Only a successful result is handled, so a cancelled or failed login leaves the prompt open.
     */
    private val loginWithKakao by KakaoLogin.registerForLogin(this, ::preferenceProvider) { result ->
        result.onSuccess { resp ->
            lifecycleScope.launch {
                withLoading {
                    // A linked account closes the prompt; a failed account save is logged and
                    // shown as a failure toast, and the user can retry with either button.
                    runCatching {
                        accountRepository.setKakaoAccount(resp.refreshToken)
                    }.onSuccess { finish() }.onFailure {
                        Timber.w(it)
                        showToast(R.string.failed_link_kakao_auth)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.pageView("카카오계정_연결안내", null, null)
        binding = KakaoAuthActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)
        binding.btnDoNowShow.setOnClickListener {
            Analytics.event(
                "카카오계정_연결안내",
                "다시 보지 않기 클릭",
                null)
            // The opt-out is stored under the current local account's id, so other accounts on the
            // device still see the prompt.
            preferenceProvider.isShowKakaoLinkPopup.set(preferenceProvider.localAccount.entry.accountId, false)
            finish()
        }
        binding.btnKakaoLoginDirectlyInputAccount.setOnClickListener {
            Analytics.event(
                "카카오계정_연결안내",
                "카카오 계정 직접 입력 클릭",
                null)
            // Both login buttons share the same launcher and result handler and differ only in the
            // login type passed.
            loginWithKakao(KakaoLogin.Type.KAKAO_ACCOUNT)
        }

        binding.btnKakaoLogin.setOnClickListener {
            Analytics.event(
                "카카오계정_연결안내",
                "카카오톡으로 연결 클릭",
                null)
            loginWithKakao(KakaoLogin.Type.KAKAO_TALK)
        }
        // Back press is consumed; the screen closes only through its buttons (a link made, or
        // "don't show again").
        onBackPressedDispatcher.addCallback {}
    }
}
