/*
 * Builds navigation directions that carry one IdentificationDto to the login action. actionLogin
 * wraps the DTO in ActionLogin, which gives the action id and builds the argument Bundle on
 * demand. The DTO is stored under the key "identification", as a Parcelable or a Serializable
 * depending on a runtime type check.
 */
package com.jalroro.kakaowork.ui.start.signin.code

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import java.io.Serializable

object CodeVerificationFragmentDirections {
    fun actionLogin(identification: IdentificationDto): NavDirections =
        ActionLogin(identification)

    /**
     * As a data class, two actions holding equal DTOs compare equal.
     */
    data class ActionLogin(val identification: IdentificationDto) : NavDirections {
        override val actionId: Int
            get() = R.id.action_login

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a DTO that implements both interfaces is stored
                // as a Parcelable.
                if (Parcelable::class.java.isAssignableFrom(IdentificationDto::class.java)) {
                    result.putParcelable("identification", this.identification as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        IdentificationDto::class.java
                    )
                ) {
                    result.putSerializable(
                        "identification",
                        this.identification as Serializable
                    )
                } else {
                    // This is thrown when arguments is read, not when ActionLogin is created.
                    throw UnsupportedOperationException(
                        "${IdentificationDto::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Every read of arguments returns a new Bundle.
                return result
            }
    }
}
