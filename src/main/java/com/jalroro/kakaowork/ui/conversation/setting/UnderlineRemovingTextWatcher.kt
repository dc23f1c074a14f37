/*
 * On Android P and later, removes every UnderlineSpan across the whole text after each edit; on
 * earlier versions it does nothing.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.text.style.UnderlineSpan

class UnderlineRemovingTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            s?.getSpans(0, s.length, UnderlineSpan::class.java)?.forEach {
                s.removeSpan(it)
            }
        }
    }

}
