/*
 * Lets a caller ask for the side drawer to close, with or without animation.
 */
package com.jalroro.kakaowork.ui.conversation.message.listener

interface ConvoSideListener {
    fun closeSideDrawerLayout(withAnimation: Boolean): Boolean
}
