package com.kakao.widget.text

import android.text.TextUtils
import android.util.Patterns

/**
 * Builds the HTML of a workboard text (a board's description) to show in an HTML text view. With
 * tokenReplacement set, the source is plain text: each markup token (`<...>`) in it is replaced by
 * tokenReplacement, the rest is escaped and its web addresses become links. Unset, the source is
 * taken as HTML as it is.
 */
class HtmlContentBuilder(private val source: String) {
    var tokenReplacement: String? = null

    fun build(): CharSequence {
        val replacement = tokenReplacement ?: return source
        val text = source.replace(TOKEN, replacement)
        val html = StringBuilder()
        val matcher = Patterns.WEB_URL.matcher(text)
        var last = 0
        while (matcher.find()) {
            html.append(TextUtils.htmlEncode(text.substring(last, matcher.start())))
            val url = TextUtils.htmlEncode(matcher.group())
            val href = if (url.contains("://")) url else "https://$url"
            html.append("<a href=\"").append(href).append("\">").append(url).append("</a>")
            last = matcher.end()
        }
        html.append(TextUtils.htmlEncode(text.substring(last)))
        return html.toString()
    }

    private companion object {
        val TOKEN = Regex("<[^>]*>")
    }
}
