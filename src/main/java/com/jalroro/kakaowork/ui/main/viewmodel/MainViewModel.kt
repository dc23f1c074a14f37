package com.jalroro.kakaowork.ui.main.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import io.teltevio.videoroomkit.helper.SemVer
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.usecase.badge.UpdateInfoUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MainViewModel @AssistedInject constructor(
    @Assisted @ApplicationContext applicationContext: Context,
) : BaseViewModel(applicationContext = applicationContext) {

    @AssistedFactory
    interface Factory {
        fun create(applicationContext: Context): MainViewModel
    }

    @Inject
    lateinit var currentAccountRepository: CurrentAccountRepository

    @Inject
    lateinit var accountRepository: WorkAccountRepository

    @Inject
    lateinit var cacheRepository: CacheRepository

    @Inject
    lateinit var updateInfoUseCase: UpdateInfoUseCase

    @Inject
    lateinit var appInfoProvider: AppInfoProvider

    @Inject
    lateinit var appInfoRepository: AppInfoRepository

    @Inject
    lateinit var adminRepository: AdminRepository

    private val _moreTabBadgeVisible = MutableLiveData<Boolean>(false)
    val moreTabBadgeVisible: LiveData<Boolean> get() = _moreTabBadgeVisible

    // 현재 계정을 제외한 나머지 계정들의 메시지 뱃지 합계
    val globalSpaceBadge: LiveData<Int> by lazy {
        // Re-subscribes whenever the current account changes. The total covers every other
        // account, e.g. badges 3, 5 and 2 with the current account holding 5 give 5.
        currentAccountRepository.accountId.asLiveData().switchMap { accountId ->
            accountRepository.accountBadgeInfos.map { badgeInfos ->
                badgeInfos.filter { it.accountId != accountId }
                    .sumOf { it.messageBadge }
            }.asLiveData()
        }
    }

    /**
     * Falls back to the first tab when nothing is cached.
     */
    suspend fun getSelectedTab(): Int = cacheRepository.getSelectedTab() ?: 0

    suspend fun isNeedsKakaoAuth(isShowKakaoLinkPopup: Boolean) {
        // This suspends for as long as the account flow is live. A new account id cancels a link
        // check still running for the previous one.
        currentAccountRepository.accountId.collectLatest { id ->
            if (id != null && isShowKakaoLinkPopup) {
                checkKakaoAccountLink(id)
            }
        }
    }

    private suspend fun checkKakaoAccountLink(accountId: AccountId) {
        val accountEntity = accountRepository.getAccount(accountId)
        // 카카오원에 로그인 상태인 경우에만 계정연동을 안내한다.
        if (accountEntity?.kakaoAuth != null) {
            currentAccountRepository.emitGoLinkKakaoEvent(accountId)
        }
    }

    /**
     * 1. 최신버전 앱의 새버전 여부
     * 2. 최신 공지사항의 변경여부
     * 3. 권한요청건수가 존재하는가(관리자 계정인 경우에만)
     */
    fun checkMoreTabBadge(account: AccountEntity) = launch {
        // All three checks start at once. Any failure counts as false, so one failing request
        // cannot hide the badge for the others.
        val hasNewVersion = async {
            runCatching {
                val versionCode = appInfoRepository.getLatestVersion()
                // A negative result means the installed version is older than the latest one.
                SemVer.tryCompare(
                    appInfoProvider.versionName(),
                    versionCode.latestVersion
                ) < 0
            }.getOrDefault(false)
        }
        val hasNewNotice = async {
            runCatching {
                updateInfoUseCase.hasNewNotice(account.id)
            }.getOrDefault(false)
        }
        val hasNewRecoveryReq = async {
            // 기기초기화 요청 건수가 존재하는지만 확인 (관리자 계정인 경우에만)
            if (account.user.isSuperAdmin.not()) {
                return@async false
            }
            runCatching {
                adminRepository.getDeviceRecoveryRequestCount(account.id).requestCount > 0
            }.getOrDefault(false)
        }


        when {
            // 새버전이 있으면 true
            hasNewVersion.await() -> true

            // 새 공지사항이 있으면 true
            hasNewNotice.await() -> true

            // 마지막으로 권한요청 여부 확인
            else -> hasNewRecoveryReq.await()
        }.apply {
            // Once an earlier check is true, later results are not awaited. postValue allows this
            // to run off the main thread.
            _moreTabBadgeVisible.postValue(this)
        }
    }
}
