/*
 * Runs one of three unrelated click actions chosen by the integer selector, casting the activity
 * to the type that selector expects. Selector 0 switches the waiting-room camera and logs event
 * A5, 1 launches the document viewer's prepare use case in its view model scope, and any other
 * value sets the image cropper to a square crop.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerActivity
import com.jalroro.kakaowork.ui.mediapicker.ImageCropActivity
import com.jalroro.kakaowork.ui.mediapicker.widget.CropZoneView
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.Track
import kotlinx.coroutines.launch

/**
 * classId must match the activity type, or the cast throws: 0 needs WaitingRoomActivity, 1 needs
 * DocViewerActivity, and anything else needs ImageCropActivity.
 */
class WaitingRoomActionClickListener(private val activity: AppCompatActivity, private val classId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                activity as WaitingRoomActivity
                // A null camera skips the switch, but A5 is still logged; the switch result is
                // handled through the activity's main executor.
                activity.camera?.let { camera ->
                    camera.switchCamera().thenAcceptAsync(WaitingRoomSwitchCameraConsumer(WaitingRoomSwitchCameraHandler(activity)), ContextCompat.getMainExecutor(activity))
                }
                // A.5. 입장 전 카메라 스위치 전환 버튼 클릭
                VideoRoomKit.tracker.log(Track.Event.A5)
            }
            1 -> {
                activity as DocViewerActivity
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.prepareDocViewerUseCase()
                }
            }
            else -> {
                activity as ImageCropActivity
                // The crop type view is refreshed only while an arrow indicator is pressed.
                if(activity.dataBinding.pinchImage.currentPressedArrowType != CropZoneView.IndicatorType.NONE) {
                    activity.updateCropTypeView()
                }
                activity.setupBound(ImageCropActivity.CropType.SQUARE)
            }
        }
    }
}
