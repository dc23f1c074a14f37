/*
 * Binds one media item into a pager page: it shows a duration badge for videos, loads the preview,
 * runs the pick checkbox and animates a quarter-turn rotation. onBind takes one of two paths. When
 * the item's needRotate flag is set, it animates the current preview and records an
 * EditedImageData in the view model's editedImageDataMap. Otherwise it loads the preview, trying
 * the cached finger-draw and edited bitmaps before Glide, and wires the checkbox. When the preview
 * reports that the rotation finished, onRotateAnimationSuccess rotates the cached bitmaps and
 * stores them back. Picked paths live in the view model's _pickedMediaList, which this holder
 * changes directly and then republishes.
 */
package com.jalroro.kakaowork.ui.mediapicker.viewholder

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Size
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem
import com.jalroro.kakaowork.databinding.MediaPickerPagerItemBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.mediapicker.data.model.EditedImageData
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager
import com.jalroro.kakaowork.ui.mediapicker.util.PickerImageUtil
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel
import com.jalroro.kakaowork.widget.imageView.AnimatedRotationImageView
import com.jalroro.kakaowork.widget.imageView.RotateAnimatorListener
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

import kotlin.math.min

class MediaPickerPagerItemViewHolder(
    val dataBinding: MediaPickerPagerItemBinding,
    val mediaPickerPagerViewModel: MediaPickerPagerViewModel,
    val onClickVideoPlay: (position: Int) -> Unit
) :
    ItemViewHolder<MediaItem>(dataBinding.rootView),
    AnimatedRotationImageView.OnRotateAnimationListener {
    /**
     * Holds the last bitmap that Glide delivered for a non-GIF item. It is the rotation source
     * when no edited bitmap is cached for the path.
     */
    var bitmap: Bitmap? = null
    /**
     * Holds the rotation record for the bound item, which onRotateAnimationSuccess reads after the
     * animation ends.
     */
    var editedImageData: EditedImageData? = null

    init {
        // With single selection, the pick checkbox is hidden entirely.
        if (!mediaPickerPagerViewModel.allowMultiple) {
            dataBinding.checkboxPickMedia.visibility = View.GONE
        }
        // A tap on the video badge first unpicks the item if it is checked, then reports the
        // adapter position to onClickVideoPlay.
        dataBinding.videoStatusContainer.statusContainer.setOnClickListener {
            _item?.run {
                if (isCheckedState) {
                    mediaPickerPagerViewModel._pickedMediaList.remove(mediaPath ?: "")
                    mediaPickerPagerViewModel.notifyItemChange()
                }
            }
            onClickVideoPlay(adapterPosition)
        }
        dataBinding.previewPickMedia.rotateAnimationListener = this
    }


    override fun onBind() {
        setCheckBoxView(_item)

        // Any MIME type that starts with "video" shows the duration badge; every other type hides
        // it.
        val isVideo = _item.mimeType.startsWith("video")
        dataBinding.videoStatusContainer.apply {
            statusContainer.visibility = if (isVideo) View.VISIBLE else View.GONE

            if (isVideo) {
                // duration is split as whole seconds. For example, 3725 gives 1 h 2 min 5 s, shown
                // as 01:02:05, and 125 gives 2:05.
                val duration = _item.duration
                val hours = duration / 3600
                val minutes = duration % 3600 / 60
                val seconds = duration % 60

                descriptionTxt.text = if (hours > 0) {
                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                } else {
                    String.format("%d:%02d", minutes, seconds)
                }
            }
        }
        // The rotation request is used up here: the flag is cleared below even when the animation
        // could not start, because the view was already animating or had no drawable.
        if (_item.needRotate) {
            if (!dataBinding.previewPickMedia.isAnimating && dataBinding.previewPickMedia.drawable != null) {
                // A new record is made when none exists or the holder now shows a different path;
                // otherwise the view model's stored record for the path is taken.
                editedImageData = if (editedImageData == null || editedImageData?.imagePath != _item.mediaPath) {
                    EditedImageData(_item.mediaPath ?: "")
                } else {
                    mediaPickerPagerViewModel.editedImageDataMap[_item.mediaPath]
                }
                // The degree is set to 90, not added to, on each rotation.
                editedImageData?.degree = 90f
                dataBinding.previewPickMedia.degree = 90f

                // Mapping the drawable bounds through the image matrix gives the image's displayed
                // rectangle in view coordinates.
                val bounds = RectF(dataBinding.previewPickMedia.drawable.bounds)
                dataBinding.previewPickMedia.imageMatrix.mapRect(bounds)

                val frame = Rect()
                // The visible frame is moved to the origin, so only its width and height matter.
                dataBinding.previewPickMedia.getLocalVisibleRect(frame)
                frame.offsetTo(0, 0)

                // After a quarter turn, the image's height must fit the frame width and its width
                // the frame height. For example, a 1000x500 image in a 1080x1920 frame gives
                // min(1080/500, 1920/1000) = min(2.16, 1.92) = 1.92.
                val scale = min(frame.width() / bounds.height(), frame.height() / bounds.width())

                val px = dataBinding.previewPickMedia.width / 2.0f
                val py = dataBinding.previewPickMedia.height / 2.0f

                // The target matrix is the current one rotated 90 degrees and then scaled, both
                // about the view centre.
                val endMatrix = Matrix(dataBinding.previewPickMedia.imageMatrix)
                endMatrix.postRotate(90f, px, py)
                endMatrix.postScale(scale, scale, px, py)

                // One RotateAnimatorListener is registered for both the lifecycle and the
                // frame-update callbacks of a decelerating 0-to-1 animator.
                val animation = RotateAnimatorListener(scale, dataBinding.previewPickMedia, px, py, endMatrix)
                val animator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                animator.interpolator = DecelerateInterpolator()
                animator.addListener(animation)
                animator.addUpdateListener(animation)
                animator.start()
                // The record is stored under its path, so a later rotation of the same item picks
                // it up again.
                mediaPickerPagerViewModel.editedImageDataMap[editedImageData?.imagePath ?: ""] = editedImageData ?: throw IllegalStateException("Required value was null.")
            }
            _item.needRotate = false
        } else {
            // These are captured at bind time, so the checkbox listener acts on this item even if
            // the holder is rebound.
            val key = _item.mediaPath ?: ""
            val pickedItem = _item

            val pickedListener = View.OnClickListener {
                val mediaPath = pickedItem.mediaPath ?: return@OnClickListener
                // Unchecking removes the path and calls notifyItemChange; picking only appends,
                // and blocked picks change nothing.
                if (pickedItem.isCheckedState) {
                    if (EditedBitmapCacheManager.getEditedImageCheck(mediaPath)) { // 편집된 사진은 선택 프로세스를 타지 않는다. 그냥 편집취소하도록 보내줌
                        mediaPickerPagerViewModel._cancelEdit.postValue(mediaPath)
                    } else {
                        Analytics.event("사진 편집", "사진선택 클릭", mapOf("select" to false))
                        mediaPickerPagerViewModel._pickedMediaList.remove(mediaPath)
                        mediaPickerPagerViewModel.notifyItemChange()
                        pickedItem.isCheckedState = false
                        // isCheckedState was just set to false, so selectedOrder always becomes 0
                        // here.
                        pickedItem.selectedOrder = if (pickedItem.isCheckedState) mediaPickerPagerViewModel.pickedMediaList.size else 0
                    }
                } else {
                    // Picking is refused with a toast once the list holds MAX_MEDIA_COUNT or more
                    // paths, and the item stays unchecked.
                    if (mediaPickerPagerViewModel.pickedMediaList.size >= MediaPickerActivity.MAX_MEDIA_COUNT) {
                        Toast.makeText(it.context, R.string.alert_msg_max_media, Toast.LENGTH_SHORT).show()
                    } else {
                        Analytics.event("사진 편집", "사진선택 클릭", mapOf("select" to true))
                        mediaPickerPagerViewModel._pickedMediaList.add(mediaPath)
                        pickedItem.isCheckedState = true
                    }
                    // After a pick, the order is the new list size; for example, with two paths
                    // already picked, this item gets 3. A blocked pick gets 0.
                    pickedItem.selectedOrder = if (pickedItem.isCheckedState) mediaPickerPagerViewModel.pickedMediaList.size else 0
                }
                this@MediaPickerPagerItemViewHolder.setCheckBoxView(pickedItem)
                // The mutable list instance itself is posted, not a copy.
                mediaPickerPagerViewModel._pickedMediaListLiveData.postValue(mediaPickerPagerViewModel._pickedMediaList)
            }

                val editedImageBitmap = EditedBitmapCacheManager.get(key)// 편집된 사진이 있는지 체크
                val editedFingerDrawBitmap = EditedBitmapCacheManager.get("finger_draw_$key")// 핑거드로잉만 한 사진이 있는지 체크
                // A finger drawing takes precedence. It is combined over the edited bitmap, or
                // over the original image decoded at the drawing's size when there is no edited
                // bitmap. If combining returns null, the preview is left unchanged.
                if (editedFingerDrawBitmap != null) {
                    val backgroundBitmap = editedImageBitmap
                        ?: EditedBitmapCacheManager.getImageBitmap(itemView.context, key, Size(editedFingerDrawBitmap.width, editedFingerDrawBitmap.height))
                    EditedBitmapCacheManager.getCombineFingerDrawBitmap(key, backgroundBitmap, false)?.let {
                        dataBinding.previewPickMedia.setImageBitmap(it)
                        dataBinding.previewPickMedia.requestImageFit()
                    }
                } else if (editedImageBitmap != null) {
                    dataBinding.previewPickMedia.setImageBitmap(editedImageBitmap)
                    dataBinding.previewPickMedia.requestImageFit()
                } else {
                    // With nothing cached, GIFs load through Glide's GIF path and every other type
                    // loads as a bitmap.
                    _item.let { item ->
                        when (item.mimeType) {
                            "image/gif" -> {
                                (Glide.with(dataBinding.previewPickMedia) as GlideRequests)
                                    .asGif()
                                    .fitCenter()
                                    .load(item.mediaPath)
                                    .into(dataBinding.previewPickMedia)
                            }
                            else -> {
                                val options = BitmapFactory.Options().apply {
                                    // A bounds-only decode of the file's real path fills outWidth
                                    // and outHeight without pixels. ImageUtils.getImageSize then
                                    // scales these against the display's maximum detail size to
                                    // get the Glide override size.
                                    inJustDecodeBounds = true
                                    BitmapFactory.decodeFile(dataBinding.previewPickMedia.context.run { PickerImageUtil.getRealPath(this, Uri.parse(item.mediaPath)) }, this)
                                    val maxDetailSize = MetricUtil.getImageDetailMaxSize(dataBinding.previewPickMedia.context)
                                    val size = ImageUtils.getImageSize(outWidth, outHeight, maxDetailSize)
                                    val requestOption = (Glide.with(dataBinding.previewPickMedia) as GlideRequests)
                                        .asBitmap()
                                        .load(item.mediaPath)
                                        .frame().override(size.width, size.height)

                                    // A CustomTarget is used so that the loaded bitmap is also
                                    // kept in bitmap for rotation; onLoadCleared leaves the view's
                                    // image as it is.
                                    requestOption.into(object : CustomTarget<Bitmap>() {
                                        override fun onLoadCleared(placeholder: Drawable?) {
                                            // not use
                                        }

                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            bitmap = resource
                                            dataBinding.previewPickMedia.setImageBitmap(resource)
                                            dataBinding.previewPickMedia.requestImageFit()
                                        }
                                    })
                                }
                            }
                        }
                    }
                }

            // The listener is only set on this branch, so after a rotation bind the previous
            // listener stays in place.
            dataBinding.checkboxPickMedia.setOnClickListener(pickedListener)
        }
    }

    /**
     * Does nothing without a rotation record. It rotates the cached edited bitmap, or else the
     * last loaded one, by the record's degree and writes it back under the path. A finger drawing
     * is rotated under its finger_draw_ key, but only when such a base bitmap exists.
     */
    override fun onRotateAnimationSuccess(endMatrix: Matrix) {
        editedImageData?.let {
            // A null degree counts as 0, which leaves the bitmaps unrotated.
            val matrix = Matrix().apply { postRotate(it.degree ?: 0f) }
            val editedImage = EditedBitmapCacheManager.get(editedImageData?.imagePath ?: "")
            val fingerDrawImage = EditedBitmapCacheManager.get("finger_draw_${editedImageData?.imagePath}")
            (editedImage ?: bitmap)?.let {
                editedImageData?.let { image ->
                    EditedBitmapCacheManager.put(image.imagePath, Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true))
                }
                fingerDrawImage?.let {
                    editedImageData?.let { image ->
                        EditedBitmapCacheManager.put("finger_draw_${image.imagePath}", Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true))
                    }
                }
            }
        }
    }

    /**
     * Syncs the checkbox with the item: it shows the pick order as text, and 0 or less shows no
     * text.
     */
    fun setCheckBoxView(item: MediaItem) {
        dataBinding.checkboxPickMedia.apply {
            isChecked = item.isCheckedState
            text = item.selectedOrder.takeIf { it > 0 }?.toString() ?: ""
        }
    }
}
