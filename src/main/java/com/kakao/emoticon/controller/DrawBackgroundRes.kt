/*
 * Shows a drawable resource as the view's background and clears its image.
 */
package com.kakao.emoticon.controller

import android.widget.ImageView

fun drawBackgroundRes(view: ImageView, resId: Int) {
    view.setBackgroundResource(resId)
    view.setImageResource(0)
}
