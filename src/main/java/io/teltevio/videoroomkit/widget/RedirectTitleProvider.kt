/*
 * Supplies the redirect screen's title: the non-blank "title" extra, or else the input URL's host,
 * which may be null.
 */
package io.teltevio.videoroomkit.widget

import android.net.Uri

import com.jalroro.kakaowork.ui.web.RedirectActivity

class RedirectTitleProvider(
    private val activity: RedirectActivity
) : () -> String? {
    override fun invoke(): String? {
        val title = activity.intent.getStringExtra("title")
            ?.takeIf { !it.isNullOrBlank() }
        return title ?: Uri.parse(activity.inputUrl).host
    }
}
