package com.jalroro.kakaowork.ui.main.bot

import com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbEvent

// classId selects which of the two shared call sites this instance serves.
class BannerOrLearnMoreClick(
    private val classId: Int,
    private val function: Function1<Any?, Unit>
) : Function0<Unit> {

    override fun invoke() {
        // 0 sends OnBannerClick; any other id sends ReplaceSmsbEvent.LearnMore through the same
        // callback.
        when (classId) {
            0 -> function(BotItemEvent.OnBannerClick)
            else -> function(ReplaceSmsbEvent.LearnMore)
        }
    }
}
