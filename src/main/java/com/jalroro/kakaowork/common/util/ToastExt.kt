package com.jalroro.kakaowork.common.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows [resId] as a toast; [duration] is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resId, duration).show()
}

fun Context.showToast(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}

// The same calls with the context as the first argument. Their own JVM names keep them apart from
// the extensions above, which compile to the same parameter lists.
@JvmName("showToastIn")
fun showToast(context: Context, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    context.showToast(resId, duration)

@JvmName("showToastIn")
fun showToast(context: Context, text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
    context.showToast(text, duration)
