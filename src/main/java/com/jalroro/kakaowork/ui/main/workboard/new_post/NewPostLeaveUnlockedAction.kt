/*
 * Calls leaveUnlocked on the activity's gatekeeper and returns Unit.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

class NewPostLeaveUnlockedAction(val activity: NewPostActivity) : () -> Any? {

    override fun invoke(): Any? {
        activity.gatekeeper.leaveUnlocked()
        return Unit
    }
}
