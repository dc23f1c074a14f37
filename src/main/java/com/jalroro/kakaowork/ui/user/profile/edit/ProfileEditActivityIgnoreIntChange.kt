/*
 * Does nothing with the integer it receives, serving as a no-op callback.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

object ProfileEditActivityIgnoreIntChange : (Int) -> Unit {
    // (Int) -> Unit
    override fun invoke(it: Int) {
        // Ignore
    }
}
