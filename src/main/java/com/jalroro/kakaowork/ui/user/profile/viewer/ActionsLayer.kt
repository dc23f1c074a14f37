/*
 * Renders the profile viewer's column of action rows. ActionsLayer keeps the entries of
 * ActionItem.items whose isVisible check passes for the UI model. It then draws one ImageTextUi
 * row for each entry, with a Divider between rows. Tapping a row runs that item's action with the
 * model and the ProfileActions. Rows whose isEnabled check fails are faded and cannot be tapped.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

@Composable
fun ActionsLayer(uiModel: ProfileViewModel.ProfileUiModel, actions: ProfileActions) {
  // Visibility is checked against the model on every render, so the rows can change when the model
  // changes. Rows stay in the same order as in ActionItem.items.
  val actionItems = ActionItem.items.filter { it.isVisible(uiModel) }

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    actionItems.forEachIndexed { index, item ->
      ImageTextUi(
        painterResource(item.iconRes),
        stringResource(item.titleRes),
        { item.action(uiModel, actions) },
        enabled = item.isEnabled(uiModel)
      )

      // Dividers go only between rows. Three visible items give two dividers, and one or zero
      // items give none.
      if (index != actionItems.lastIndex) {
        Divider()
      }
    }
  }
}

@Composable
fun Divider() {
  // The padding comes after the height and before the background. So the 0.5dp line is drawn inset
  // 24dp from each side, while the spacer itself spans the full width.
  Spacer(
    modifier = Modifier
      .fillMaxWidth()
      .height(0.5.dp)
      .padding(horizontal = 24.dp)
      .background(colorResource(R.color.divider), shape = RectangleShape)
  )
}

@Composable
fun ImageTextUi(painter: Painter, title: String, onClick: () -> Unit, enabled: Boolean = true) {
  // Disabled rows get no clickable modifier, so taps on them do nothing and show no ripple.
  val contentModifier = if (enabled) {
    Modifier.clickable {
      onClick()
    }
  } else {
    Modifier
  }

  val horizontalPadding = 24.dp
  val verticalPadding = 12.dp
  val imageAlpha = if (enabled) 1.0f else 0.4f
  // The click modifier comes first in the chain, so the tappable area includes the padding. Each
  // row is at least 48dp tall.
  Row(
    modifier = Modifier
      .then(contentModifier)
      .fillMaxWidth()
      .defaultMinSize(minHeight = 48.dp)
      .padding(horizontal = horizontalPadding, vertical = verticalPadding),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Image(
      painter = painter,
      contentDescription = null,
      modifier = Modifier.alpha(alpha = imageAlpha)
    )

    Spacer(Modifier.width(verticalPadding))

    Text(
      text = title,
      modifier = Modifier.alpha(alpha = imageAlpha),
      color = colorResource(R.color.secondary),
      fontSize = 16.sp,
      maxLines = 1
    )
  }
}
