/*
 * Returns null for any item, so no content type is given.
 */
package com.jalroro.kakaowork.ui.voice.room

internal object ParticipantsItemContentTypeLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
