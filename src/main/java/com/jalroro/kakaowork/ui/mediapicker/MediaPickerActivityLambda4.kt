/*
 * Reacts to events from two unrelated screens, picked by classId. For 0 it turns each media picker
 * event into a view model call, a permission request or a screen change. For any other value it
 * hands a login result to a coroutine on the login dialog activity. obj is cast to the type the
 * branch expects, so a mismatch throws ClassCastException. Picked items live in the picker's view
 * model, and this class only decides which of its methods to call.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager
import com.jalroro.kakaowork.ui.thirdpary.KakaoLoginDialogActivity
import com.jalroro.kakaowork.ui.thirdpary.KakaoLoginDialogActivityLoginWithKakao31
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

class MediaPickerActivityLambda4(val activity: AppCompatActivity, val classId: Int) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (classId) {
            0 -> {
                val pickerActivity = activity as MediaPickerActivity
                val event = obj as MediaPickerEvent
                if (event is MediaPickerEvent.UnSelected) {
                    val viewModel = pickerActivity.viewModel
                    // UnSelected and RemoveItem take the same path. A path with a cached edit goes
                    // through cancelEdit, and any other path goes through pickedMediaItemRemove.
                    val str = event.path
                    // Edited images have to drop their edit state instead of being removed directly
                    if (EditedBitmapCacheManager.getEditedImageCheck(str)) {
                        viewModel.cancelEdit(str)
                    } else {
                        viewModel.pickedMediaItemRemove(str)
                    }
                } else if (event is MediaPickerEvent.CancelEdit) {
                    val viewModel2 = pickerActivity.viewModel
                    // A null path is passed here, unlike the per-item cancel in the other
                    // branches.
                    viewModel2.cancelEdit(null)
                } else if (event == MediaPickerEvent.OpenCamera) {
                    Analytics.event("전체보기_사진", "카메라 클릭", null)
                    // The camera is reached only through the permission launcher, which receives
                    // the next step as a MediaPickerActivityLambda13 callback instead of running
                    // it here.
                    pickerActivity.requestCameraPermissionLauncher.launch(MediaPickerActivityLambda13(pickerActivity, 0))
                } else if (event is MediaPickerEvent.OpenDetail) {
                    // In single selection mode, opening an item also picks it
                    if (!pickerActivity.viewModel.uiState.value.allowMultiple) {
                        val mediaPath = event.item.mediaPath
                        if (mediaPath != null) {
                            pickerActivity.viewModel.pickedMediaItemAdd(mediaPath)
                        }
                    }
                    // The pager opens at the tapped position in a coroutine bound to the
                    // activity's lifecycle. In single selection mode the item has already been
                    // added above.
                    pickerActivity.lifecycleScope.launch(
                        block = MediaPickerActivityGoToPager1(pickerActivity, event.position, null)
                    )
                } else if (event is MediaPickerEvent.AddItem) {
                    // If the list already holds MAX_MEDIA_COUNT items, the toast shows and nothing
                    // is added. If it is one below the limit, the add goes through and the list
                    // reaches the limit.
                    if (pickerActivity.viewModel.pickedMediaList.size >= MediaPickerActivity.MAX_MEDIA_COUNT) {
                        pickerActivity.showToast(R.string.alert_msg_max_media, Toast.LENGTH_SHORT)
                    } else {
                        pickerActivity.viewModel.pickedMediaItemAdd(event.path)
                    }
                } else if (event is MediaPickerEvent.RemoveItem) {
                    val viewModel4 = pickerActivity.viewModel
                    val str2 = event.path
                    if (EditedBitmapCacheManager.getEditedImageCheck(str2)) {
                        viewModel4.cancelEdit(str2)
                    } else {
                        viewModel4.pickedMediaItemRemove(str2)
                    }
                } else if (event == MediaPickerEvent.MoreChooseMedia) {
                    // The launcher runs only while the partial-access permission is granted.
                    // Without that permission the tap does nothing.
                    if (ContextCompat.checkSelfPermission(pickerActivity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                        pickerActivity.requestReadStoragePermissionLauncher.launch(MediaPickerActivityLambda10(0))
                    }
                } else {
                    if (event != MediaPickerEvent.MoveToPermissionSetting) {
                        // Any event type not handled above lands here and throws, so a new
                        // MediaPickerEvent kind needs its own branch.
                        throw NoWhenBranchMatchedException()
                    }
                    // Opens this app's page in the system app settings, addressed by a package:
                    // URI built from packageName.
                    val data = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + pickerActivity.packageName))
                    pickerActivity.startActivity(data)
                    pickerActivity.gatekeeper.leaveUnlocked()
                }
            }
            else -> {
                val loginActivity = activity as KakaoLoginDialogActivity
                val result = obj as Result<*>
                // The result is handed on unchanged. The coroutine runs in the login activity's
                // lifecycle scope and is cancelled with it.
                loginActivity.lifecycleScope.launch(
                    block = KakaoLoginDialogActivityLoginWithKakao31(result, loginActivity, null)
                )
            }
        }
    }
}
