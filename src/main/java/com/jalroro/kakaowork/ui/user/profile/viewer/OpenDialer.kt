package com.jalroro.kakaowork.ui.user.profile.viewer

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jalroro.kakaowork.common.util.startActivity

/** Opens the dialer with the number filled in; the user places the call. */
fun Context.openDialer(phoneNumber: String) {
    startActivity(this, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
}
