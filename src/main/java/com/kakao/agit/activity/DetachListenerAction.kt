/*
 * Removes the given ChildAttachListener from the activity's recycler view when invoked, ending its
 * attach events.
 */
package com.kakao.agit.activity

internal class DetachListenerAction(private val activity: ThreadActivity,
                                    private val listener: ChildAttachListener) : () -> Unit {

    override fun invoke() {
        activity.binding.recyclerView.removeOnChildAttachStateChangeListener(listener)
    }
}
