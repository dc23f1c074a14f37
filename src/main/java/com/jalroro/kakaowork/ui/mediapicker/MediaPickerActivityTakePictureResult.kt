/*
 * Handles the camera result. On success, it saves the captured temp file through FileUtil on the
 * IO dispatcher and adds the returned URI to the picked media. It then resets the album title and
 * launches refresh and goToEditor as separate coroutines. Every path clears cameraTempFile, so a
 * capture file is never reused.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun MediaPickerActivity.onTakePictureResult(success: Boolean) {
    if (!success) {
        cameraTempFile = null
        return
    }

    val tempFile = this.cameraTempFile
    if (tempFile == null) {
        cameraTempFile = null
        return
    }

    // If the save returns null, the picked list and title stay unchanged and only the temp file
    // reference is cleared.
    val uri = withContext(Dispatchers.IO) {
        FileUtil.saveCameraImage(this@onTakePictureResult, tempFile)
    }

    if (uri != null) {
        // 촬영된 사진을 선택 리스트에 추가
        val uriStr = uri.toString()
        viewModel.pickedMediaItemAdd(uriStr)

        // UI 상태 업데이트
        dataBinding.albumTitle.text = getString(R.string.all_view)

        // 갤러리 새로고침 및 즉시 편집기로 이동
        lifecycleScope.launch { refresh() }
        lifecycleScope.launch { goToEditor() }
    }

    this.cameraTempFile = null
}
