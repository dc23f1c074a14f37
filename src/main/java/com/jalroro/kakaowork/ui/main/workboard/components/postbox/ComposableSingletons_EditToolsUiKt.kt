/*
 * Holds two fixed composable lambdas that draw the menu's more and close icons, each from a
 * drawable resource with a localized content description, so callers can reuse the same lambda
 * instances instead of creating new ones each time they compose.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.postbox

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R

@Suppress("ClassName", "ObjectPropertyName", "ObjectPropertyNaming")
internal object ComposableSingletons_EditToolsUiKt {
  // "More" menu icon
  val moreMenuIcon: @Composable () -> Unit = {
    val painter = painterResource(id = R.drawable.ic_menu_more)
    Image(
      painter = painter,
      contentDescription = stringResource(id = R.string.attach),
    )
  }

  // Close menu icon
  val closeMenuIcon: @Composable () -> Unit = {
    val painter = painterResource(id = R.drawable.ic_menu_close)
    Image(
      painter = painter,
      contentDescription = stringResource(id = R.string.btn_close),
    )
  }
}
