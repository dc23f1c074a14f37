/*
 * Declares a frame waiter whose registration does nothing, plus a helper that climbs from a
 * lookahead delegate to its outermost lookahead root.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.bumptech.glide.manager

import android.app.Activity
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LookaheadDelegate

class FirstFrameWaiter : FrameWaiter {
    override fun registerSelf(activity: Activity) {
    }
    companion object {
        @JvmStatic
        fun getRootLookaheadDelegate(delegate: LookaheadDelegate): LookaheadDelegate {
            var result: LayoutNode = delegate.coordinator.layoutNode
            // Each step jumps to the parent's lookahead root, and the loop stops once the parent
            // has none.
            while (result.parent?.lookaheadRoot != null) {
                result = result.parent?.lookaheadRoot!!
            }
            return result.nodes.outerCoordinator.lookaheadDelegate!!
        }
    }
}
