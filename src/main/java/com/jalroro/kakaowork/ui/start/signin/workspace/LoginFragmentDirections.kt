/*
 * Builds navigation requests for leaving the login screen. Each nested class pairs a fixed action
 * id with its arguments, packed into a Bundle under string keys. The companion factories are the
 * entry points that create them. Equality and hashing compare only the carried arguments, so two
 * requests with the same values are interchangeable.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import java.io.Serializable

class LoginFragmentDirections {
  class ActionEmailToCode(
      public val verificationType: String,
      public val verificationValue: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_email_to_code

    /**
     * A new Bundle is built on every read, and the receiving side looks the values up by these
     * exact keys.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("verification_type", this.verificationType)
        result.putString("verification_value", this.verificationValue)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionEmailToCode

      if (verificationType != other.verificationType) return false
      if (verificationValue != other.verificationValue) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = verificationType.hashCode()
      // Uses the usual 31 multiplier so the order of the two strings matters: ("a","b") and
      // ("b","a") hash differently.
      result = 31 * result + verificationValue.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionEmailToCode(verificationType=$verificationType, verificationValue=$verificationValue)"
  }

  class ActionLogin(
      public val identification: IdentificationDto
  ) : NavDirections {
    public override val actionId: Int = R.id.action_login

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the declared class, not the instance. Parcelable is preferred, with
        // Serializable as the fallback. A type implementing neither throws only when arguments are
        // read, not when the request is built.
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

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionLogin

      if (identification != other.identification) return false

      return true
    }

    /**
     * Delegates to IdentificationDto's hashCode, which keeps it consistent with equals, since that
     * compares only identification.
     */
    public override fun hashCode(): Int = identification.hashCode()

    public override fun toString(): String = "ActionLogin(identification=$identification)"
  }

  companion object {
    /**
     * Both factories return the NavDirections interface rather than the concrete nested class.
     */
    fun actionEmailToCode(verificationType: String, verificationValue: String): NavDirections =
        ActionEmailToCode(verificationType, verificationValue)

    fun actionLogin(identification: IdentificationDto): NavDirections = ActionLogin(identification)
  }
}
