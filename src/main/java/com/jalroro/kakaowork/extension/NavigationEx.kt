/*
 * Navigation helpers that run an action only if the current destination defines it; the
 * NavDirections overload also forwards its arguments.
 */
package com.jalroro.kakaowork.extension

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.safeNavigate(@IdRes actionId: Int) {
  val action = currentDestination?.getAction(actionId)
  // No current destination gives a null action, so nothing runs; an action whose target is the
  // destination already shown is skipped too.
  if (action != null && (currentDestination == null || currentDestination?.id != action.destinationId)) {
    navigate(actionId, null)
  }
}

fun NavController.safeNavigate(directions: NavDirections) {
  val action = currentDestination?.getAction(directions.actionId)
  if (action != null && (currentDestination == null || currentDestination?.id != action.destinationId)) {
    navigate(directions.actionId, directions.arguments)
  }
}
