/*
 * Handles the text context menu so that after a copy, the plain-text clipboard item is rewritten
 * with each object replacement character (U+FFFC) turned into a space. Spanned text uses that
 * character to stand for embedded objects. Cut and paste pass straight to the superclass. It also
 * stores a search-link listener for other code to read.
 */
package com.kakao.widget.html;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.kakao.agit.application.Agit;

import com.kakao.widget.span.SearchLinks;

public class HtmlTextView extends AppCompatTextView {

    public SearchLinks.SearchLinkListener spanListener;

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // For cut, copy and paste the superclass does the work, but this method then returns
        // false; any other id returns the superclass's own result.
        switch (id) {
            case android.R.id.cut:
                super.onTextContextMenuItem(id);
                break;
            case android.R.id.copy:
                super.onTextContextMenuItem(id);
                // By this point the superclass has put the copied text on the clipboard, which is
                // reached through the application-wide context from Agit.
                ClipboardManager clipboard = (ClipboardManager) Agit.getGlobalApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip != null && clip.getItemCount() > 0) {
                        // Only a first item whose description is plain text is rewritten; the new
                        // clip has an empty label and holds just that one item.
                        if (ClipDescription.MIMETYPE_TEXT_PLAIN.equals(clip.getDescription().getMimeType(0))) {

                            String text_with_tags = clip.getItemAt(0).getText().toString();
                            String text_pure = text_with_tags.replace('\uFFFC', ' ');
                            clipboard.setPrimaryClip(ClipData.newPlainText("", text_pure));
                        }
                    }
                }
                break;
            case android.R.id.paste:
                super.onTextContextMenuItem(id);
                break;
            default:
                return super.onTextContextMenuItem(id);
        }

        return false;
    }

    public void setSpanListener(SearchLinks.SearchLinkListener listener) {
        spanListener = listener;
    }


}
