package com.jalroro.kakaowork.ui.conversation.modal.adapter

/** The row kinds of a bot modal, one per Block.Modal type; the ordinal is the view type. */
internal enum class ModalViewType { LABEL, INPUT_ITEM, SELECT_ITEM }
