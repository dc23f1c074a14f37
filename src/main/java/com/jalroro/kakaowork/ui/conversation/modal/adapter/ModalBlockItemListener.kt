/*
 * Callbacks that modal block rows use to report input text, option choices, link taps and mention
 * taps to their owner.
 */
package com.jalroro.kakaowork.ui.conversation.modal.adapter

import com.jalroro.kakaowork.data.source.remote.model.message.block.Block

internal interface ModalBlockItemListener {
    fun onInputTextChanged(block: Block.Modal.Input, value: String?)
    fun onSelectOption(block: Block.Modal.Select, value: String)
    fun onClickLink(url: String)
    fun onClickMention(userId: Long)
}
