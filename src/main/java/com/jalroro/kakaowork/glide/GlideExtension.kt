/*
 * Builds Glide requests for profile images. Each helper picks placeholder, error and fallback
 * drawables from an id or a conversation. The mask path center-crops the bitmap, cuts it with a
 * solid shape drawable and draws an outline drawable on top through OverlayResourceTransformation.
 * The helpers return the GlideRequest they were given, so callers chain into() themselves, as
 * drawProfile does.
 */
package com.jalroro.kakaowork.glide

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.extension.defaultProfileDrawable
import com.jalroro.kakaowork.extension.randomGroupConvoColor
import com.jalroro.kakaowork.internal.DarkModeUtil
import com.jalroro.kakaowork.internal.getProfileDrawable
import com.jalroro.kakaowork.ui.user.getThumbnailUrl
import jp.wasabeef.glide.transformations.MaskTransformation

fun <T> conversationProfile(request: GlideRequest<T>, imageView: ImageView, conversation: Conversation): GlideRequest<T> {
    // The background tint is derived from the conversation id.
    ViewCompat.setBackgroundTintList(
        imageView, ColorStateList.valueOf(imageView.context.randomGroupConvoColor(conversation.id))
    )
    // originalProfile sets the placeholders first, then mask adds the thin-line crop, mask and
    // overlay, and the result is applied back onto request.
    return request.apply(mask(originalProfile(request, imageView.context, conversation), imageView.context, false))
}

fun ImageView.drawProfile(user: User, width: Int, height: Int) {
    // The cast needs Glide.with to return the GlideRequests type from Glide's generated API;
    // otherwise it throws ClassCastException.
    val request = (Glide.with(this) as GlideRequests)
        .load(user.getThumbnailUrl(width, height))
    profile(request, context, user.id, user.status == UserStatusType.DEACTIVATED)
        .into(this)
}


/**
 * useThickLine switches both drawables: the thick line pairs with the side solid mask, and the
 * plain line pairs with the plain solid mask.
 */
fun mask(options: BaseRequestOptions<*>, context: Context, useThickLine: Boolean): BaseRequestOptions<*> {
    val resourceId = if (useThickLine) R.drawable.ic_profile_asset_line_thick else R.drawable.ic_profile_asset_line
    val drawable = requireNotNull(ContextCompat.getDrawable(context, resourceId))
    // Dark mode state goes into the overlay's equality and cache key, so cached results differ
    // between modes.
    val darkModeState = DarkModeUtil.getState(context)
    val solidResourceId = if (useThickLine) {
        R.drawable.ic_profile_asset_side_solid
    } else {
        R.drawable.ic_profile_asset_solid
    }

    // CenterCrop runs first, so the mask and outline are applied to the already cropped image.
    return options.transform(
        CenterCrop(), MaskTransformation(solidResourceId), OverlayResourceTransformation(
            resourceId, drawable, darkModeState
        )
    )
}

fun <T> profile(
    request: GlideRequest<T>, context: Context, id: Long, isDeactivated: Boolean,
    applyMask: Boolean = true, isDefault: Boolean = true
): GlideRequest<T> {
    val resourceId = defaultProfileDrawable(id, isDeactivated, isDefault)
    val drawable = ContextCompat.getDrawable(context, resourceId)

    // One drawable serves as placeholder, error and fallback, so loading, failed and null-model
    // states look the same.
    val options = RequestOptions().placeholder(drawable).error(drawable).fallback(drawable)
    if (applyMask) {
        // transform() updates the options in place
        mask(options, context, false)
    }

    return request.apply(options)
}

/**
 * Sets only the conversation's drawable and no shape; conversationProfile adds the mask.
 */
fun <T> originalProfile(
    request: GlideRequest<T>, context: Context, conversation: Conversation
): GlideRequest<T> {

    val drawable = conversation.getProfileDrawable(context, false)
    val options = RequestOptions()
        .placeholder(drawable)
        .fallback(drawable)
        .error(drawable)
    return request.apply(options)
}

fun <T> squircle(
    request: GlideRequest<T>,
    context: Context
): GlideRequest<T> {
    // Uses the same transformations as mask with useThickLine false, but applies them straight to
    // the request.
    val drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_profile_asset_line))
    val darkModeState = DarkModeUtil.getState(context)

    val options = request.transform(
        CenterCrop(), MaskTransformation(R.drawable.ic_profile_asset_solid), OverlayResourceTransformation(
            R.drawable.ic_profile_asset_line, drawable, darkModeState
        )
    )
    return options
}
