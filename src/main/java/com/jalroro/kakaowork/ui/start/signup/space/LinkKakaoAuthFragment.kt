/*
 * Shows a full-screen, non-cancelable dialog that asks the user to link an account through the
 * SDK's current Session. The link and login buttons both open that Session, each with a different
 * AuthType. The login result returns through onActivityResult, which hands it to the Session
 * first. sessionCallback is registered in onViewCreated and removed in onDestroyView. On success
 * it saves the user id and restarts at the conversation list tab; on failure it shows a toast.
 */
package com.jalroro.kakaowork.ui.start.signup.space

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.kakao.auth.ApiResponseCallback
import com.kakao.auth.AuthService
import com.kakao.auth.AuthType
import com.kakao.auth.ISessionCallback
import com.kakao.auth.Session
import com.kakao.auth.network.response.AccessTokenInfoResponse
import com.kakao.network.ErrorResult
import com.kakao.util.exception.KakaoException
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.ui.main.MainActivity
import modules.common.extensions.glide
import modules.common.extensions.shortToast
import modules.common.extensions.toast
import modules.common.extensions.trackScreen
import modules.work.app.data.account.AccountRepository
import modules.work.app.data.analytics.AnalyticsTracker
import modules.work.app.databinding.LinkKakaoAuthBinding
import org.koin.android.ext.android.inject

/**
 * 카카오계정 연결 안내
 */
class LinkKakaoAuthFragment: DialogFragment() {
    /**
     * 카카오 계정 인증을 처리하기 위한 콜백
     */
    private val sessionCallback = object : ISessionCallback {

        // The token-info request is asynchronous, so the toast and activity restart below run
        // without waiting for the user id to be stored.
        override fun onSessionOpened() {
            // 카카오 유저 ID 저장
            AuthService.getInstance().requestAccessTokenInfo(object : ApiResponseCallback<AccessTokenInfoResponse>() {

                override fun onSuccess(result: AccessTokenInfoResponse?) {
                    // A null response stores nothing.
                    result?.let { response ->
                        // 유저 정보 업데이트
                        val userId = response.userId
                        userStore.kakaoUserId().set(userId)
                    }
                }

                override fun onSessionClosed(errorResult: ErrorResult?) {
                }
            })

            // 카카오 계정 인증 이후 화면을 재구성한다.
            requireActivity().run {
                toast(getString(R.string.toast_msg_complete_kakao_link))
                // startActivities launches MainActivity on the conversation list tab as a new task
                // stack, replacing the screens beneath this dialog.
                TaskStackBuilder.create(this).addNextIntent(MainActivity.defaultIntent(this, MainTabType.CONVO_LIST)).startActivities()
            }
        }

        override fun onSessionOpenFailed(exception: KakaoException?) {
            // A failure only shows a message; the dialog stays open, so either button can be tried
            // again.
            requireContext().shortToast(R.string.failed_link_kakao_auth)
        }
    }

    /**
     * 유저정보를 관리한다.
     */
    private val userStore by inject<AccountRepository>()
    private val tracker by inject<AnalyticsTracker>()

    /**
     * View Binding
     *
     * 뷰 바인딩 클래스는 XML 레이아웃을 기반으로 자동 생성된다.
     */
    private lateinit var viewBinding: LinkKakaoAuthBinding

    /**
     * A full-screen dialog theme makes this DialogFragment cover the whole screen.
     */
    override fun getTheme(): Int = R.style.Theme_Dialog_FullScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Back presses and outside touches cannot dismiss the dialog, so the buttons are the way
        // out.
        isCancelable = false
        tracker.trackScreen("카카오계정_연결안내")

        viewBinding = LinkKakaoAuthBinding.inflate(inflater, container, false)

        // 연결 버튼이 선택되면, 카카오계정 인증 다이얼로그를 노출한다.
        viewBinding.link.setOnClickListener {
            // The fragment is passed as the caller, so the login result arrives in this fragment's
            // onActivityResult.
            Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, this)
        }

        // 로그인 버튼
        viewBinding.login.setOnClickListener {
            // KAKAO_ACCOUNT is used here instead of KAKAO_LOGIN_ALL; the success and failure
            // handling is the same sessionCallback.
            Session.getCurrentSession().open(AuthType.KAKAO_ACCOUNT, this)
        }

        // 나중에 버튼 동작 처리
        viewBinding.later.setOnClickListener {
            showDialogSkipKakaoLink()
        }

        return viewBinding.root
    }

    /**
     * 연결을 건너뛸 경우 확인을 위한 창을 표시한다.
     */
    private fun showDialogSkipKakaoLink() {
        // Confirming pops this destination; the neutral button only closes the alert.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.dialog_msg_pin_code)
            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                findNavController().popBackStack()
            }
            .setNeutralButton(R.string.cancel, null)
            .create()
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The image is loaded into the view after it exists.
        glide().load(R.drawable.emot_026_x3).into(viewBinding.cutie)

        // Registration is paired with removal in onDestroyView, so the callback only runs while a
        // view exists and requireActivity can succeed.
        Session.getCurrentSession().addCallback(sessionCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 카카오 인증, 로그인 처리를 위해 필요하다.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Without this removal, the Session would keep a reference to this fragment and could call
        // it after its view is gone.
        Session.getCurrentSession().removeCallback(sessionCallback)
    }
}
