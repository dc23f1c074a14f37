/*
 * Runs one of two click actions chosen by the integer selector. Selector 0 leaves the waiting
 * room: it logs event A4, stops ConferenceService and finishes the activity. Any other value
 * switches the image cropper to a horizontal rectangle crop, refreshing the crop type view first
 * if an arrow indicator is pressed.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalroro.kakaowork.ui.mediapicker.ImageCropActivity
import com.jalroro.kakaowork.ui.mediapicker.widget.CropZoneView
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.tracker.Track

/**
 * The activity must be a WaitingRoomActivity for 0 and an ImageCropActivity otherwise, or the cast
 * throws.
 */
class WaitingRoomExitClickListener(private val activity: AppCompatActivity, private val classId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                activity as WaitingRoomActivity

                // A.4. 입장 전 닫기(나가기) 버튼 클릭
                VideoRoomKit.tracker.log(Track.Event.A4)

                ConferenceService.stop(activity)
                activity.finish()
            }
            else -> {
                activity as ImageCropActivity
                if(activity.dataBinding.pinchImage.currentPressedArrowType != CropZoneView.IndicatorType.NONE) {
                    activity.updateCropTypeView()
                }
                activity.setupBound(ImageCropActivity.CropType.HORIZONTAL_RECTANGLE)
            }
        }
    }
}
