/*
 * Zero-argument callback whose behaviour depends on classId. For 0, target is treated as a
 * PostDetailActivity, its gatekeeper's leaveUnlocked is called and Unit is returned. For any other
 * value, target is treated as a PermissionState and the result is whether its status equals
 * PermissionStatus.Granted, so the return type varies with classId.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.jalroro.kakaowork.security.Gatekeeper

class LeaveUnlockedOrPermissionGranted(
    target: Any,
    val classId: Int,
) : Function0<Any?> {
    val target: Any = target

    @OptIn(ExperimentalPermissionsApi::class)
    override fun invoke(): Any? {
        return when (this.classId) {
            0 -> {
                val activity = this.target as PostDetailActivity
                val gatekeeper: Gatekeeper = activity.gatekeeper
                gatekeeper.leaveUnlocked()
                Unit
            }
            else -> (this.target as PermissionState).status == PermissionStatus.Granted
        }
    }
}
