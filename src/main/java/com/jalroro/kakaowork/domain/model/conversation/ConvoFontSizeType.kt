/*
 * Defines four font-size choices, each turned into a Float size for message bubbles or for the
 * input box; since the extensions live in the companion object, callers need that companion in
 * scope or imported.
 */
package com.jalroro.kakaowork.domain.model.conversation

enum class ConvoFontSizeType {
    SMALL, NORMAL, LARGE, VERY_LARGE;

    companion object {
        fun ConvoFontSizeType.toSizeInBubble(): Float {
            return when (this) {
                SMALL -> 13f
                NORMAL -> 14f
                LARGE -> 16f
                VERY_LARGE -> 18f
            }
        }

        /**
         * Input-box sizes spread wider than bubble sizes: SMALL gives 10 here against 13,
         * VERY_LARGE 22 against 18.
         */
        fun ConvoFontSizeType.toSizeInInputBox(): Float {
            return when (this) {
                SMALL -> 10f
                NORMAL -> 15f
                LARGE -> 18f
                VERY_LARGE -> 22f
            }
        }
    }
}
