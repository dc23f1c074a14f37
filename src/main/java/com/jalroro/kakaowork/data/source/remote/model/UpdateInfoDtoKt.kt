/*
 * Maps UpdateInfoDto to the domain UpdateInfo, copying both fields unchanged.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.domain.model.setting.UpdateInfo

fun UpdateInfoDto.toUpdateInfo() = UpdateInfo(exposure = exposure, updatedAt = updatedAt)
