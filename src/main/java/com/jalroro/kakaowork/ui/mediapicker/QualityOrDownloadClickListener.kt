/*
 * Handles two taps, picked by classId. A value of 0 opens the image quality chooser as a bottom
 * sheet over the media picker, and any other value downloads the image viewer's current item. The
 * activity is cast to the type classId expects, so a mismatch throws ClassCastException.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.os.Build
import android.view.View
import androidx.fragment.app.DialogFragment
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.Downloadable
import com.jalroro.kakaowork.ui.mediapicker.quality.ImageQualityChooserFragment

class QualityOrDownloadClickListener(val activity: BaseActivity, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val pickerActivity = activity as MediaPickerActivity
                Analytics.event("전체보기_사진", "사진화질 클릭", null)
                val dialogFragment: DialogFragment = ImageQualityChooserFragment()
                // Only the theme changes, to BottomSheet.
                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet)
                // The image_quality tag lets the sheet be found again in the fragment manager.
                dialogFragment.show(pickerActivity.supportFragmentManager, "image_quality")
            }
            else -> {
                val detailActivity = activity as ImageDetailActivity
                val currentItem = detailActivity.viewModel.getCurrentItem()
                // Items that are not Downloadable are ignored, so the tap does nothing on them.
                val downloadable = if (currentItem is Downloadable) currentItem else null
                if (downloadable != null) {
                    // From Android 10 on no storage permission is needed
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        detailActivity.onClickDownload(downloadable)
                    } else {
                        // Below Android 10 the download is handed to the permission launcher as a
                        // callback rather than run directly.
                        detailActivity.requestDownloadPermissionLauncher.launch { detailActivity.onClickDownload(downloadable) }
                    }
                }
            }
        }
    }
}
