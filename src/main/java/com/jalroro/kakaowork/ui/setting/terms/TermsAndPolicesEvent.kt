/*
 * Callbacks the terms screen sends its host: go back, or open a titled page.
 */
package com.jalroro.kakaowork.ui.setting.terms

interface TermsAndPolicesEvent {
    fun backPressed()

    fun goToWebView(titleRes: Int, url: String)
}
