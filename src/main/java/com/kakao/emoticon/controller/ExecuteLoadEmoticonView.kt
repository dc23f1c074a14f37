/*
 * Draws downloaded emoticon files into a container if the container still matches the requested
 * key, choosing the decoder by the emoticon type's ordinal. The pair matches
 * executeLoadEmoticonPath's result: first the image path, second the optional sound file.
 */
package com.kakao.emoticon.controller

import com.kakao.digitalitem.image.lib.AnimatedItemImage
import com.kakao.digitalitem.image.lib.AnimatedItemImageContainer
import com.kakao.emoticon.image.AnimatedItemImageLoader
import com.kakao.emoticon.interfaces.EmoticonViewLoadListener
import com.kakao.emoticon.model.EmoticonLoadParam
import com.kakao.emoticon.util.SafetyBitmapFactory

import java.io.File

fun executeLoadEmoticonView(pair: Pair<String, File?>, view: AnimatedItemImageContainer, loadParam: EmoticonLoadParam, listener: EmoticonViewLoadListener?) {
    // A view whose key set no longer matches is left untouched, but the listener still gets
    // onLoadComplete.
    if(EmoticonResourceLoader.isSameKeySet(view, loadParam.key)) {
        EmoticonResourceLoader.setupSoundView(pair.second, view)
        // Clears any earlier background, such as drawError's not-found drawable, before the new
        // content is drawn.
        view.setBackgroundResource(0)
        // branches follow the ordinal of the ItemSubType
        when (loadParam.emoticonType.ordinal) {
            // Ordinal 2 is decoded as a still bitmap, and any animated image is cleared before the
            // bitmap is set.
            2 -> {
                val bitmap = SafetyBitmapFactory.decodeFile(pair.first)
                view.setAnimatedImage(null)
                view.setImageBitmap(bitmap)
            }
            // Ordinals 0 and 1 load as GIF and ordinals 3 and 4 as WEBP; any other ordinal draws
            // nothing.
            0, 1 -> AnimatedItemImageLoader.loadImage(view, pair.first, AnimatedItemImage.Type.GIF, false)
            3, 4 -> AnimatedItemImageLoader.loadImage(view, pair.first, AnimatedItemImage.Type.WEBP, false)
        }
    }
    listener?.onLoadComplete()
}
