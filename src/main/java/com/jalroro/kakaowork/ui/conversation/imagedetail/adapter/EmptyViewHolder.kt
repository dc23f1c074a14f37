/*
 * Shows a placeholder in the image detail list for an item whose image cannot be displayed. Each
 * bind hosts Compose content in a ComposeView from the data binding, and it picks an icon and a
 * message from the bound item's security and expiry flags. A tap anywhere on the root view reports
 * ClickScreen(false) through the event callback that the owner supplies.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.databinding.EmptyViewItemBinding
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailItem
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class EmptyViewHolder(val event: (ImageDetailEvent) -> Unit, val dataBinding: EmptyViewItemBinding)
    : ItemViewHolder<ImageDetailItem>(dataBinding.root) {

    init {
        // The listener is set once in init, so it keeps working across rebinds, and it always
        // sends forceShow = false.
        dataBinding.root.setOnClickListener { event(ImageDetailEvent.ClickScreen(false)) }
    }

    /**
     * Centers a column that holds the image, a 22dp gap and a small centered caption, so both
     * placeholder cases share one layout.
     */
    @Composable
    fun EmptyViewScreen(painter: Painter, text: String) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painter,
                    contentDescription = null
                )

                Spacer(modifier = Modifier.height(22.dp))

                Text(
                    text = text,
                    color = colorResource(R.color.white_alpha_44),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    override fun onBind() {
        // The composition is released when the view tree's lifecycle is destroyed, not when the
        // view is detached, so a holder that is detached and then reattached keeps its content.
        dataBinding.composeEmptyView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Every onBind replaces the previous content, so the branch below is chosen again for the
        // newly bound _item.
        dataBinding.composeEmptyView.setContent {
            KwTheme {
                // This is read on every composition, even when the security branch is the one that
                // shows.
                val isExpired = _item.isExpired()
                // Security is checked first, so an item that is both secured and expired shows the
                // security message. An item that is neither leaves the theme empty and shows no
                // icon or text.
                if (_item.isSecurity) {
                    val painter = painterResource(R.drawable.ic_security_file_big)
                    val text = stringResource(R.string.app_security_policy_grid_download_message)
                    EmptyViewScreen(painter = painter, text = text)
                } else if (isExpired) {
                    val painter = painterResource(R.drawable.ic_file_imgfail)
                    val text = stringResource(R.string.peroid_expiration_warning)
                    EmptyViewScreen(painter = painter, text = text)
                }
            }
        }
    }
}
