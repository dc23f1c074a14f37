/*
 * Converts workboard posts between ProseMirror documents and Android spanned text. ProseMirrorText
 * shows a document in a Compose-hosted TextView, using buildSpanned to turn mention and text nodes
 * and their marks into BoardSpan spans. A null document shows a deleted-post string instead.
 * buildProseMirrorDocument works in the other direction: it walks edited text one character at a
 * time and reads the BoardSpan spans at each position. It merges those characters into statement
 * nodes, groups the nodes into paragraphs split at newlines, and serializes the result through
 * ProseMirrorDocument.write.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.workboard.Mark
import com.jalroro.kakaowork.data.source.remote.model.workboard.ParagraphNode
import com.jalroro.kakaowork.data.source.remote.model.workboard.ProseMirrorDocument
import com.jalroro.kakaowork.data.source.remote.model.workboard.StatementNode

@Composable
fun ProseMirrorText(
    modifier: Modifier = Modifier,
    document: ProseMirrorDocument?,
    maxLines: Int = Int.MAX_VALUE,
    linksEnabled: Boolean = true
) {
    // Converts 4dp to pixels for the current density and truncates to Int, because setPadding
    // takes whole pixels.
    val paddingTopBottom = with(LocalDensity.current) { 4.dp.toPx() }.toInt()
    val textSize = 15.sp

    // The deleted-post String and the SpannedString are both CharSequence, so update can assign
    // either one to the view.
    val span = if (document == null) {
        stringResource(id = R.string.workboard_delete_post)
    } else {
        buildSpanned(
            LocalContext.current,
            document,
            maxLines
        )
    }

    // The factory runs once and sets fixed styling. Update runs on each recomposition, so text,
    // maxLines and link handling follow the latest arguments.
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                // Together with maxLines set in update, this truncates overflowing text with an
                // ellipsis at the end.
                ellipsize = TextUtils.TruncateAt.END

                setTextColor(
                    resources.getColor(
                        R.color.text_on_secondary,
                        null
                    )
                )

                // The one-argument setTextSize interprets its value as SP, so the raw value of
                // 15.sp is passed.
                setTextSize(textSize.value)
                // No extra spacing is added; line height is scaled by 1.3.
                setLineSpacing(0f, 1.3f)
                setPadding(0, paddingTopBottom, 0, paddingTopBottom)
            }
        },
        modifier = modifier.fillMaxWidth(),
        update = {
            it.text = span

            it.maxLines = maxLines
            if (linksEnabled) {
                // Lets clickable spans in the text react to taps. Setting null in the other branch
                // turns that off.
                it.movementMethod = LinkMovementMethod.getInstance()
            } else {
                it.movementMethod = null
            }
        }
    )
}

fun buildProseMirrorDocument(text: CharSequence): String {
    // Trimming leading whitespace stops a leading newline from producing an empty first paragraph.
    val spannable = SpannableStringBuilder(text.trimStart())

    val paragraphs: MutableList<ParagraphNode> = mutableListOf()
    val statements: MutableList<StatementNode> = mutableListOf()

    var start = 0
    // start always equals i, so [start, end) is the range of the current character.
    for (i in 0 until spannable.length) {
        val it = spannable[i]
        val end = start + 1

        // A newline closes the current paragraph and is not stored as text. Because of the
        // continue, a trailing newline skips the final flush, so "a\n" yields one paragraph
        // containing "a".
        if (it == '\n') {
            paragraphs.add(ParagraphNode(content = statements.toList()))
            statements.clear()
            start = end
            continue
        }

        // Returns every BoardSpan that overlaps this single character.
        val spans = spannable.getSpans(start, end, BoardSpan::class.java)
        // A mention span takes priority: only the first Mention becomes the node, and any other
        // spans on the character are ignored.
        val statement = when {
            spans.any { it is BoardSpan.Mention } ->
                spans.filterIsInstance<BoardSpan.Mention>().first()
                    .let { StatementNode.MentionNode(attrs = StatementNode.MentionNode.Attr(it.displayName, it.userId)) }

            else -> StatementNode.TextNode(
                text = it.toString(),
                marks = spans.mapNotNull<BoardSpan, Mark> {
                    // Only Bold and Link spans become marks. Other spans map to null and are
                    // dropped, and toSet removes duplicate marks.
                    when (it) {
                        is BoardSpan.Bold -> Mark.Bold()
                        is BoardSpan.Link -> Mark.Link(attrs = Mark.Link.Attr(href = it.url, target = "_blank"))
                        else -> null
                    }
                }.toSet().toList()
            )
        }
        val lastStatement = statements.lastOrNull()
        when (statement) {
            is StatementNode.MentionNode -> {
                // A mention span covers many characters, so a mention node is added only when it
                // differs from the previous statement.
                if (statement != lastStatement) {
                    statements.add(statement)
                }
            }

            is StatementNode.TextNode -> {
                when (lastStatement) {
                    is StatementNode.TextNode -> if (statement.marks == lastStatement.marks) {
                        statements[statements.size - 1] =
                            StatementNode.TextNode(
                                text = lastStatement.text.plus(it),
                                marks = statement.marks,
                            )
                    } else {
                        statements.add(statement)
                    }

                    else -> statements.add(statement)
                }
            }

            is StatementNode.Unknown -> {}
        }
        // The last character has no newline after it to flush the open paragraph, so the paragraph
        // is added here.
        if (i == spannable.length - 1) {
            paragraphs.add(ParagraphNode(content = statements.toList()))
        }
        start = end
    }

    return ProseMirrorDocument
        .write(
            doc = ProseMirrorDocument(
                type = "doc",
                content = paragraphs,
            )
        )
}

fun buildSpanned(context: Context, document: ProseMirrorDocument, maxLines: Int): SpannedString {
    // One paragraph more than maxLines is taken, unless that would overflow
    val finalMaxLines = if (maxLines < maxLines + 1) maxLines + 1 else maxLines
    val builder = SpannableStringBuilder()
    document.content
        .take(finalMaxLines)
        .forEachIndexed { paragraphIndex, paragraphNode ->
            if (paragraphIndex != 0) {
                // The separator goes before every paragraph except the first, so the text never
                // ends with a newline.
                builder.append("\n")
            }

            paragraphNode.content.forEachIndexed { statementIndex, statementNode ->
                when (statementNode) {
                    is StatementNode.MentionNode -> {
                        BoardSpan.Mention(
                            context = context,
                            userId = statementNode.attrs.id,
                            displayName = statementNode.attrs.label,
                        ).also { mentionSpan ->
                            val start = builder.length

                            // A display name from mentionInfo is preferred; otherwise the stored
                            // label is used. Either way it is prefixed with "@".
                            val label =
                                statementNode.mentionInfo?.let { "@${it.displayName}" }
                                    ?: "@${statementNode.attrs.label}"
                            builder.append(label)

                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
                            // the mention span.
                            builder.setSpan(
                                mentionSpan,
                                start,
                                builder.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    is StatementNode.TextNode -> {
                        buildList {
                            // Only the first Link mark is used, even if there are several.
                            statementNode.marks?.firstNotNullOfOrNull { it as? Mark.Link
                            }?.let {
                                add(BoardSpan.Link(context, it.attrs.href))
                            }

                            if (statementNode.marks?.any { it is Mark.Bold } == true) {
                                add(BoardSpan.Bold())
                            }

                            if (statementNode.marks?.any { it is Mark.Italic } == true) {
                                add(BoardSpan.Italic())
                            }

                            if (statementNode.marks?.any { it is Mark.Strike } == true) {
                                add(BoardSpan.Strike())
                            }

                        }.toTypedArray().let { spans ->
                            val start = builder.length

                            // Every span for this node covers exactly the text just appended.
                            // Empty text gives a zero-length range.
                            builder.append(statementNode.text)

                            spans.copyOf().forEach {
                                builder.setSpan(
                                    it,
                                    start,
                                    builder.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }

                    else -> {
                        // Statement types the renderer doesn't handle are replaced with a
                        // localized placeholder message.
                        builder.append(context.getString(R.string.unknown_message_desc))
                    }
                }

                // When a paragraph ends in a link or a mention, a plain space is added after it,
                // so the paragraph does not end inside that span.
                if (statementIndex == paragraphNode.content.lastIndex) {
                    if (statementNode is StatementNode.TextNode
                        && statementNode.marks?.any { it is Mark.Link } == true
                    ) {
                        builder.append(" ")
                    }

                    if (statementNode is StatementNode.MentionNode) {
                        builder.append(" ")
                    }
                }
            }
        }

    // Returns an immutable copy of the text and spans built so far.
    return SpannedString(builder)
}
