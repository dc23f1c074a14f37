/*
 * Fills a finished device recovery row. Besides the base user fields, it posts the device's
 * platform, name and formatted update time, and sets an approval or status message plus an
 * isApproved flag. When the item names an admin, the admin's User is fetched through
 * getUserUseCase and observed on the main thread before updateStatus runs. Otherwise updateStatus
 * runs at once with no admin.
 */
package com.jalroro.kakaowork.ui.setting.e3.recovery.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.domain.model.e3.DeviceRecovery
import com.jalroro.kakaowork.domain.model.e3.Platform
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel
import app.common.time.resolveTime
import app.main.core.ui.setting.security.recovery.item.ResultItem
import app.main.core.ui.user.list.item.DeptUserItem
import app.main.core.util.DateFormatSpec
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ResultItemViewModel : UserItemViewModel(false) {
  val deviceName = MutableLiveData<String>()
  val updatedTimeText = MutableLiveData<String>()
  val devicePlatform = MutableLiveData<Platform>()

  val approvedMessage = MutableLiveData<String>()
  val statusMessage = MutableLiveData<String>()
  val isApproved = MutableLiveData<Boolean>()
  /**
   * Holds the admin lookup for the current binding so that a rebind can drop it. The lookup is
   * also added to compositeDisposable.
   */
  private var userSubscription2: Disposable? = null

  override fun bindUser(item: DeptUserItem?) {
    super.bindUser(item)

    // Disposing first keeps a slow lookup from an earlier item from posting its status onto this
    // reused row.
    userSubscription2?.dispose()
    if (item is ResultItem) {
      item.admin?.let {
        val subscription = getUserUseCase
          .bindUser(it.id)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeBy(
            onError = Timber::e,
            onSuccess = {
              updateStatus(it, item.deviceRecovery)
            })
        compositeDisposable.add(subscription)
        userSubscription2 = subscription
      } ?: run {
        updateStatus(null, item.deviceRecovery)
      }

      devicePlatform.postValue(item.deviceRecovery.devicePlatform)

      deviceName.postValue(item.deviceRecovery.deviceName)

      val formatter = DateFormatSpec.Formatter(item.deviceRecovery.updatedTime)
      updatedTimeText.postValue(formatter.format(resolveTime(formatter.time), 65557))
    }
  }

  /**
   * Approved results fill approvedMessage, while disapproved and every other status fill
   * statusMessage, so the layout needs isApproved to pick the right text. A null admin is passed
   * as a null display-name format argument.
   */
  private fun updateStatus(admin: User?, deviceRecovery: DeviceRecovery) {
    when (deviceRecovery.certifyStatus) {
      CertifyStatus.APPROVED -> {
        approvedMessage.postValue(getString(R.string.user_auth_approved, admin?.displayName))
        isApproved.postValue(true)
      }
      CertifyStatus.DISAPPROVED -> {
        statusMessage.postValue(getString(R.string.user_auth_disapproved, admin?.displayName))
        isApproved.postValue(false)
      }
      else -> {
        statusMessage.postValue(getString(R.string.cancel_request_auth))
        isApproved.postValue(false)
      }
    }
  }
}
