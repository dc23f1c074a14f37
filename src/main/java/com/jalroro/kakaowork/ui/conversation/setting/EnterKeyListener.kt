/*
 * Consumes Enter on both key down and key up, but only while either shared counter is above zero;
 * otherwise the key passes through.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.view.KeyEvent
import android.view.View
import kotlin.jvm.internal.Ref

class EnterKeyListener(
    private val enterKey: Ref.IntRef,
    private val lineCount: Ref.IntRef
) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean =
        keyCode == KeyEvent.KEYCODE_ENTER && (enterKey.element > 0 || lineCount.element > 0)
}
