/*
 * Marks a container as failed by setting a not-found drawable as its background.
 */
package com.kakao.emoticon.controller

import com.kakao.digitalitem.image.lib.AnimatedItemImageContainer
import com.kakao.emoticon.R
import com.kakao.emoticon.ui.widget.EmoticonView

fun drawError(container: AnimatedItemImageContainer) {
    // Only an EmoticonView tagged exactly "EmoticonPreview" gets the unpadded drawable; every
    // other container gets the padded one.
    if (container is EmoticonView && container.tag != null && "EmoticonPreview" == container.tag)
        container.setBackgroundResource(R.drawable.emoticon_not_found)
    else
        container.setBackgroundResource(R.drawable.emoticon_not_found_padding)
}
