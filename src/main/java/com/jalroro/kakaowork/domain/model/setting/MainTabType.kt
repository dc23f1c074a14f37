/*
 * Identifies each main navigation tab by a fixed enum constant.
 */
package com.jalroro.kakaowork.domain.model.setting

enum class MainTabType {
    ME, CONVO_LIST, APP_LIST, MORE, WORKBOARD, AGIT
}
