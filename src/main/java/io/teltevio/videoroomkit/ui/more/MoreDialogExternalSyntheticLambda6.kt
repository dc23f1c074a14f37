/*
 * Shared supplier whose value is chosen by switching_field. Case 0 returns the share-extra Intent
 * from a MoreDialog's arguments, or null if there is none. Any other value wraps a ResponseBody in
 * an okhttp MultipartReader, which needs a boundary parameter in the Content-Type.
 */
package io.teltevio.videoroomkit.ui.more

import android.content.Intent
import okhttp3.MultipartReader
import okhttp3.ResponseBody

/** Value supplier shared by several classes; [switching_field] selects the handler. */
class MoreDialogExternalSyntheticLambda6(
    private val target: Any,
    private val switching_field: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (switching_field) {
            0 -> (target as MoreDialog).arguments?.getParcelable<Intent>("videoroomkit:share_extra_data")
            else -> MultipartReader(target as ResponseBody)
        }
    }
}
