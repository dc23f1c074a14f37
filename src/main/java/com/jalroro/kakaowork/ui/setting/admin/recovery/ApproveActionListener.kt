/*
 * Callback contract for approving or rejecting one device recovery request item.
 */
package com.jalroro.kakaowork.ui.setting.admin.recovery

import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto

interface ApproveActionListener {
    fun onClickApprove(item : DeviceRecoveryRequestDto)
    fun onClickDisApprove(item : DeviceRecoveryRequestDto)
}
