/*
 * Shows a profile picture in an ImageView through Glide, cropped and masked to a squircle. When
 * the path is blank but a signature exists, it draws a text avatar instead. That avatar is an
 * inflated TextView wrapped in a ViewDrawable, tinted with a colour picked from the signature's
 * hash and labelled with the signature prefix that best fills one text-size width. The signature
 * is tagged on that view so a repeat call with the same signature keeps the current drawable.
 */
package io.teltevio.videoroomkit.widget

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.MainThread

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.jalroro.kakaowork.R

import io.teltevio.homi.graphics.drawable.ViewDrawable
import io.teltevio.videoroomkit.helper.Profile

import jp.wasabeef.glide.transformations.MaskTransformation

import kotlin.math.absoluteValue

@MainThread
fun ImageView.loadSquircle(path: String?, signature: String?) {
    // If Glide.with throws, the whole call does nothing.
    runCatching { Glide.with(this) }
        .getOrNull()
        ?.apply {
            if (path.isNullOrBlank() && !signature.isNullOrBlank()) {
                // Cancels any pending Glide load so it cannot later overwrite the text avatar.
                clear(this@loadSquircle)
                if ((this@loadSquircle.drawable as? ViewDrawable)?.view?.getTag(R.id.videoroomkit_signature) != signature) {
                    val rootView = LayoutInflater.from(this@loadSquircle.context)
                        .inflate(R.layout.videoroomkit_text_profile, null, false)
                        ?: throw NullPointerException("rootView")
                    (rootView as TextView)
                        .apply {
                            // The index is |hashCode| mod the colour count, so a signature always
                            // maps to the same colour. For example, a hash of -7 with 5 colours
                            // gives index 2.
                            val color = context.resources.getIntArray(R.array.videoroomkit_bg_guest_profile).let { it[signature.hashCode().absoluteValue % it.size] }

                            // Growing prefixes of the signature with their measured width relative to the text size
                            val measuring = signature.asSequence()
                                .filterNot { it.isWhitespace() }
                                .runningFold("" to 0f) { (initial, _), char ->
                                    (initial + char).let { it to Profile.paint.measureText(it) }
                                }
                                .map { (initial, width) -> initial to width - Profile.paint.textSize }
                            // Keep the prefix whose width is closest to the text size
                            val iterator = measuring.iterator()
                            // The sequence starts with the empty prefix. The loop advances while
                            // prefixes fit within the text size, then takes the first overflowing
                            // prefix only if it overshoots by less than the last fit fell short.
                            // For example, with text size 40, "A" = 25 and "AB" = 48, the
                            // shortfall of 15 beats the overshoot of 8, so "AB" is used.
                            var picked = iterator.next()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                if (!(next.second > 0f)) {
                                    picked = next
                                    continue
                                }
                                if (-picked.second > next.second) {
                                    picked = next
                                }
                                break
                            }

                            text = picked.first
                            backgroundTintList = ColorStateList.valueOf(color)
                        }
                        .let { ViewDrawable(it) }
                        .apply { view.setTag(R.id.videoroomkit_signature, signature) }
                        .let { setImageDrawable(it) }
                }
            } else {
                // The mask drawable gives the squircle shape after CenterCrop fills the view.
                load(path)
                    .transform(
                        CenterCrop(),
                        MaskTransformation(R.drawable.videoroomkit_ic_profile_01_null_01)
                    )
                    .into(this@loadSquircle)
            }
        }
}
