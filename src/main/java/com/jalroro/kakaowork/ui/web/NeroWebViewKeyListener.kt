package com.jalroro.kakaowork.ui.web

import android.view.KeyEvent
import android.view.View

class NeroWebViewKeyListener(
    private val webView: NeroWebView,
    private val onBack: () -> Unit,
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Other events of back are consumed; those of other keys are passed on.
        if (event.action != KeyEvent.ACTION_DOWN) return keyCode == KeyEvent.KEYCODE_BACK
        // Other key-downs return false so the view's default handling still gets them.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false

        // Back walks the page history first; onBack runs only once there is nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            onBack()
        }
        return true
    }
}
