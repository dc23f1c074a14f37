/*
 * A no-argument callback that starts the animated image, then runs the wrapped action.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.github.penfeizhou.animation.apng.APNGDrawable

class ReactionStartAction(
  private val drawable: APNGDrawable,
  private val action: () -> Unit
) : () -> Unit {

  override fun invoke() {
    drawable.start()
    action()
  }
}
