/*
 * Marker for the block types in this package, which add no members to Block.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

import com.jalroro.kakaowork.domain.model.message.block.Block

interface CustomBlock : Block
