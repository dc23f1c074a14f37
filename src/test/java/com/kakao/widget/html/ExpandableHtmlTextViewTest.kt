/*
 * The helper runs a description through HtmlContentBuilder, turns newlines into br tags and hands
 * the HTML to an ExpandableHtmlTextView with an image getter that returns no drawable. The tests
 * then read the view's text. Markup must be dropped while line breaks and a literal < and &
 * survive. A bare web address must become one clickable span that passes its URL, with https
 * added, to the callback.
 */
package com.kakao.widget.html

import android.app.Application
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import com.kakao.widget.text.HtmlContentBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A board's description as its details screen shows it: built into HTML, then set on the expandable view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpandableHtmlTextViewTest {

    private val noImage = Html.ImageGetter { null }

    private fun show(description: String, onLinkClick: (String) -> Unit): ExpandableHtmlTextView {
        // Newlines are swapped for br because HTML rendering would otherwise fold them into
        // spaces.
        val html = HtmlContentBuilder(description).apply { tokenReplacement = "" }.build().toString().replace("\n", "<br>")
        return ExpandableHtmlTextView(RuntimeEnvironment.getApplication(), null).apply {
            setHtml(html, noImage, noImage, true, onLinkClick)
        }
    }

    @Test
    fun descriptionKeepsItsTextAndLinesAndDropsMarkup() {
        val view = show("Plans <b>and</b> notes\na < b & c", {})
        assertEquals("Plans and notes\na < b & c", view.text.toString())
    }

    @Test
    fun webAddressIsALinkThatHandsItsUrlOn() {
        var clicked: String? = null
        val view = show("See agit.example/wiki today", { clicked = it })
        val text = view.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
            .filterNot { it is URLSpan } // the link's own span, under the one setHtml lays over it
        assertEquals(1, links.size)
        assertEquals("agit.example/wiki", text.substring(text.getSpanStart(links[0]), text.getSpanEnd(links[0])))
        links[0].onClick(view)
        assertEquals("https://agit.example/wiki", clicked)
    }
}
