/*
 * Builds navigation directions for the approval-waiting action, carrying a representative string
 * and a user count as arguments.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalroro.kakaowork.R

/**
 * The constructor is private, so callers get directions only from the companion factory.
 */
class RequestUserRecoveryPickDialogFragmentDirections private constructor() {
  private data class ActionApprovalWaiting(
    val representative: String,
    val userCount: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.action_approval_waiting

    /**
     * A new Bundle is built on each read; its keys must match the argument names the destination
     * reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("representative", this.representative)
        result.putInt("user_count", this.userCount)
        return result
      }
  }

  public companion object {
    public fun actionApprovalWaiting(representative: String, userCount: Int): NavDirections =
        ActionApprovalWaiting(representative, userCount)
  }
}
