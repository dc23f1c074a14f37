/*
 * Shows a logo in a toolbar, either as an image fetched by Glide or as fallback text. The layout
 * is inflated and attached once when the view is built. setLogo picks which child shows: in dark
 * mode with fallback text it skips the image, otherwise it loads the URL if one is given. The
 * Glide listener then switches visibility on the outcome, so the fallback text shows whenever
 * loading fails.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.LogoLayoutBinding
import com.jalroro.kakaowork.internal.DarkModeUtil

class LogoToolBar : Toolbar {
    /**
     * Inflated without attaching, then added as a child by hand, so the binding holds the new
     * root.
     */
    private val binding =
        LogoLayoutBinding.bind(LayoutInflater.from(context).inflate(R.layout.logo_layout, this, false))
            .apply { addView(root) }

    private val imageLoadRequestListener = object : RequestListener<Drawable> {
        // Returning true marks the failure as handled, so Glide does not pass it on to the target,
        // and the text view is shown instead.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            setLogoImageVisible(false)
            return true
        }

        // Returning false lets Glide still put the drawable into the image view after it is made
        // visible.
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            setLogoImageVisible(true)
            return false
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun setLogoImageVisible(isSuccess: Boolean) {
        binding.logoImage.visibility = if (isSuccess) VISIBLE else GONE
        binding.logoText.visibility = if (isSuccess) GONE else VISIBLE
    }

    fun setLogo(logoUrl: String?, logoFallbackText: String?, callback: (() -> Unit)?): Unit =
        with(binding) {
            logoContainer.setOnClickListener { callback?.invoke() }

            // The indicator shows only when a tap on the logo has a callback to run.
            binding.indicator.visibility = if (callback == null) GONE else VISIBLE

            with(binding.logoText) {
                if (logoFallbackText.isNullOrEmpty() || DarkModeUtil.getState(context) != DarkModeUtil.DarkModeStateType.YES) {
                    if (logoUrl.isNullOrEmpty()) {
                        text = logoFallbackText
                        setLogoImageVisible(false)
                    } else {
                        text = logoFallbackText
                        Glide.with(context)
                            .load(logoUrl)
                            .listener(imageLoadRequestListener)
                            .override(
                                context.resources.getDimensionPixelSize(R.dimen.logo_toolbar_width),
                                context.resources.getDimensionPixelSize(R.dimen.logo_toolbar_height)
                            )
                            .into(binding.logoImage)
                    }
                } else {
                    text = logoFallbackText
                    setLogoImageVisible(false)
                }
            }
        }
}
