/*
 * Reads a string resource inside a replaceable group with the given key. The group opens on
 * composer, while the resource is read through resourceComposer.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.media3.exoplayer.drm.WidevineUtil

fun stringResourceInGroup(composer : Composer, key : Int, resId : Int, resourceComposer : Composer) : String {
    composer.startReplaceableGroup(key)
    val value : String = WidevineUtil.stringResource(resId, resourceComposer)
    composer.endReplaceableGroup()
    return value
}
