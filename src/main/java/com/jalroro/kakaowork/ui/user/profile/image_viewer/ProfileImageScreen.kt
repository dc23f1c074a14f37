/*
 * Shows a profile picture full-screen on a black background, using a pinch-zoomable Android view
 * hosted inside Compose, with an optional icon drawn over the whole screen and a toolbar on top.
 * Tapping the image flips a remembered flag that shows or hides the toolbar. Glide loads the
 * picture from the URL. It falls back to a default drawable, picked from the profile id and the
 * registration flag, when the URL is null, blank or fails to load.
 */
package com.jalroro.kakaowork.ui.user.profile.image_viewer

import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.Toolbar
import com.jalroro.kakaowork.extension.defaultProfileFullDrawable
import com.jalroro.kakaowork.widget.imageView.PinchImageView
import io.teltevio.videoroomkit.helper.dpToPx

@Composable
fun ProfileImageScreen(
    profileId: Long,
    name: String?,
    imageUrl: String?,
    isDefaultRegistered: Boolean,
    iconDrawable: Drawable?,
    onBackClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.black)),
        contentAlignment = Alignment.TopStart
    ) {
        // The click listener writes this flag and the toolbar check reads it, so each tap
        // recomposes the Box with the toolbar toggled.
        val showToolbar = remember { mutableStateOf(true) }
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                PinchImageView(context).apply {
                    // The factory attaches the listener only once. It captures the state object
                    // rather than its value, so every later tap still toggles the current value.
                    setListener(object : PinchImageView.OnClickListener {
                        override fun onClick(view: View) {
                            showToolbar.value = !showToolbar.value
                        }
                    })
                }
            },
            update = {
                val defaultProfileDrawable = ContextCompat.getDrawable(it.context,
                    defaultProfileFullDrawable(profileId, isDefaultRegistered))
                if (imageUrl.isNullOrBlank()) {
                    // A null or blank URL skips the network request. asDrawable lets Glide load
                    // the default Drawable object directly.
                    Glide.with(it)
                        .asDrawable()
                        .load(defaultProfileDrawable)
                        .fitCenter()
                        .into(it)
                } else {
                    // error() takes a second request, so a failed URL load shows the same default
                    // image, fitted the same way.
                    Glide.with(it)
                        .load(imageUrl)
                        .error(
                            Glide.with(it)
                                .asDrawable()
                                .load(defaultProfileDrawable)
                                .fitCenter()
                        )
                        .fitCenter()
                        .into(it)
                }
            })

        iconDrawable?.let {
            val configuration = LocalConfiguration.current
            // The icon is rasterized at the screen size converted from dp to px, so it fills the
            // screen without upscaling a smaller bitmap.
            Image(
                bitmap = iconDrawable.toBitmap(width = configuration.screenWidthDp.dpToPx(LocalContext.current), height = configuration.screenHeightDp.dpToPx(LocalContext.current)).asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }

        // The toolbar is the Box's last child, so it is drawn above the image and icon. A null
        // name gives an empty title.
        if (showToolbar.value) {
            Toolbar(
                title = name.orEmpty(),
                containerColor = colorResource(R.color.black_alpha_80),
                titleColor = colorResource(R.color.white),
                onClickBack = onBackClick
            )
        }
    }
}
