/*
 * Does nothing with the clicked view, serving as a no-op click callback.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.view.View

object ProfileEditActivityIgnoreViewClick : (View) -> Unit {
    // (View) -> Unit
    override fun invoke(it: View) {
        // Ignore
    }
}
