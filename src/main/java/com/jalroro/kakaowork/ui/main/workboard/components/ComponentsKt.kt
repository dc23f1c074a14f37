/*
 * Draws the small shared pieces of the work board screens: a full-screen loading spinner, spacers,
 * a badge dot, a board thumbnail and a search field. All take their colours from app resources.
 * SearchBox is controlled by its caller, which passes the current text in and gets each edit back
 * through onQueryText. It shares one interaction source with its text field so that a press on the
 * field can be logged to Analytics.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto

/**
 * Fills all the space it is given and centres the spinner, so it covers whatever region the caller
 * places it in.
 */
@Composable
fun LoadingScreen() = Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
  CircularProgressIndicator(color = colorResource(id = R.color.accent))
}

@Composable
fun PlaceHolder(modifier: Modifier) = Spacer(modifier)

/**
 * A full-width band 8dp tall, painted in the divider colour, used as a thick separator.
 */
@Composable
fun Spacer8dp() = Spacer(Modifier
  .fillMaxWidth()
  .background(colorResource(id = R.color.workboard_divider))
  .height(8.dp))

@Composable
fun BadgeIcon(modifier: Modifier) {
  val accentColor = colorResource(id = R.color.accent)
  val primaryColor = colorResource(id = R.color.primary)

  // The 10dp size is added after the caller's modifier. The drawCircle calls centre on the canvas,
  // so the radii come to 5dp for the outer circle and 3dp for the dot, leaving a 2dp primary ring.
  Canvas(modifier.size(10.dp)) {
    // Outer primary circle with a smaller accent dot on top
    drawCircle(primaryColor, radius = size.width * 0.5f)
    drawCircle(accentColor, radius = size.width * 0.3f)
  }
}

/**
 * Loads the board thumbnail from its URL and crops it to fill a square of the given size. It has
 * no content description.
 */
@Composable
fun BoardIcon(board: BoardDto, size: Dp) = AsyncImage(board.thumbnailUrl, null, Modifier.size(size), contentScale = ContentScale.Crop)

@Composable
fun SearchBox(modifier: Modifier = Modifier, text: String, hint: String, onQueryText: (String) -> Unit) {
  val requester = remember { FocusRequester() }
  // The field and the press tracking below share this source, which is how taps on the text field
  // are seen here.
  val interactionSource = remember { MutableInteractionSource() }
  val pressed by interactionSource.collectIsPressedAsState()

  // Restarts on each change of pressed but logs only when it turns true, so each press sends one
  // event and releases send none.
  LaunchedEffect(pressed) {
    when {
      pressed -> Analytics.event("\uc6cc\ud06c\ubcf4\ub4dc_\ubcf4\ub4dc \ubaa9\ub85d", "\ubcf4\ub4dc \uac80\uc0c9\ucc3d \ud074\ub9ad", null)
    }
  }

  BasicTextField(text, onQueryText, modifier
    .fillMaxWidth(1.0f)
    .clip(RoundedCornerShape(4.dp))
    .background(colorResource(id = R.color.bg_search_view), RectangleShape)
    .padding(12.dp, 8.dp)
    .focusRequester(requester), singleLine = true, maxLines = 1, textStyle = TextStyle(color = colorResource(id = R.color.text_on_primary), fontSize = 16.sp, lineHeight = 22.sp), interactionSource = interactionSource) { innerTextField ->
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
      Box(Modifier.weight(1.0f)) {
        innerTextField()

        // The hint is drawn in the same Box as the text, so it overlays the empty field and
        // disappears once any text is entered.
        if (text.isEmpty()) {
          Text(hint, color = colorResource(id = R.color.alphaL3), fontSize = 16.sp)
        }
      }

      // The clear icon appears only when there is text. Clicking it sends "" through onQueryText,
      // the same path typed edits use, so the caller's state is cleared as well.
      if (text.isNotEmpty()) {
        Image(painterResource(R.drawable.ic_login_cancel_circle), stringResource(R.string.cancel), Modifier
          .padding(start = 16.dp)
          .clickable { onQueryText("") })
      }
    }
  }
}
