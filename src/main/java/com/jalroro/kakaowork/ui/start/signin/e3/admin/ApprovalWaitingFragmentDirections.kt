/*
 * Supplies the navigation actions that leave the approval-waiting screen as NavDirections; the
 * private constructor leaves the companion as the only way in.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalroro.kakaowork.R

public class ApprovalWaitingFragmentDirections private constructor() {
  public companion object {
    /**
     * Each call builds a new ActionOnlyNavDirections that holds only the action id, so navigating
     * with it passes no arguments.
     */
    public fun actionApprovalWaitingFragmentToNewCreateApprovalInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_approvalWaitingFragment_to_newCreateApprovalInfoFragment)

    public fun actionApprovalWaitingFragmentToOptionalSigninFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_approvalWaitingFragment_to_optionalSigninFragment)
  }
}
