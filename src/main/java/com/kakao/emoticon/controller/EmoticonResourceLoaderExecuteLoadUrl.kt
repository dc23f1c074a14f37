/*
 * Loads a bitmap from an external URL by delegating to getBitmapFromExternalUrl.
 */
package com.kakao.emoticon.controller

import android.graphics.Bitmap

@Suppress("MemberVisibilityCanBePrivate")
internal suspend inline fun EmoticonResourceLoader.executeLoadUrl(
    url: String
): Bitmap? {
    return getBitmapFromExternalUrl(url)
}
