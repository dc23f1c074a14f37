package com.bumptech.glide.manager

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LookaheadDelegate

class FirstFrameWaiter : FrameWaiter {
    override fun registerSelf() {
    }
    companion object {
        @JvmStatic
        fun getRootLookaheadDelegate(delegate: LookaheadDelegate): LookaheadDelegate {
            var result: LayoutNode = delegate.coordinator.layoutNode
            // Climbs through each parent's lookahead root to the outermost one. That node must
            // have a lookahead delegate.
            while (result.parent?.lookaheadRoot != null) {
                result = result.parent?.lookaheadRoot!!
            }
            return result.nodes.outerCoordinator.lookaheadDelegate!!
        }
    }
}
