package com.kakao.widget.span

/** Links in a text that start a search for their words (a tag, a name). */
object SearchLinks {
    interface SearchLinkListener
}
