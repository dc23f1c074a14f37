package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

class ImageBlockViewRequestListener : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?): Boolean {
        // Returning false lets Glide carry on with its own failure handling, such as setting an
        // error drawable.
        return false
    }

    override fun onResourceReady(resource: Drawable?) {
    }
}
