package com.kakao.widget.html

import android.text.Editable
import android.text.Html
import android.text.Spannable
import com.kakao.widget.span.MediaSpan
import org.xml.sax.XMLReader

/**
 * Html's handler of the workboard's media tags: `<video>SOURCE</video>` becomes the video's
 * picture (from videoImageGetter), a MediaSpan over the tag's text; an `<image>` tag the same from
 * imageGetter. Other unknown tags are left as their text.
 */
class MediaTagHandler(
    private val imageGetter: Html.ImageGetter,
    private val videoImageGetter: Html.ImageGetter
) : Html.TagHandler {
    private var start = -1

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        val getter = when (tag.lowercase()) {
            "video" -> videoImageGetter
            "image" -> imageGetter
            else -> return
        }
        if (opening) {
            start = output.length
            return
        }
        if (start < 0) return
        val source = output.substring(start).trim()
        val drawable = getter.getDrawable(source)
        if (source.isNotEmpty() && drawable != null) {
            output.replace(start, output.length, "\uFFFC")
            output.setSpan(MediaSpan(drawable, source), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        start = -1
    }
}
