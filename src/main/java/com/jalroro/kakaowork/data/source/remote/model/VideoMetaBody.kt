/*
 * Holds a video's width, height, duration and rotation as plain integers, without JSON name
 * annotations.
 */
package com.jalroro.kakaowork.data.source.remote.model

data class VideoMetaBody(val width: Int, val height: Int, val duration: Int, val rotation: Int)
