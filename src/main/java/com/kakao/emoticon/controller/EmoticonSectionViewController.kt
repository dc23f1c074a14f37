package com.kakao.emoticon.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.kakao.emoticon.databinding.LayoutSectionviewEmptyBinding
import com.kakao.emoticon.interfaces.EmoticonClickListener
import com.kakao.emoticon.interfaces.EmoticonLoginClickListener

/**
 * The emoticon keyboard tab: its section view, which tells [emoticonClickListener] of taps on an
 * emoticon. With no emoticon section loaded it shows the empty section view, whose button asks for
 * a sign-in through the login listener.
 */
class EmoticonSectionViewController(
	context: Context,
	val emoticonClickListener: EmoticonClickListener,
) {
	private var loginClickListener: EmoticonLoginClickListener? = null

	private val emptyBinding = LayoutSectionviewEmptyBinding.inflate(LayoutInflater.from(context))

	val contentView: View? = emptyBinding.root

	init {
		emptyBinding.btnReload.setOnClickListener { loginClickListener?.onLoginClick() }
	}

	fun setLoginClickListener(listener: EmoticonLoginClickListener) {
		loginClickListener = listener
	}
}
