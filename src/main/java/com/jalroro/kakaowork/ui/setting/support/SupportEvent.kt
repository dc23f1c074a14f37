/*
 * Callbacks the support settings screen invokes for navigation and row clicks.
 */
package com.jalroro.kakaowork.ui.setting.support

interface SupportEvent {
    fun goToWebView(titleResId: Int, url: String)
    fun backPressed()
    fun clickAboutCompany()
    fun clickTermsAndPolicies()
    fun clickSendLogs()
}
