/*
 * Turns an autocomplete text field into a rich-text editor for board posts that keeps bold,
 * italic, strike, link and mention spans consistent while the user types. Typing flows from the
 * keyboard through BoardInputConnection, which reports composing text to InputContext.
 * InputContext's TextWatcher callbacks then enforce a 4000-character limit, carry active styles
 * onto inserted text, rebuild URL links per paragraph and delete mentions as a whole.
 * onSelectionChanged publishes toolbar state through StateFlows and refills the active style map
 * that InputContext reads on the next insertion. A BoardEditTextViewModel shared per activity
 * supplies mention suggestions, documents to load and attachment state for the pre-post check.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import com.jalroro.kakaowork.data.source.remote.model.message.markdown.MarkdownMatchResult
import com.jalroro.kakaowork.data.source.remote.model.message.markdown.MarkdownParser
import com.jalroro.kakaowork.data.source.remote.model.workboard.ProseMirrorDocument
import com.jalroro.kakaowork.internal.markdown.MentionUtil
import com.jalroro.kakaowork.ui.main.workboard.components.BoardSpan
import com.jalroro.kakaowork.ui.main.workboard.components.CharacterSpan
import com.jalroro.kakaowork.ui.main.workboard.components.PostValidateNeedType
import com.jalroro.kakaowork.ui.main.workboard.components.buildSpanned
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentUiState

import java.text.BreakIterator

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Editor view whose superclass provides the tokenizer, adapter and drop-down height setters used
 * below; every helper reads spans straight from the current editable and selection, so results
 * always reflect the live text.
 */
