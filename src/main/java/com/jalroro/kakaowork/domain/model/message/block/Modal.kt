/*
 * Holds a modal's title, accept and decline labels, value and its optional ModalBlock list.
 */
package com.jalroro.kakaowork.domain.model.message.block

import com.jalroro.kakaowork.domain.model.message.block.modal.ModalBlock

data class Modal(
        val title: String,
        val accept: String,
        val decline: String,
        val blocks: List<ModalBlock>?,
        val value: String,
)
