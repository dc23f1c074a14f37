package com.kakao.agit.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalroro.kakaowork.R
import com.kakao.agit.model.User

/** Loads the workboard's images (a board's background, a user's photo) into their views. */
object ImageLoaderUtils {
    /** The picture at [url], cropped to the view; with no url the view is left empty. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
            view.setImageDrawable(null)
            return
        }
        Glide.with(view).load(url).centerCrop().into(view)
    }

    /** The user's photo, round, the default photo while it loads or when the user has none. */
    @JvmStatic
    fun loadProfileImage(view: ImageView, user: User?) {
        Glide.with(view).load(user?.profileUrl)
            .apply(RequestOptions.circleCropTransform()
                .placeholder(R.drawable.ic_workboard_noti_default_profile)
                .error(R.drawable.ic_workboard_noti_default_profile)
                .fallback(R.drawable.ic_workboard_noti_default_profile))
            .into(view)
    }
}
