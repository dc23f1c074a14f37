/*
 * Turns one upload progress pair, an item position and its uploaded amount, into the progress
 * display for the matching item view. It acts only when a request exists and the binder's state is
 * SENDING. The request type's ordinal picks the bundle counter, the single image ring, a per-item
 * image or video display, or the file progress bar. The amount is read on a scale where 100
 * completes one item.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.internal.FileUtil

class SendBinderProgressUpdater(private val binder: SendBinder,
                                private val uploadRequest: UploadRequest?) {

    suspend operator fun invoke(bytesUploadedForPosition: Pair<Int, Int>) {
        val position = bytesUploadedForPosition.first
        val uploadBytes = bytesUploadedForPosition.second
        when {
            // Without a request there is nothing to show, and any state other than SENDING leaves
            // the views unchanged.
            uploadRequest == null -> return
            binder.state == State.SENDING -> {
                // Each item gets an equal slice of the circle, and the angle adds the finished
                // slices plus the current item's share: with 3 items, position 1 and amount 50,
                // each is 120, rate is 1.2, and the angle is 120 + 60 = 180.
                val each = (360 / uploadRequest.uriInfo.size).toFloat()
                val rate = each / 100
                val angle = rate * position * 100 + uploadBytes * rate
                // Branches are keyed by the RequestType ordinal; anything else is a file upload.
                when (uploadRequest.type.ordinal) {
                    2 -> {
                        binder.imageBundleLayoutBinding.apply {
                            uploadCount.visibility = View.VISIBLE
                            // The counter is one-based, so position 0 of 3 reads 1/3.
                            uploadCount.text = (position + 1).toString() + "/${uploadRequest.uriInfo.size}"
                            progress.apply {
                                visibility = View.VISIBLE
                                setAngle(angle)
                            }
                        }
                    }
                    1 -> {
                        binder.imageBundleLayoutBinding.uploadCount.visibility = View.GONE
                        binder.imageLayoutBinding.descriptionTxt.visibility = View.GONE
                        binder.imageLayoutBinding.progress.apply {
                            visibility = View.VISIBLE
                            setAngle(angle)
                        }
                    }
                    5 -> {
                        binder.imageBundleLayoutBinding.uploadCount.visibility = View.GONE
                        // An image item hides the ring, while a video item shows its uploaded and
                        // total size and a ring for that item alone, so an amount of 25 gives 90
                        // degrees.
                        if (uploadRequest.uriInfo[position] is UriInfo.ImageFileUriInfo) {
                            binder.imageLayoutBinding.progress.visibility = View.GONE
                        } else if (uploadRequest.uriInfo[position] is UriInfo.VideoFileUriInfo) {
                            val size = uploadRequest.uriInfo[position].size
                            val readSize = FileUtil.getDisplaySize(uploadBytes, size, false)
                            val total = FileUtil.getDisplaySize(100, size, true)
                            binder.imageLayoutBinding.descriptionTxt.text = "$readSize / $total"
                            binder.imageLayoutBinding.progress.apply {
                                visibility = View.VISIBLE
                                setAngle(uploadBytes * 360 / 100f)
                            }
                            binder.imageLayoutBinding.descriptionTxt.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        binder.fileLayoutBinding.progressHorizontal.progress = uploadBytes
                    }
                }
            }
        }
    }
}
