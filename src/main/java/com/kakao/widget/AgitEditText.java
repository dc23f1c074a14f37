package com.kakao.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.List;

/**
 * The thread's comment field and the post editor's text. It tells its listener the text after
 * each change, a tap on the field, and the mention being typed: the text between an '@' and the
 * cursor, with no space in it; preceding is true when the '@' starts the text or follows a space.
 * The editor's mention listener gets that keyword; showMentionCandidates lists the members found
 * for it in the drop-down, and picking one puts "@name " in place of the keyword.
 */
public class AgitEditText extends AppCompatAutoCompleteTextView {
    public interface Listener {
        void onTextChanged(String text);
        void onEditTextClick(EditText v);
        void onMentionQuery(String query, boolean preceding);
        void onStateChanged(int state, boolean open);
    }

    public interface MentionListener {
        void onMention(String keyword);
    }

    private Listener listener;
    private MentionListener mentionListener;

    public AgitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null && mentionListener == null) {
                    return;
                }
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
                int end = getSelectionEnd();
                if (end < 0) {
                    return;
                }
                for (int i = end - 1; i >= 0; i--) {
                    char c = s.charAt(i);
                    if (Character.isWhitespace(c)) {
                        return;
                    }
                    if (c == '@') {
                        String query = s.subSequence(i + 1, end).toString();
                        if (listener != null) {
                            listener.onMentionQuery(query, i == 0 || Character.isWhitespace(s.charAt(i - 1)));
                        }
                        if (mentionListener != null) {
                            mentionListener.onMention(query);
                        }
                        return;
                    }
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setListener(MentionListener listener) {
        this.mentionListener = listener;
    }

    public void showMentionCandidates(List<?> candidates, String keyword) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, candidates));
        if (candidates.isEmpty()) {
            dismissDropDown();
        } else {
            showDropDown();
        }
    }

    public void clearMentionCandidates() {
        dismissDropDown();
        setAdapter((ArrayAdapter<?>) null);
    }

    /** The drop-down lists the candidates given, not the field's text filtered. */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
    }

    /** A picked candidate replaces the '@' and keyword before the cursor. */
    @Override
    protected void replaceText(CharSequence text) {
        Editable editable = getText();
        int end = getSelectionEnd();
        int start = end;
        while (start > 0 && editable.charAt(start - 1) != '@' && !Character.isWhitespace(editable.charAt(start - 1))) {
            start--;
        }
        if (start > 0 && editable.charAt(start - 1) == '@') {
            start--;
        }
        editable.replace(start, end, "@" + text + " ");
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            listener.onEditTextClick(this);
        }
        return super.performClick();
    }
}
