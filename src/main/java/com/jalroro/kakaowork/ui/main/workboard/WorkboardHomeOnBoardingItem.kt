/*
 * Lazy-list item that shows the onboarding screen, passing through the admin flag fixed when the
 * item was built.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.jalroro.kakaowork.ui.main.workboard.components.OnBoardingScreen

class WorkboardHomeOnBoardingItem(private val isAdmin: Boolean) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope
    ) {
        OnBoardingScreen(isAdmin)
    }
}
