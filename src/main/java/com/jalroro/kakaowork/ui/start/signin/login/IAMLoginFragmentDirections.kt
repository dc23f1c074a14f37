/*
 * Builds the navigation action to the service-unavailable destination, carrying a Korean and an
 * English error message. The companion factory returns an ActionServiceUnavailable, whose
 * arguments getter packs both strings into a Bundle.
 */
package com.jalroro.kakaowork.ui.start.signin.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalroro.kakaowork.R

class IAMLoginFragmentDirections private constructor() {
    data class ActionServiceUnavailable(
        val errorMsgKo: String,
        val errorMsgEn: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_service_unavailable

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing a returned bundle does not
                // affect later reads.
                val result = Bundle()
                result.putString("error_msg_ko", this.errorMsgKo)
                result.putString("error_msg_en", this.errorMsgEn)
                return result
            }
    }

    companion object {
        fun actionServiceUnavailable(errorMsgKo: String, errorMsgEn: String): NavDirections =
            ActionServiceUnavailable(errorMsgKo, errorMsgEn)
    }
}
