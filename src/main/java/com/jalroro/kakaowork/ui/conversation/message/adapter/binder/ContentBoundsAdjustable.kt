package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

interface ContentBoundsAdjustable {
	/**
	 * Edges arrive in top, right, bottom, left order, and any of them may be null.
	 */
	fun adjustContentBounds(callback: (top: Int?, right: Int?, bottom: Int?, left: Int?) -> Unit)
}
