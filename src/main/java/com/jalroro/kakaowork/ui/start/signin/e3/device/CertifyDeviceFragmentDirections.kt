/*
 * Supplies the two navigation actions that leave device certification: picking a user for
 * recovery, or asking an admin for authorization. Neither action carries arguments.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.device

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalroro.kakaowork.R

public class CertifyDeviceFragmentDirections private constructor() {
  public companion object {
    public fun actionSelectUserForRecovery(): NavDirections =
        ActionOnlyNavDirections(R.id.action_select_user_for_recovery)

    public fun actionRequestAuthToAdmin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_request_auth_to_admin)
  }
}
