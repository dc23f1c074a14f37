/*
 * Common contract that lets callers build an image group without knowing its source.
 */
package com.jalroro.kakaowork.domain.model.media.factory

interface ImageMetaFactory {
    fun create(): ImageMetaGroup
}
