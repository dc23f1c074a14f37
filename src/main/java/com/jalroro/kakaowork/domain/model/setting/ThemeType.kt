/*
 * Selects the app theme mode among system, light and dark choices.
 */
package com.jalroro.kakaowork.domain.model.setting

enum class ThemeType {
    SYSTEM, LIGHT, DARK
}
