/*
 * Shows a drawable resource as the view's image and clears its background.
 */
package com.kakao.emoticon.controller

import android.widget.ImageView

fun drawImageRes(view: ImageView, resId: Int) {
    view.setBackgroundResource(0)
    view.setImageResource(resId)
}
