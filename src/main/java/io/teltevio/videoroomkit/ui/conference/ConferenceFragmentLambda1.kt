/*
 * Runs the action classId picks for its receiver: id 0 wraps the receiver, cast to
 * ConferenceFragment, in a ChatViewModelCallback, and any other id logs an analytics click and
 * then sends LearnMoreAboutEncryption to the receiver, used as an event callback.
 */
package io.teltevio.videoroomkit.ui.conference

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideEvent

class ConferenceFragmentLambda1(
    private val receiver: Any,
    private val classId: Int,
) : () -> Any {
    override operator fun invoke(): Any {
        return when (classId) {
            0 -> ChatViewModelCallback(receiver as ConferenceFragment)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onEvent = receiver as (E3V2GuideEvent) -> Unit
                Analytics.event("기기 인증 개선 온보딩", "자세히 알아보기 클릭", null)
                onEvent(E3V2GuideEvent.LearnMoreAboutEncryption)
                Unit
            }
        }
    }
}
