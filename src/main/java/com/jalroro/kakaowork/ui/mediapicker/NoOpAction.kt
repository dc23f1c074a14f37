/*
 * A callback that does nothing and returns Unit each time it is invoked.
 */
package com.jalroro.kakaowork.ui.mediapicker

class NoOpAction : () -> Any? {
  override fun invoke(): Any? {
    return Unit
  }
}
