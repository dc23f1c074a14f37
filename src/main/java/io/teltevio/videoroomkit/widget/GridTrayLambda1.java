/*
 * Provides two no-argument actions over a captured object and a view: building a screen share slot
 * for a grid tray, and toggling bold in a board text editor. The toggle first flips the editor's
 * bold state and widens a collapsed cursor to the word around it. It then strips bold spans from
 * that range while keeping their parts outside it. If bold is now on, it applies one new bold span
 * and merges it with touching bold spans. Finally it records or clears the bold entry in the
 * editor's input context. Reflective span creation can throw checked exceptions, which invoke
 * rethrows without wrapping.
 */
package io.teltevio.videoroomkit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalroro.kakaowork.common.util.Analytics;
import com.jalroro.kakaowork.ui.main.workboard.components.BoardSpan;
import com.jalroro.kakaowork.ui.main.workboard.components.CharacterSpan;
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class GridTrayLambda1 implements Function0 {
    /**
     * 0 builds a slot, and any other value runs the bold toggle.
     */
    public final int classId;
    public final Object captured;
    public final View view;

    /**
     * Takes the view first, unlike the field order. The view must be the grid tray or the editor,
     * matching the captured context or category string.
     */
    public GridTrayLambda1(View view, int classId, Object captured) {
        this.classId = classId;
        this.captured = captured;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.classId) {
                case 0: {
                    Context context = (Context) this.captured;
                    GridTray gridTray = (GridTray) this.view;
                    ScreenShareSlot slot = new ScreenShareSlot(context);
                    // Hands the slot the tray's extend handler as it is at the time the slot is
                    // built.
                    slot.setOnClickExtend(gridTray.getOnClickShareExtend());
                    return slot;
                }
                default:
                    return toggleBold((String) this.captured, (BoardEditText) this.view);
            }
        } catch (ReflectiveOperationException thrown) {
            // Span creation failures propagate unchanged
            throw rethrow(thrown);
        }
    }

    // Toggles bold on the selection, or on the word around the cursor
    private static Unit toggleBold(String category, BoardEditText editText) throws ReflectiveOperationException {
        // Logs an analytics event under the caller's category before any edit is made.
        Analytics.event(category, "\ubcfc\ub4dc \ubc84\ud2bc \ud074\ub9ad", null);
        // The string is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputMethodManager =
                (InputMethodManager) editText.getContext().getSystemService("input_method");
        // Flags 0 makes a plain request for the soft keyboard on the editor.
        inputMethodManager.showSoftInput(editText, 0);
        MutableStateFlow boldSelected = editText._boldSelected;
        // The shared state is flipped first, so every later step works from the new value. When it
        // is now true, bold is applied to the range. When it is now false, bold is only removed.
        boldSelected.setValue(!(Boolean) boldSelected.getValue());
        boolean bold = (Boolean) boldSelected.getValue();

        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        int start = selectionStart;
        int end = selectionEnd;
        // A collapsed cursor is widened only when the characters on both sides pass the editor's
        // isNullOrWhitespace test as non-blank. For example, in "hello world" with the cursor at
        // 2, start walks down to 0 and end walks up to 5, giving "hello". At a word edge, start
        // stays equal to end and no span is touched.
        if (selectionStart == selectionEnd) {
            Character before = StringsKt.getOrNull(editText.getText(), selectionStart - 1);
            Character after = StringsKt.getOrNull(editText.getText(), selectionStart);
            if (!BoardEditText.isNullOrWhitespace(before) && !BoardEditText.isNullOrWhitespace(after)) {
                // The cursor is inside a word: widen the range to the whole word
                start = selectionStart;
                while (start > 0
                        && !BoardEditText.isNullOrWhitespace(StringsKt.getOrNull(editText.getText(), start - 1))) {
                    start--;
                }
                end = selectionStart;
                int length = editText.getText().length();
                while (end < length
                        && !BoardEditText.isNullOrWhitespace(StringsKt.getOrNull(editText.getText(), end))) {
                    end++;
                }
            }
        }

        // Stays null when the range is empty or bold is being turned off. The input-context step
        // below then makes a fresh span if one is needed.
        CharacterSpan span = null;
        if (start != end) {
            Editable text = editText.getText();
            CharacterSpan[] boldSpans = text.getSpans(start, end, BoardSpan.Bold.class);
            for (CharacterSpan existing : boldSpans) {
                int spanStart = text.getSpanStart(existing);
                int spanEnd = text.getSpanEnd(existing);
                int spanFlags = text.getSpanFlags(existing);
                // The condition reduces to spanEnd > end, so any part of the old span past the
                // range is kept as a new bold span starting at end. For example, an old span (2,
                // 10) with the range (4, 6) keeps (6, 10).
                if (spanStart >= start && spanEnd > end || spanStart < start && spanEnd > end) {
                    // newInstance needs an accessible no-argument constructor on Bold. If it
                    // fails, it raises a ReflectiveOperationException.
                    text.setSpan(BoardSpan.Bold.class.newInstance(), end, spanEnd, spanFlags);
                    BoardEditText.log("[removeCharacterSpans] " + spanName(existing) + " split (" + spanStart
                            + ", " + spanEnd + ") -> (" + end + ", " + spanEnd + ")");
                }
                // The condition reduces to spanStart < start, so the part before the range is
                // kept. Continuing the example, (2, 4) is kept as well, and only (4, 6) loses
                // bold.
                if (spanStart < start && spanEnd <= end || spanStart < start && spanEnd > end) {
                    text.setSpan(BoardSpan.Bold.class.newInstance(), spanStart, start, spanFlags);
                    BoardEditText.log("[removeCharacterSpans] " + spanName(existing) + " split (" + spanStart
                            + ", " + spanEnd + ") -> (" + spanStart + ", " + start + ")");
                }
                // The original span is removed in every case, after its outside pieces have been
                // re-added with its flags.
                text.removeSpan(existing);
                BoardEditText.log("[removeCharacterSpans] " + spanName(existing) + " removed (" + spanStart
                        + ", " + spanEnd + ")");
            }
            // Turning bold on covers the whole range with one span. Turning it off leaves the
            // stripped range unbolded.
            if (bold) {
                span = BoardSpan.Bold.class.newInstance();
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is typed at either
                // end.
                text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                BoardEditText.log("[setCharacterSpan] " + spanName(span) + " applied (" + start + ", " + end + ")");
                Class<? extends CharacterSpan> spanClass = span.getClass();

                // Merge with same-kind spans that end right where this one starts
                int mergedStart = start;
                if (start > 0) {
                    List<CharacterSpan> touchingBefore = new ArrayList<>();
                    // Probes position start - 1 and keeps only same-class spans that end exactly
                    // at start, such as a bold span (0, 4) next to a new span (4, 7).
                    for (CharacterSpan candidate : text.getSpans(start - 1, start - 1, spanClass)) {
                        if (text.getSpanEnd(candidate) == start) {
                            touchingBefore.add(candidate);
                        }
                    }
                    // Spans are collected first and removed afterwards. mergedStart ends at the
                    // smallest start among them.
                    for (CharacterSpan previous : touchingBefore) {
                        int spanStart = text.getSpanStart(previous);
                        mergedStart = Math.min(mergedStart, spanStart);
                        text.removeSpan(previous);
                        BoardEditText.log("[mergeCharacterSpansIfPossible] " + spanName(previous)
                                + " removed to merge (" + spanStart + ", " + start + ")");
                    }
                }

                // Merge with same-kind spans that start right where this one ends
                int mergedEnd = end;
                // Skipped when the span reaches the end of the text, since nothing can follow it.
                if (end < text.length()) {
                    List<CharacterSpan> touchingAfter = new ArrayList<>();
                    // Probes at end + 1 and keeps only same-class spans that start exactly at end.
                    for (CharacterSpan candidate : text.getSpans(end + 1, end + 1, spanClass)) {
                        if (text.getSpanStart(candidate) == end) {
                            touchingAfter.add(candidate);
                        }
                    }
                    for (CharacterSpan next : touchingAfter) {
                        int spanEnd = text.getSpanEnd(next);
                        mergedEnd = Math.max(mergedEnd, spanEnd);
                        text.removeSpan(next);
                        BoardEditText.log("[mergeCharacterSpansIfPossible] " + spanName(next)
                                + " removed to merge (" + end + ", " + spanEnd + ")");
                    }
                }

                if (mergedStart != start || mergedEnd != end) {
                    // Re-setting the same span object moves it to the merged bounds instead of
                    // adding a second span. For example, (0, 4) plus the new (4, 7) plus (7, 9)
                    // becomes one span (0, 9).
                    text.setSpan(span, mergedStart, mergedEnd, text.getSpanFlags(span));
                    BoardEditText.log("[mergeCharacterSpansIfPossible] " + spanName(span) + " merged (" + start
                            + ", " + end + ") -> (" + mergedStart + ", " + mergedEnd + ")");
                }
            }
        }

        // Runs even when start equals end, so a cursor between words still records the bold state,
        // with an empty range.
        BoardEditText.InputContext inputContext = editText.inputContext;
        if (bold) {
            if (span == null) {
                span = BoardSpan.Bold.class.newInstance();
            }
            BoardEditText.SpanInfo info = new BoardEditText.SpanInfo(start, end, span);
            // Keyed by the span class, so this replaces any earlier Bold entry.
            inputContext.inputContext.put(BoardSpan.Bold.class, info);
            BoardEditText.log("[spanContext] " + BoardSpan.Bold.class.getSimpleName() + " " + start + ", " + end);
        } else if (inputContext.inputContext.remove(BoardSpan.Bold.class) != null) {
            BoardEditText.log("[spanContext] " + BoardSpan.Bold.class.getSimpleName() + " removed");
        }
        return Unit.INSTANCE;
    }

    /**
     * Log lines use the Kotlin class's simple name.
     */
    private static String spanName(Object span) {
        return Reflection.getOrCreateKotlinClass(span.getClass()).getSimpleName();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
