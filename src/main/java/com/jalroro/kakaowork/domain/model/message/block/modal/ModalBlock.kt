/*
 * Marker interface extending Block that adds no members; blocks in this package implement it.
 */
package com.jalroro.kakaowork.domain.model.message.block.modal

import com.jalroro.kakaowork.domain.model.message.block.Block

interface ModalBlock: Block
