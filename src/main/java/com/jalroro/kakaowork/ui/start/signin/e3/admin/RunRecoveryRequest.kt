package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.os.Build

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.user.User

private suspend inline fun RequestUserRecoveryViewModel.runRecoveryRequest(targetUsers: List<User>) {
  // Without certify info, nothing is requested or posted.
  val certifyEntity = certifyInfo.await()?: return
  val sapSenderName = localUser.name + context.getString(R.string.of) + " " + Build.MANUFACTURER + " " + Build.MODEL

  // 이미 승인된 상태라면 복구 요청을 다시 보내지 않는다
  val failedUsers = if (checkRecoveryRequestApproved(sapSenderName)) {
    emptyList()
  } else {
    requestRecovery(targetUsers, sapSenderName, certifyEntity)
  }

  // A missing extra or id list counts as zero users.
  val totalUserCount = certifyEntity.emergencyV1Extra?.totalUserIds?.size?: 0
  // Posts the failed users paired with the total count.
  _recoveryRequestedUsers.postValue(failedUsers to totalUserCount)
}
