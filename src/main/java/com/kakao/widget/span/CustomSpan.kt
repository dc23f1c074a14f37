package com.kakao.widget.span

/**
 * A span the workboard's own HTML handling puts into a text (MediaTagHandler's media), as against
 * the spans Html.fromHtml makes itself.
 */
interface CustomSpan
