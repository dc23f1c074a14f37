/*
 * Builds the navigation request for the login action, which carries one IdentificationDto that
 * actionLogin wraps in ActionLogin.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import java.io.Serializable

object MyWorkspaceFragmentDirections {
    fun actionLogin(identification: IdentificationDto): NavDirections = ActionLogin(identification)

    data class ActionLogin(val identification: IdentificationDto) : NavDirections {
        override val actionId: Int = R.id.action_login
        // A new Bundle is built on each read, and the key "identification" must match the argument
        // name the destination reads.
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // Parcelable is checked first, so a type implementing both is stored as
                    // Parcelable. If neither applies, the exception is thrown only when arguments
                    // is read.
                    Parcelable::class.java.isAssignableFrom(IdentificationDto::class.java) -> {
                        putParcelable("identification", this@ActionLogin.identification as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(IdentificationDto::class.java) -> {
                        putSerializable("identification", this@ActionLogin.identification as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        IdentificationDto::class.java.name + " must implement Parcelable or " +
                            "Serializable or must be an Enum."
                    )
                }
            }
    }
}
