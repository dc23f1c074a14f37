/*
 * Forwards each emoticon login click from the library listener to a supplied function.
 */
package com.jalroro.kakaowork.internal.keyboard

import com.kakao.emoticon.interfaces.EmoticonLoginClickListener

class EmoticonLoginClickAdapter(
  private val onLogin: Function0<Unit>
) : EmoticonLoginClickListener {
  override fun onLoginClick() {
    onLogin.invoke()
  }
}