@SuppressLint("AppCompatCustomView")
class BoardEditText(context: Context, attrs: AttributeSet?) :
    Hilt_BoardEditText(context, attrs) {

    /**
     * Caret offset saved in beforeTextChanged while the text is within the limit; onTextChanged
     * puts the caret back here after rolling back an input that went over 4000 characters.
     */
    private var previousSelection = 0

    companion object {
        fun log(value: String) {
            // Timber.tag only applies to the next log call on this thread, so the tag must be set
            // right before Timber.d.
            Timber.tag("BoardEditTextSpan")
            Timber.d(value)
        }
        
        /**
         * Counts user-perceived characters (grapheme clusters) rather than UTF-16 units, so a base
         * letter followed by a combining accent counts as 1 while "ab" counts as 2; empty text
         * yields 0 because next() returns DONE at once. This count is what every 4000-character
         * check in the class uses.
         */
        fun getBoardTextLength(text: CharSequence): Int {
            val boundary = BreakIterator.getCharacterInstance()
            boundary.setText(text.toString())

            var length = 0
            while (boundary.next() != BreakIterator.DONE) {
                if (text.isNotEmpty()) {
                    length++
                }
            }

            return length
        }
        
        /**
         * Treats a missing character as whitespace too, so a check at the start or end of the text
         * behaves like a check beside a space.
         */
        fun Char?.isNullOrWhitespace(): Boolean = this == null || this.isWhitespace()        
    }

    /**
     * Resolved once, on first use, from the hosting FragmentActivity, so every BoardEditText in
     * the same activity shares one view model with the screen; throws if the view's context is not
     * itself a FragmentActivity, for example a wrapped context.
     */
    private val viewModel: BoardEditTextViewModel by lazy {
        (context as? FragmentActivity)?.let { activity ->
            ViewModelProvider(activity)[BoardEditTextViewModel::class.java]
        } ?: throw IllegalStateException("can not initializing ViewModel of BoardEditText")   
    }

    /**
     * Created on first use, and the lifecycle scope is looked up at that moment, so it is null if
     * this happens before the view is attached to a window. Choosing a suggestion calls
     * addMention, which swaps the typed keyword for the mention.
     */
    private val mentionAdapter: BoardMentionAutoCompleteAdapter by lazy {
        BoardMentionAutoCompleteAdapter(
            context,
            viewModel.foregroundAccountId,
            this@BoardEditText.findViewTreeLifecycleOwner()?.lifecycleScope,
            ArrayList(),
            { displayName, userId ->
                addMention(userId, displayName)
            }
        )
    }

    /**
     * No replay and one buffer slot: tryEmit never suspends, an emission is lost when a collector
     * still has an unconsumed one, and nothing is kept for collectors that subscribe later.
     */
    private val _textChanged = MutableSharedFlow<CharSequence>(replay = 0, extraBufferCapacity = 1)
    val textChanged = _textChanged.asSharedFlow()

    private val _linkSelected = MutableStateFlow(false)
    val linkSelected = _linkSelected.asStateFlow()

    private val _linkEnabled = MutableStateFlow(true)
    val linkEnabled = _linkEnabled.asStateFlow()

    private val _boldSelected = MutableStateFlow(false)
    val boldSelected = _boldSelected.asStateFlow()

    private val _italicSelected = MutableStateFlow(false)
    val italicSelected = _italicSelected.asStateFlow()

    private val _strikeSelected = MutableStateFlow(false)
    val strikeSelected = _strikeSelected.asStateFlow()

    /**
     * Fired whenever an edit or an added mention would push the text past 4000 characters; it
     * follows the same buffering rules as textChanged.
     */
    private val _exceededMaxLength = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val exceededMaxLength = _exceededMaxLength.asSharedFlow()

    /**
     * Mention ids present when a document was loaded through setText(document); the hasAdded
     * checks subtract this set so that only mentions added afterwards trigger a confirmation.
     */
    var initialMentionedIds = emptySet<Long>()

    private val currentLinkSpan: BoardSpan.Link?
        get() {
            // With a caret, looks at the character right after it (range caret..caret+1); at the
            // end of the text there is no such character, so there is no link. With a range, any
            // link overlapping the selection counts.
            val spans = if (selectionStart == selectionEnd) {
                if (selectionEnd == text.length) {
                    emptyArray<BoardSpan.Link>()
                } else {
                    links(
                        end = selectionStart + 1
                    )
                }
            } else {
                links()
            }

            return when {
                spans.isEmpty() -> null
                spans.size == 1 -> spans[0]
                else -> {
                    // Several links can overlap the query, and the one starting earliest wins.
                    // Example: links starting at 12 and at 4 inside the selection give the one at
                    // 4.
                    var minSpan = spans[0]
                    var minStart: Int = text.getSpanStart(minSpan)
                    for (i in 1..spans.lastIndex) {
                        val span = spans[i]
                        val start: Int = text.getSpanStart(span)
                        if (minStart > start) {
                            minSpan = span
                            minStart = start
                        }
                    }
                    minSpan
                }
            }
        }

    /**
     * Defaults to the current selection; with a caret the query is a single point, which also
     * returns links that merely touch it at their start or end.
     */
    private fun links(
        start: Int = selectionStart,
        end: Int = selectionEnd
    ): Array<BoardSpan.Link> {
        return text.getSpans(
            start,
            end,
            BoardSpan.Link::class.java
        )
    }

    /**
     * Collected from every Mention span in the whole text, with duplicate ids folded into one.
     */
    private val mentionedIds: Set<Long>
        get() = text.getSpans(
            0,
            text.length,
            BoardSpan.Mention::class.java
        ).map {
            it.userId
        }.toSet()

    /**
     * True only when a Mention with user id 0 was added after loading; checkValidateNeedType turns
     * this into the ALL_MENTION confirmation.
     */
    private fun hasAddedAllMention() = (mentionedIds - initialMentionedIds).contains(0L)

    /**
     * Same as above for user id -1, which leads to the BOARD_MENTION confirmation.
     */
    private fun hasAddedBoardMention() = (mentionedIds - initialMentionedIds).contains(-1L)

    /**
     * Any newly added mention id counts, including 0 and -1.
     */
    private fun hasAddedMention() = (mentionedIds - initialMentionedIds).isNotEmpty()

    /**
     * Returns the first span of the type that covers the character at position, meaning start <=
     * position < end; spans that only end at position are skipped even though getSpans returns
     * them.
     */
    private fun <T : CharacterSpan> findSpanAt(javaType: Class<T>, position: Int): T? {
        for (span in text.getSpans(position, position, javaType)) {
            if (text.getSpanStart(span) <= position &&
                text.getSpanEnd(span) > position
            ) {
                return span
            }
        }
        return null
    }

    /**
     * Answers whether a style is on for a caret or a selection. A caret looks at the character
     * before it, so typing right after bold text reads as bold. selectionLengthMinimumOne looks
     * only at the first selected character; otherwise every character must be covered.
     */
    fun <T : CharacterSpan> findSpan(
        javaType: Class<T>,
        start: Int,
        end: Int,
        selectionLengthMinimumOne: Boolean
    ): T? {
        return when {
            start == end -> {
                findSpanAt(javaType, start - 1)
            }

            selectionLengthMinimumOne -> {
                findSpanAt(javaType, start)
            }

            else -> {
                // Each character may be covered by a different span of the type. One uncovered
                // character returns null at once; otherwise the span found for the first character
                // is returned. Example: bold on 0..3 and 3..6 with selection 1..5 gives the 0..3
                // span, while selection 1..7 with position 6 unstyled gives null. An empty or
                // inverted range returns null.
                var res: T? = null
                for (i in start until end) {
                    val r = findSpanAt(javaType, i) ?: return null
                    res = res ?: r
                }
                res
            }
        }
    }

    fun addMention(userId: Long, displayName: String) {
        if (displayName.isEmpty()) return

        // Measured before the keyword is removed, so the estimate counts the keyword as well as
        // the name and a space.
        val totalText = text.toString() + displayName + " "
        if (getBoardTextLength(totalText) > 4000) {
            _exceededMaxLength.tryEmit(Unit)
            return
        }

        // Nothing is inserted when MentionUtil finds no keyword or returns an index outside the
        // text.
        val (keyword, keywordIndex) = MentionUtil.findKeywordWithIndex(text)
        if (keyword.isNotEmpty() && keywordIndex >= 0 && keywordIndex <= text.length) {
            val publicMentionName = "@$displayName"
            val newText = publicMentionName + " "
            val span = BoardSpan.Mention(context, userId, displayName)

            // Example: a keyword of length 3 at index 10 and the name "Kim" make "@Kim " replace
            // 10..13; the span covers 10..14 and the caret lands at 15. The replace runs
            // InputContext's watcher, so the limit check, link rescanning and findMention all run
            // for this edit too.
            text.replace(keywordIndex, keywordIndex + keyword.length, newText)
            text.setSpan(
                span,
                keywordIndex,
                keywordIndex + publicMentionName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSelection(keywordIndex + newText.length)
        }
    }

    //add Link or update current Link
    fun applyLink(link: String) {
        // Copied to a local because the property recomputes from the selection on every read.
        val currentLinkSpan = currentLinkSpan

        // With a caret inside an existing link, the whole link is re-targeted; otherwise the new
        // link covers exactly the selection.
        val (start, end) = if (selectionStart == selectionEnd && currentLinkSpan != null) {
            text.getSpanStart(currentLinkSpan) to text.getSpanEnd(currentLinkSpan)
        } else {
            selectionStart to selectionEnd
        }
        // Removes every link overlapping the selection first, so links do not stack under the new
        // one.
        deleteLinkSpan()
        text.setSpan(
            BoardSpan.Link(context, link),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Posted so the flag is read after the span change is finished, on a later main-thread
        // turn.
        post {
            _linkSelected.value = this@BoardEditText.currentLinkSpan != null
        }
    }

    /**
     * Removes all links overlapping the current selection, including ones a caret only touches,
     * and clears the link flag.
     */
    fun deleteLinkSpan() {
        links().forEach {
            text.removeSpan(it)
        }

        post {
            _linkSelected.value = false
        }
    }

    /**
     * Emits true whenever the view model's latest suggestion list is non-empty; nothing runs until
     * the returned flow is collected.
     */
    fun isEnableMention() =
        viewModel.mentionSuggests.map {
            it.isNotEmpty()
        }

    val currentLinkUrl: String
        get() {
            return currentLinkSpan?.url ?: ""
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both collectors run only while the owner is at least STARTED and restart when it returns
        // there; without a view-tree lifecycle owner nothing is collected.
        this@BoardEditText.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            lifecycleOwner.lifecycleScope.launch {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.mentionSuggests.onEach {
                        updateAutoCompleteAdapter(it)
                    }.launchIn(this)

                    // Each document pushed by the view model replaces the whole text through
                    // setText(document), which also resets initialMentionedIds.
                    viewModel.modifyingProseMirror.onEach {
                        setText(it)
                    }.launchIn(this)
                }
            }
        }
    }

    /**
     * Calls onValid directly when nothing needs attention; otherwise it shows one dialog for the
     * first matching condition. Without a view-tree lifecycle owner, neither happens.
     */
    fun checkValidateNeedType(onValid: () -> Unit) {
        this@BoardEditText.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // The order sets priority: an upload in progress beats the attachment limits, which
            // beat the mention checks, which beat a failed upload. Example: a post with 31 media
            // items and a newly added mention only shows EXCEED_UPLOAD_LIMIT.
            val needType = when {
                viewModel.attachments.any { it.uploadState.value is AttachmentUiState.UploadState.Uploading } -> {
                    PostValidateNeedType.HAS_PROGRESSING_UPLOAD
                }
                // The limits are more than 30 media attachments, more than 5 video files or more
                // than 10 other files; exactly 30, 5 or 10 still pass.
                viewModel.attachments.filterIsInstance<AttachmentUiState.MediaAttachmentUiState>().size > 30 ||
                viewModel.attachments.filterIsInstance<AttachmentUiState.FileAttachmentUiState>().filter { it.isVideo }.size > 5 ||
                viewModel.attachments.filterIsInstance<AttachmentUiState.FileAttachmentUiState>().filter { !it.isVideo }.size > 10 -> {
                    PostValidateNeedType.EXCEED_UPLOAD_LIMIT
                }
                hasAddedAllMention() -> {
                    PostValidateNeedType.ALL_MENTION
                }
                hasAddedBoardMention() -> {
                    PostValidateNeedType.BOARD_MENTION
                }
                // Other newly added mentions need confirming only in edit mode; a new post skips
                // this check.
                viewModel.editMode && hasAddedMention() -> {
                    PostValidateNeedType.HAS_ADDED_MENTION
                }
                viewModel.hasFailedAttachment() -> {
                    PostValidateNeedType.HAS_FAILED_UPLOAD
                }
                else -> {
                    null
                }
            }

            // Message arguments depend on the type: the space name for ALL_MENTION, the board
            // title for BOARD_MENTION, and none otherwise.
            needType?.let {
                val spaceName = viewModel.getSpaceName()

                MaterialAlertDialogBuilder(context)
                    .apply {
                        it.title?.let { t ->
                            setTitle(context.getString(t))
                        }
                    }
                    .setMessage(
                        when (it) {
                            PostValidateNeedType.ALL_MENTION -> context.getString(
                                it.message,
                                spaceName
                            )
                            PostValidateNeedType.BOARD_MENTION -> context.getString(
                                it.message,
                                viewModel.board.value?.title
                            )
                            else -> context.getString(it.message)
                        }
                    )
                    .setCancelable(true)
                    .setPositiveButton(it.positiveButton) { _, _ ->
                        if (it.postOnClickPositiveButton) {
                            // If postOnClickPositiveButton is false, the positive button just
                            // closes the dialog and onValid is not called.
                            onValid()
                        }
                    }
                    .apply {
                        // The cancel button does nothing beyond dismissing the dialog.
                        if (it.useNegativeButton) {
                            setNegativeButton(android.R.string.cancel) { _, _ -> }
                        }
                    }
                    .show()

                // Returns so that onValid is not also called right away; with a dialog shown, it
                // can only run from the positive button.
                return@launch
            }

            onValid()
        }
    }

    /**
     * Snapshot of a span with the offsets it should cover; start and end refer to the text as it
     * was when captured.
     */
    data class SpanInfo(
        val span: CharacterSpan,
        val start: Int,
        val end: Int
    )

    /**
     * Holds typing state between the IME and the TextWatcher callbacks; it registers itself as a
     * watcher when constructed, so constructing it is what attaches it to the view.
     */
    inner class InputContext : TextWatcher {
        init {
            addTextChangedListener(this@InputContext)
        }
        /**
         * Style spans (Bold, Italic, Strike) active at the caret, keyed by span class;
         * onSelectionChanged refills it and onTextChanged stretches each span over newly typed
         * text.
         */
        var inputContext = linkedMapOf<Class<out CharacterSpan>, SpanInfo>()
        /**
         * Spans captured in onComposingText before the IME swaps its composing text; onTextChanged
         * sets them back at the captured offsets and empties the list.
         */
        var preservedSpans = mutableListOf<SpanInfo>()
        /**
         * Selection at the time the IME last set composing text; it is empty outside a composition
         * step because afterTextChanged resets it after every edit.
         */
        var selectionBeforeComposing: IntRange = IntRange.EMPTY

        override fun afterTextChanged(s: Editable) {
            selectionBeforeComposing = IntRange.EMPTY
        }

        /**
         * Snapshots the text and caret only while the current text is within 4000 characters, so a
         * rollback always returns to the last text inside the limit.
         */
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
            if (getBoardTextLength(s) <= 4000) {
                textBeforeInput = SpannableString.valueOf(s)
                //입력 초과 시 복원할 커서 위치
                val selectionIndex: Int = selectionStart
                if (selectionIndex < 0) {
                    throw IllegalArgumentException("Requested character count $selectionIndex is less than zero.")
                }
                val length: Int = s.length
                // The substring round trip equals the caret offset itself; a caret past the end is
                // clamped to the text length.
                previousSelection = if (selectionIndex > length) {
                    s.subSequence(0, length).toString().length
                } else {
                    s.subSequence(0, selectionIndex).toString().length
                }
            }
        }

        //문자열 내에서 문단(\n ~ \n) 의 범위를 반환
        fun getParagraphRange(position: Int) = run {
            // Walks back from position to just after the previous newline or to 0, then forward to
            // the next newline or the text end; the range's last value is that newline's index,
            // used as an exclusive end. Example: in "ab\ncd", position 4 gives 3..5 and position 1
            // gives 0..2. A negative position, or one past the end, gives an empty range.
            var start = position
            while (start > -1) {
                val c = text.getOrNull(start - 1)
                if (c == null || c == '\n') {
                    break
                }
                start -= 1
            }
            if (start < 0) {
                return@run IntRange.EMPTY
            }
            var index = position
            var end = -1
            val length = text.length
            if (index <= length) {
                while (true) {
                    val c = text.getOrNull(index)
                    if (!(c == null || c == '\n') && index != length) {
                        index++
                    } else {
                        end = index
                        break
                    }
                }
            }
            if (end < start) {
                IntRange.EMPTY
            } else {
                IntRange(start, end)
            }
        }

        /**
         * Called by BoardInputConnection just before the IME replaces its composing region with
         * text. It records the selection and saves the CharacterSpans lying over the part of the
         * old composing region that the new text still covers, so that onTextChanged can set them
         * back afterwards.
         */
        fun onComposingText(text: CharSequence) {
            log("[setComposingText] selStart=$selectionStart selEnd=$selectionEnd")

            selectionBeforeComposing = IntRange(
                selectionStart,
                selectionEnd
            )

            preservedSpans.clear()

            // Finds the span the IME marks with SPAN_COMPOSING that overlaps the selection; its
            // end becomes the range's last value, which is used as an exclusive end. Any exception
            // is logged and treated as no composition.
            val composingRange = run {
                try {
                    this@BoardEditText.text.getSpans(
                        selectionStart,
                        selectionEnd,
                        Any::class.java
                    ).firstOrNull {
                        (this@BoardEditText.text.getSpanFlags(it) and Spanned.SPAN_COMPOSING) != 0
                    }?.let {
                        val composingStart = this@BoardEditText.text.getSpanStart(it)
                        val composingEnd = this@BoardEditText.text.getSpanEnd(it)
                        composingStart..composingEnd
                    }
                } catch (e: Throwable) {
                    Timber.e(e)
                    null
                }
            } ?: IntRange.EMPTY

            if (!composingRange.isEmpty()) {
                // Keeps only the prefix shared by the old and new composing text. Example: old
                // composing "hel" at 5..8 and new text "hell" give length 3, so spans over 5..8
                // are saved; new text "he" gives 2, so only spans over 5..7 are saved, clipped to
                // end at 7.
                val newComposingLength =
                    minOf(
                        this@BoardEditText.text.subSequence(composingRange.first, composingRange.last).length,
                        text.length
                    )
                
                this@BoardEditText.text.getSpans(
                    composingRange.first,
                    composingRange.first + newComposingLength,
                    CharacterSpan::class.java
                ).takeIf {
                    it.isNotEmpty()
                }?.forEach {
                    val spanStart = this@BoardEditText.text.getSpanStart(it)
                    val spanEnd = minOf(
                        this@BoardEditText.text.getSpanEnd(it),
                        composingRange.first + newComposingLength
                    )

                    // Spans clipped to zero length are dropped, since an exclusive span cannot be
                    // empty.
                    if (spanEnd > spanStart) {
                        preservedSpans.add(SpanInfo(it, spanStart, spanEnd))
                    }
                }
            }
        }

        /**
         * Runs after each change has been applied, with start, before and count describing the
         * replaced region; replace or setText calls made here re-enter the watcher callbacks.
         */
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Rolls back to the snapshot from beforeTextChanged, restores the caret and notifies
            // listeners; the rest of the processing is skipped for this change.
            if (getBoardTextLength(s) > 4000) {
                setText(textBeforeInput)
                setSelection(previousSelection)
                _exceededMaxLength.tryEmit(Unit)
            } else {
                log("[onTextChanged] $start $before $count")

                // Re-applies the spans saved in onComposingText at their recorded offsets, so
                // formatting under text the IME rewrote stays in place.
                preservedSpans.forEach {
                    text.setSpan(it.span, it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                preservedSpans.clear()

                if (inputContext.isNotEmpty()) {
                    // Works out the inserted range, whose last value is exclusive. Without a
                    // recorded composition it is start..start+count; for example, start 5 and
                    // count 3 give 5..8. During composition it begins at the pre-composition
                    // selection start: with that at 7, start 5 and count 4, index 2 gives 7..9. If
                    // that start lies outside the changed region, or nothing was inserted, no
                    // range results.
                    fun composingLength() =
                        (if (selectionBeforeComposing.isEmpty() && count > 0) {
                            (start..start + count)
                        } else if (!selectionBeforeComposing.isEmpty()) {
                            when (val index =
                                selectionBeforeComposing.first - start) {
                                in 0 until count -> {
                                    (selectionBeforeComposing.first..selectionBeforeComposing.first + count - index)
                                }
                                else -> {
                                    null
                                }
                            }
                        } else {
                            null
                        }) ?: IntRange.EMPTY

                    composingLength().let { range ->
                        if (!range.isEmpty()) {
                            log("[inserted] $range \"${text.subSequence(range.first, range.last).toString()}\"")
                            inputContext.forEach {
                                // Each active style grows to the union of its current range and
                                // the inserted range; a span no longer in the text (offset -1)
                                // simply covers the insertion. Example: Bold on 0..5 and typing at
                                // 5..8 gives Bold on 0..8.
                                val effectiveStart = minOf(
                                    text.getSpanStart(it.value.span)
                                        .takeIf { it >= 0 }
                                        ?: range.first,
                                    range.first
                                )
                                val effectiveEnd = maxOf(
                                    text.getSpanEnd(it.value.span)
                                        .takeIf { it >= 0 }
                                        ?: range.last,
                                    range.last
                                )

                                // Guards against empty spans, which an exclusive span cannot be.
                                if (effectiveEnd > effectiveStart) {
                                    log("[span applied to insertion] ${it.value.span::class.java.kotlin.simpleName} $effectiveStart, $effectiveEnd")
                                    text.setSpan(
                                        it.value.span,
                                        effectiveStart,
                                        effectiveEnd,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                        }
                    }
                }

                // Rescans URLs from the paragraph where the change starts to the paragraph where
                // it ends. Links whose own text parses as a URL are removed and recreated from a
                // fresh parse, so auto-detected links follow edits; links applied to non-URL text
                // through applyLink survive.
                run {
                    val range = getParagraphRange(start)
                    if (!range.isEmpty()) {
                        val rangeAfterChanged =
                            getParagraphRange(start + count)
                        if (!rangeAfterChanged.isEmpty()) {
                            text.getSpans(
                                range.first,
                                rangeAfterChanged.last,
                                BoardSpan.Link::class.java
                            ).filter {
                                val results = ArrayList<MarkdownMatchResult>()
                                with(text) {
                                    MarkdownParser(subSequence(
                                        getSpanStart(it),
                                        getSpanEnd(it)
                                    )).parseUrl(results)
                                }
                                results.isNotEmpty()
                            }.forEach {
                                log("[link span removed] ${text.getSpanStart(it)}, ${text.getSpanEnd(it)}")
                                text.removeSpan(it)
                            }
                            val results = ArrayList<MarkdownMatchResult>()
                            MarkdownParser(text.subSequence(
                                range.first,
                                rangeAfterChanged.last
                            )).parseUrl(results)
                            // Parser offsets are relative to the scanned substring, hence the
                            // shift by range.first.
                            results.forEach {
                                text.setSpan(
                                    BoardSpan.Link(
                                        context,
                                        it.group
                                    ),
                                    range.first + it.start,
                                    range.first + it.end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                }

                // Only for deletions (count < before): a Mention that the deleted region cut into
                // loses its span and its remaining text, so a mention is never left half deleted.
                if (getBoardTextLength(s) < 4000 && count < before) {
                    text.getSpans(
                        start,
                        selectionEnd,
                        BoardSpan.Mention::class.java
                    ).filter {
                        // Selects mentions that start before the caret, or that in the snapshot
                        // started before the end of the deleted region; a mention missing from the
                        // snapshot gives -1 there and is also selected.
                        text.getSpanStart(it) < selectionEnd ||
                            (textBeforeInput as? Spanned)?.getSpanStart(it)?.let { old -> old < start + before } ?: true
                    }.forEach {
                        val spanStart = text.getSpanStart(it)
                        val spanEnd = text.getSpanEnd(it)
                        val range = (spanStart..spanEnd)
                        text.removeSpan(it)
                        // This replace re-enters the watcher, which runs the link and mention
                        // handling again for the shortened text.
                        text.replace(
                            range.first,
                            range.last,
                            ""
                        )
                    }
                }

                // The view model receives the full text after every accepted change, not just the
                // inserted part.
                viewModel.findMention(s.toString())

                // Posted so collectors see the text after this callback and any nested edits have
                // finished.
                post {
                    _textChanged.tryEmit(text)
                }
            }
        }
    }

    private val inputContext = InputContext()

    /**
     * Wraps the platform connection so every setComposingText reaches InputContext before the
     * IME's change lands.
     */
    override fun onCreateInputConnection(info: EditorInfo): InputConnection {
        val inputConnection = super.onCreateInputConnection(info)
        return BoardInputConnection(inputContext::onComposingText, inputConnection)
    }

    /**
     * Publishes toolbar state for the new selection and keeps mentions atomic by moving the
     * selection off their interior. State updates are posted to run after the selection change
     * settles, and each setSelection call here re-enters this method with the adjusted selection.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        text?.let { editable ->
            post {
                // Each flag requires every selected character to be styled, or for a caret the
                // character before it, matching findSpan with selectionLengthMinimumOne set to
                // false.
                _boldSelected.value =
                    findSpan(
                        BoardSpan.Bold::class.java,
                        selStart,
                        selEnd,
                        false
                    ) != null
            }
            post {
                _italicSelected.value =
                    findSpan(
                        BoardSpan.Italic::class.java,
                        selStart,
                        selEnd,
                        false
                    ) != null
            }
            post {
                _strikeSelected.value =
                    findSpan(
                        BoardSpan.Strike::class.java,
                        selStart,
                        selEnd,
                        false
                    ) != null
            }

            // Rebuilt from scratch inside a single post, so styles that end before the new
            // selection stop applying; with a range only the first selected character decides, and
            // with a caret the character before it decides.
            post {
                inputContext.inputContext.clear()
                listOf(
                    BoardSpan.Bold::class.java,
                    BoardSpan.Italic::class.java,
                    BoardSpan.Strike::class.java
                ).forEach {
                    findSpan(
                        it,
                        selStart,
                        selEnd,
                        true
                    )?.let { span ->
                        inputContext.inputContext[it] =
                            SpanInfo(
                                span,
                                selStart,
                                selEnd
                            )
                    }
                }
            }

            // Computed now from the current spans; links are disabled when the selection overlaps
            // or touches a mention.
            val linkEnabled = editable.getSpans(
                selStart,
                selEnd,
                BoardSpan.Mention::class.java
            ).isEmpty()
            post {
                _linkEnabled.value = linkEnabled
            }

            post {
                _linkSelected.value = currentLinkSpan != null
            }

            // A caret inside a mention snaps: past the midpoint it jumps to the end, otherwise the
            // whole mention is selected. Example: for a mention at 10..15 and caret 13, 12 < 13,
            // so the caret goes to 15; for caret 12, 12 < 12 fails, so 10..15 is selected.
            if (selStart == selEnd) {
                //select Mention span point to mention start or end
                editable.getSpans(
                    selStart,
                    selStart,
                    BoardSpan.Mention::class.java
                ).firstOrNull()?.let { mention ->
                    val start = editable.getSpanStart(mention)
                    val end = editable.getSpanEnd(mention)

                    if ((start + end) / 2 < selStart) {
                        setSelection(end)
                    } else {
                        setSelection(start, end)
                    }
                }
            } else {
                //select Mention as whole
                val updatedSelStart = editable.getSpans(
                    selStart,
                    selStart,
                    BoardSpan.Mention::class.java
                ).firstOrNull { editable.getSpanEnd(it) > selStart }?.let {
                    editable.getSpanStart(it)
                }

                val updatedSelEnd = editable.getSpans(
                    selEnd,
                    selEnd,
                    BoardSpan.Mention::class.java
                ).firstOrNull()?.let {
                    editable.getSpanEnd(it)
                }

                when {
                    // Widens the range so partly covered mentions are selected whole: a start
                    // inside a mention moves back to the mention's start, and an end touching one
                    // moves to its end.
                    updatedSelStart != null && updatedSelEnd != null ->
                        setSelection(updatedSelStart, updatedSelEnd)

                    updatedSelStart != null ->
                        setSelection(updatedSelStart, selEnd)

                    updatedSelEnd != null ->
                        setSelection(selStart, updatedSelEnd)
                }
            }

            // Selection moves also re-emit the text when it has non-whitespace content, so
            // listeners refresh without an edit.
            if (!editable.isNullOrBlank()) {
                post {
                    _textChanged.tryEmit(editable)
                }
            }

        }
        super.onSelectionChanged(selStart, selEnd)
    }

    /**
     * Delegates every InputConnection call to the wrapped one; only setComposingText is
     * intercepted.
     */
    class BoardInputConnection(
        private val onComposingText: (CharSequence) -> Unit,
        private val inputConnection: InputConnection
    ) : InputConnection by inputConnection {
        override fun setComposingText(text: CharSequence, newCursorPosition: Int): Boolean {
            // The callback runs first, while the old composing span is still in the text, which
            // onComposingText relies on to find it.
            onComposingText(text)
            return inputConnection.setComposingText(text, newCursorPosition)
        }
    }

    //view 에 텍스트 변경 할 때 사용
    fun setText(document: ProseMirrorDocument) {
        // Builds spans from the document, with Int.MAX_VALUE passed as the last argument, places
        // the caret at the end, then records the loaded mentions so they do not count as newly
        // added. Loading also runs InputContext's watcher, so a document over 4000 characters is
        // rolled back to the previous text.
        buildSpanned(context, document, Int.MAX_VALUE).let {
            setText(it)
            setSelection(it.length)
            // Must come after setText so the set reflects the loaded text.
            initialMentionedIds = mentionedIds
        }
    }

    /**
     * Last text within the limit, captured with its spans in beforeTextChanged; onTextChanged
     * restores it on overflow.
     */
    private var textBeforeInput : CharSequence = ""

    /**
     * Sizes the popup to its content and swaps the suggestion list in place; it runs for each list
     * the view model emits.
     */
    fun updateAutoCompleteAdapter(items : List<MentionSuggestItem>) {
        fun MentionSuggestItem.getHeight(): Int {
            return when (this) {
                is MentionSuggestItem.Group -> {
                    58
                }
                else -> {
                    68
                }
            }
        }

        // Heights are in dp: 58 per Group row and 68 per other row, capped at 212. Example: two
        // groups and a user give 184 dp; four users give 272, which is capped to 212.
        var dropDownHeightDP = 0
        for (item in items) {
            dropDownHeightDP += item.getHeight()
        }
        if (dropDownHeightDP > 212) {
            dropDownHeightDP = 212
        }
        // Converts dp to pixels with the system display density, truncating any fraction.
        setDropDownHeight(
            (dropDownHeightDP * Resources.getSystem().displayMetrics.density).toInt()
        )

        mentionAdapter.clear()
        mentionAdapter.addAll(items)
        mentionAdapter.notifyDataSetChanged()
    }

    /**
     * Must be called for suggestions to appear; it also creates the adapter, so the lifecycle
     * scope is captured at this point.
     */
    fun useAutoCompletePopUp() {
        setTokenizer(
            BoardEditTextMentionTokenizer()
        )
        setAdapter(mentionAdapter)
    }
}
