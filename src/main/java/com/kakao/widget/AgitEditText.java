package com.kakao.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The thread's comment field. It tells its listener the text after each change, a tap on the
 * field, and the mention being typed: the text between an '@' and the cursor, with no space in
 * it; preceding is true when the '@' starts the text or follows a space. Its drop-down shows the
 * mention candidates the screen sets as its adapter.
 */
public class AgitEditText extends AppCompatAutoCompleteTextView {
    public interface Listener {
        void onTextChanged(String text);
        void onEditTextClick(EditText v);
        void onMentionQuery(String query, boolean preceding);
        void onStateChanged(int state, boolean open);
    }

    private Listener listener;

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
                if (listener == null) {
                    return;
                }
                listener.onTextChanged(s.toString());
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
                        boolean preceding = i == 0 || Character.isWhitespace(s.charAt(i - 1));
                        listener.onMentionQuery(s.subSequence(i + 1, end).toString(), preceding);
                        return;
                    }
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            listener.onEditTextClick(this);
        }
        return super.performClick();
    }
}
