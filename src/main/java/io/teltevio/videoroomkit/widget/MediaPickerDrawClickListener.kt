/*
 * Handles a click on the media picker's draw action. For the current item's path it logs an
 * analytics event, refreshes the picked list and the adapter, and makes sure edit data exists for
 * that path. It then opens the finger-drawing screen for a result.
 */
package io.teltevio.videoroomkit.widget

import android.content.Intent
import android.view.View

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.mediapicker.FingerDrawActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity
import com.jalroro.kakaowork.ui.mediapicker.data.model.EditedImageData

class MediaPickerDrawClickListener(
    private val activity: MediaPickerPagerActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // With no current item or no mediaPath, the click does nothing.
        activity.getCurrentMediaItem()?.mediaPath?.let { filePath ->
            Analytics.event(
                "\uc0ac\uc9c4 \ud3b8\uc9d1",
                "\uadf8\ub9ac\uae30 \ud074\ub9ad",
                null
            )
            
            activity.pickedMediaListLiveData(filePath)
            activity.adapter.notifyDataSetChanged()
            
            // if editedImageDataMap doesn't have the filePath, add it.
            val editedImageDataMap = activity.viewModel.editedImageDataMap
            if (editedImageDataMap[filePath] == null) {
                editedImageDataMap[filePath] = EditedImageData(filePath)
            }
            
            val intent = Intent(activity, FingerDrawActivity::class.java)
            intent.putExtra("uri", filePath)
            // The result comes back through the activity's registered launcher callback, not to
            // this listener.
            activity.startForResultLauncher.launch(intent)
        }
    }
}
