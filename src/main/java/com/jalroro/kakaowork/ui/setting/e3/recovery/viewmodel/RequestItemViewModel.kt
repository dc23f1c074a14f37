/*
 * Fills a pending device recovery request row. After the base user binding, it posts the
 * requesting device's platform, name and formatted insertion time to LiveData for the row layout.
 */
package com.jalroro.kakaowork.ui.setting.e3.recovery.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.domain.model.e3.Platform
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel
import app.common.time.resolveTime
import app.main.core.ui.setting.security.recovery.item.RequestItem
import app.main.core.ui.user.list.item.DeptUserItem
import app.main.core.util.DateFormatSpec

class RequestItemViewModel : UserItemViewModel(false) {
  val deviceName = MutableLiveData<String>()
  val insertedTimeText = MutableLiveData<String>()
  val devicePlatform = MutableLiveData<Platform>()

  override fun bindUser(item: DeptUserItem?) {
    super.bindUser(item)

    // Only RequestItem rows carry deviceRecovery; any other DeptUserItem, or null, keeps just the
    // base user fields.
    if (item is RequestItem) {
      devicePlatform.postValue(item.deviceRecovery.devicePlatform)

      deviceName.postValue(item.deviceRecovery.deviceName)

      val formatter = DateFormatSpec.Formatter(item.deviceRecovery.insertedTime)
      insertedTimeText.postValue(formatter.format(resolveTime(formatter.time), 65557))
    }
  }
}
