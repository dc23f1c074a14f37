/*
 * Lists a notice's fold states, each paired with a lowercase string key that convert maps back to
 * a state.
 */
package com.jalroro.kakaowork.domain.model.conversation.notice

enum class NoticeFoldState(val type: String) {
    FOLD("fold"),
    UNFOLD("unfold"),
    DISMISS("dismiss");

    companion object {
        /**
         * Matching is exact and case-sensitive, so null, "Fold" or any unknown key returns
         * DISMISS.
         */
        fun convert(type: String?): NoticeFoldState {
            for (state in values()) {
                if (state.type == type) {
                    return state
                }
            }
            return DISMISS
        }
    }
}
