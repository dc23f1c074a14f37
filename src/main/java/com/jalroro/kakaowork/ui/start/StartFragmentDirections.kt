/*
 * Supplies the navigation request that carries an identification into the login action, which
 * StartActivity uses on the org-login path.
 */
package com.jalroro.kakaowork.ui.start

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import java.io.Serializable

class StartFragmentDirections private constructor() {
  private data class ActionLogin(
    public val identification: IdentificationDto
  ) : NavDirections {
    public override val actionId: Int = R.id.action_login

    @Suppress("CHECKRESULT", "UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(IdentificationDto::class.java)) {
          result.putParcelable("identification", this.identification as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IdentificationDto::class.java)) {
          result.putSerializable("identification", this.identification as Serializable)
        } else {
          throw UnsupportedOperationException(IdentificationDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    @CheckResult
    public fun actionLogin(identification: IdentificationDto): NavDirections =
        ActionLogin(identification)
  }
}
