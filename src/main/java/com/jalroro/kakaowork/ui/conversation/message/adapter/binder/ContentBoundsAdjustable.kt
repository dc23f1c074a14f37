package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

interface ContentBoundsAdjustable {
	/**
	 * Edges arrive in left, top, right, bottom order, as View.setBounds takes them.
	 */
	fun adjustContentBounds(callback: (left: Int, top: Int, right: Int, bottom: Int) -> Unit)
}
