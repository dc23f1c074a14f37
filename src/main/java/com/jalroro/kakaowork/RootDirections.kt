/*
 * Builds the global navigation action action_global_approval_waiting, which carries a
 * representative string and a user count. The data class is private, so callers reach it only
 * through the companion factory and get it typed as NavDirections.
 */
package com.jalroro.kakaowork

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The global actions of the start graph.
 */
public class RootDirections private constructor() {
  private data class ActionGlobalApprovalWaiting(
    public val representative: String,
    public val userCount: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_approval_waiting

    public override val arguments: Bundle
      get() {
        // A new Bundle on every read, keyed representative and user_count.
        val result = Bundle()
        result.putString("representative", this.representative)
        result.putInt("user_count", this.userCount)
        return result
      }
  }

  public companion object {
    public fun actionGlobalApprovalWaiting(representative: String, userCount: Int): NavDirections =
        ActionGlobalApprovalWaiting(representative, userCount)
  }
}
