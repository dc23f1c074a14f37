/*
 * Maps a notice's fold-state text to an enum constant, and parse does an exact, case-sensitive
 * string match.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation.notice

enum class NoticeFoldState(val type: String) {
    FOLD("fold"),
    UNFOLD("unfold"),
    DISMISS("dismiss")
    ;

    companion object {
        fun parse(type: String?): NoticeFoldState {
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }

            // Null, unknown or differently cased text such as "FOLD" all fall back to DISMISS.
            return DISMISS
        }
    }
}
