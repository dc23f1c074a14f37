/*
 * Handles a single tap on the message list by closing the keyboard and the side drawer.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.GestureDetector
import android.view.MotionEvent
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

class MessageListTapListener(
    private val activity: ConversationActivity
) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        activity.sendViewModel.setKeyboardMode(SendViewModel.KeyboardMode.Closed)
        activity.binding.drawerLayout.closeDrawer(activity.binding.sideDrawerLayout)
        // Returning false leaves the tap unconsumed by this listener.
        return false
    }
}
