/*
 * Holds the device recovery list screen state: a pair of counts, empty and refreshing flags, and
 * one-shot refresh and error events. The counts are fetched again on every onResume and posted as
 * the pair. reloadList clears the result use case's cache and then invalidates the current paged
 * source.
 */
package com.jalroro.kakaowork.ui.setting.e3.recovery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalroro.kakaowork.domain.model.security.NeroKeyStore
import com.jalroro.kakaowork.ui.BaseViewModel
import app.main.core.domain.analytics.CrashReporter
import app.main.core.domain.feature.recovery.ApproveDeviceRecoveryUseCase
import app.main.core.domain.feature.recovery.DeviceRecoveryCountUseCase
import app.main.core.domain.feature.recovery.DeviceRecoveryRequestUseCase
import app.main.core.domain.feature.recovery.DeviceRecoveryResultUseCase
import app.main.core.domain.feature.device.DeviceRepository
import app.main.core.ui.setting.security.recovery.item.RecoveryItem
import app.main.core.util.SingleLiveEvent
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class UserDeviceRecoveryViewModel(
  val deviceRecoveryRequestUseCase: DeviceRecoveryRequestUseCase,
  val approveDeviceRecoveryUseCase: ApproveDeviceRecoveryUseCase,
  val deviceRecoveryResultUseCase: DeviceRecoveryResultUseCase,
  val deviceRecoveryCountUseCase: DeviceRecoveryCountUseCase,

  val spaceKeyStore: NeroKeyStore,
  val crashlytics: CrashReporter,
) : BaseViewModel() {
  /**
   * Resolved from Koin on first access. NONE mode takes no lock, so first access must stay on one
   * thread.
   */
  val lazyRecoveryRepository by lazy(LazyThreadSafetyMode.NONE) {
    getKoin().get<DeviceRepository>()
  }

  val recoveryCount = MutableLiveData<Pair<Int, Int>>()

  val isEmpty = MutableLiveData<Boolean>()

  val isRefreshing = MutableLiveData<Boolean>()

  val refreshEvent: MutableLiveData<Unit> = SingleLiveEvent()
  val errorMessage: MutableLiveData<String> = SingleLiveEvent()

  var pagedDataSource: DataSource<String, RecoveryItem>? = null
  var previousDataSource: DataSource<String, RecoveryItem>? = null

  fun observeRecoveryCount() {
    val subscription = deviceRecoveryCountUseCase.count()
      .subscribeBy(
        onError = Timber::e,
        onSuccess = {
          recoveryCount.postValue(it)
        })
    // Each call adds a new subscription, and earlier ones stay in compositeDisposable until it is
    // cleared.
    compositeDisposable.add(subscription)
  }

  fun reloadList() {
    deviceRecoveryResultUseCase.cache = null
    // If no paged source has been set yet, only the cache reset and the refreshing flag take
    // effect.
    pagedDataSource?.invalidate()
    isRefreshing.postValue(true)
  }

  override fun onResume() {
    super.onResume()

    observeRecoveryCount()
  }
}
