/*
 * Derives translucent colors from the space's colorSet.d string, keeping its RGB and replacing
 * only the alpha.
 */
package com.jalroro.kakaowork.ui.organization

import android.graphics.Color

import androidx.core.graphics.ColorUtils

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto

val SpaceDto.bgColor: Int
    get() = ColorUtils.setAlphaComponent(Color.parseColor(colorSet.d), 255 * 15 / 100)

val SpaceDto.iconColor: Int
    get() = ColorUtils.setAlphaComponent(Color.parseColor(colorSet.d), 255 * 70 / 100)
