/*
 * Runs one click action chosen by kind: 0 logs an analytics event and then sends
 * LearnMoreAboutEncryption, 1 forwards to clickFontSize, and any other value navigates up.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.Navigation
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBaseSettingEvent

/* synthetic class */
class FreePlanGuideScreenClickHandler(
    val target: Any,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        // The last branch looks up the NavController set on the ComposeView or its ancestors;
        // Navigation throws IllegalStateException when none is found.
        when (kind) {
            0 -> {
                val e = target as (E3V2GuideEvent) -> Unit
                Analytics.event("기기 인증 개선 온보딩", "자세히 알아보기 클릭", null)
                e.invoke(E3V2GuideEvent.LearnMoreAboutEncryption)
            }
            1 -> {
                (target as ConvoBaseSettingEvent).clickFontSize()
            }
            else -> Navigation.findNavController(target as ComposeView).navigateUp()
        }
    }
}
