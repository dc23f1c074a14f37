/*
 * Lists the four ways a web page can be opened or displayed.
 */
package com.jalroro.kakaowork.domain.model.web

enum class WebType {

    INAPP_GNB,
    INAPP_NO_GNB,
    EXTERNAL,
    INAPP_APP_THEME
}
